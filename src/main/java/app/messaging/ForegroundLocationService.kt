package app.messaging

import android.app.Service
import com.melretia.sensa.service.GeoFencingService
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import services.GeoFencingServiceInjector

/**
 * Base of the geofencing service, a foreground service of location type (Hilt's generated service
 * base): when it is created, the object graph's service component (app.di.ServiceInjector) sets
 * its notifier, message and auth repositories and geometry mapper.
 */
abstract class ForegroundLocationService : Service(), GeneratedComponentManager<Any> {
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
            (generatedComponent() as GeoFencingServiceInjector)
                .injectGeoFencingService(this as GeoFencingService)
        }
    }
}
