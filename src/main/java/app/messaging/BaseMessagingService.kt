package app.messaging

import com.google.firebase.messaging.FirebaseMessagingService
import com.melretia.sensa.service.MyFirebaseMessagingService
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import services.MessagingServiceInjector

/**
 * Base of the push messaging service (Hilt's generated service base): when the service is
 * created, the object graph's service component (app.di.ServiceInjector) sets its router,
 * notifier, SEM repository and messaging database, before any message or token arrives.
 */
abstract class BaseMessagingService : FirebaseMessagingService(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { ServiceComponentManager(this) }
    private var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        inject()
        super.onCreate()
    }

    protected fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as MessagingServiceInjector)
                .injectMyFirebaseMessagingService(this as MyFirebaseMessagingService)
        }
    }
}
