package services

import com.melretia.sensa.service.MyFirebaseMessagingService

/** Injects MyFirebaseMessagingService; the app's component (app.di) implements it. */
interface MessagingServiceInjector {
    fun injectMyFirebaseMessagingService(myFirebaseMessagingService: MyFirebaseMessagingService)
}
