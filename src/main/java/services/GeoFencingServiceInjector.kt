package services

import com.melretia.sensa.service.GeoFencingService

/** Injects GeoFencingService; the app's component (app.di) implements it. */
interface GeoFencingServiceInjector {
    fun injectGeoFencingService(geoFencingService: GeoFencingService)
}
