package services

import com.melretia.sensa.service.RockstarService

/** Injects RockstarService; the app's component (app.di) implements it. */
interface RockstarServiceInjector {
    fun injectRockstarService(rockstarService: RockstarService)
}
