/*
 * Injects the app's background services with values taken from the app-wide component. Each inject
 * method writes the service's fields directly, pulling from the component's providers and its
 * static repository helpers.
 */
package app.di;

import com.melretia.sensa.service.GeoFencingService;
import com.melretia.sensa.service.MyFirebaseMessagingService;
import com.melretia.sensa.service.RockstarService;

import repository.SemRepository;

public final class ServiceInjector extends ServiceInjectorBase {
    public final AppComponent singletonComponent;

    public ServiceInjector(
            AppComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
    }

    @Override
    public final void injectMyFirebaseMessagingService(MyFirebaseMessagingService service) {
        service.router = singletonComponent.router.get();
        service.sensaNotificationManager = singletonComponent.splashNotifier.get();
        // A new SemRepository is built from three providers on every messaging-service injection;
        // it is a separate object from the one MainActivityViewModel builds.
        service.semRepository = new SemRepository(
                singletonComponent.semApi.get(),
                singletonComponent.etpApi.get(),
                singletonComponent.databaseFlowSource.get());
        service.database = singletonComponent.messagingDatabaseProvider.get();
    }

    @Override
    public final void injectGeoFencingService(GeoFencingService service) {
        // The notification manager comes from the splashNotifier provider, the same one the
        // messaging service reads.
        service.sensaNotificationManager = singletonComponent.splashNotifier.get();
        service.messageRepository = AppComponent.messageRepository(singletonComponent);
        service.authRepository = AppComponent.authRepository(singletonComponent);
        service.geometryMapper = singletonComponent.geometryMapper.get();
    }

    @Override
    public final void injectRockstarService(RockstarService service) {
        service.rockConnectImpl = singletonComponent.rockConnect.get();
    }
}
