/*
 * Per-activity component that injects fields into activities, hands out the Hilt view-model
 * factory and opens fragment injection. It holds the app-wide component and the retained component
 * and passes both down: to ViewModelBuilder for view models and to ComponentBundle for fragments.
 * Activity fields are filled straight from the app-wide component, and three of the five activity
 * injectors have empty bodies.
 */
package app.di;

import com.melretia.sensa.ui.MainActivity;
import com.melretia.sensa.ui.SplashScreenActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ActivityComponentImpl extends ActivityComponentBase {
    /**
     * Alias of this, handed to each ComponentBundle so fragment builders can refer back to this
     * activity component.
     */
    public final ActivityComponentImpl self;
    public final AppComponent singletonComponent;
    public final ServiceComponentImpl activityRetainedComponent;

    public ActivityComponentImpl(
            AppComponent singletonComponent,
            ServiceComponentImpl activityRetainedComponent) {
        this.self = this;
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Fully qualified names of the 21 view models this component can create; the initial
        // capacity matches that count. These strings are kept identical to the keys
        // ViewModelComponent.viewModelProviders registers, so adding a view model means adding its
        // name in both places and giving it a new SwitchingProvider index.
        ArrayList<String> list = new ArrayList<>(21);
        list.add("com.melretia.sensa.ui.protect.alert.detail.AlertDetailViewModel");
        list.add("com.melretia.sensa.ui.protect.alert.list.AlertListViewModel");
        list.add("com.melretia.sensa.ui.AlertNotificationViewModel");
        list.add("com.melretia.sensa.ui.protect.ecosystem.chat.ChatObservationViewModel");
        list.add("com.melretia.sensa.ui.protect.sos.list.ConversationListViewModel");
        list.add("com.melretia.sensa.ui.protect.alert.create.CreateAlertViewModel");
        list.add("com.melretia.sensa.ui.mytrip.detail.DetailViewModel");
        list.add("com.melretia.sensa.ui.protect.ecosystem.EcosystemViewModel");
        list.add("com.melretia.sensa.ui.info.InfoViewModel");
        list.add("com.melretia.sensa.ui.login.LoginViewModel");
        list.add("com.melretia.sensa.ui.MainActivityViewModel");
        list.add("com.melretia.sensa.ui.mytrip.map.MapViewModel");
        list.add("com.melretia.sensa.ui.profile.debug.MessageDebugViewModel");
        list.add("com.melretia.sensa.ui.profile.satconnect.rockstar.RockstarConnectViewModel");
        list.add("com.melretia.sensa.ui.seca.SecaSyncViewModel");
        list.add("com.melretia.sensa.ui.profile.setting.SettingViewModel");
        list.add("com.melretia.sensa.ui.protect.sos.SosViewModel");
        list.add("com.melretia.sensa.ui.info.SpecieListViewModel");
        list.add("com.melretia.sensa.ui.mytrip.summary.SummaryViewModel");
        list.add("com.melretia.sensa.ui.profile.talverel.TalveRelViewModel");
        list.add("com.melretia.sensa.ui.triplist.TripListViewModel");
        // With 21 entries the last branch always runs and yields an unmodifiable HashSet copy; the
        // empty and single-element branches apply only if the list drops to 0 or 1 names.
        Set<String> set = list.isEmpty() ? Collections.emptySet()
                : list.size() == 1 ? Collections.singleton(list.get(0))
                : Collections.unmodifiableSet(new HashSet<>(list));
        // A new set and a new ViewModelBuilder are made on each call; nothing is cached between
        // calls.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ViewModelComponentBase.keyMap(set),
                new ViewModelBuilder(singletonComponent, activityRetainedComponent));
    }

    @Override
    public final void injectSplashScreenActivity(SplashScreenActivity activity) {
        // Both repositories come from AppComponent's static helpers at injection time; this
        // component keeps no copies.
        activity.tripRepository = AppComponent.tripRepository(singletonComponent);
        activity.authRepository = AppComponent.authRepository(singletonComponent);
    }

    @Override
    public final void injectMainActivity(MainActivity activity) {
        // All three values are read from the app-wide component's providers each time an activity
        // is injected.
        activity.locationManager = singletonComponent.appStorage.get();
        activity.qrCodeTask = singletonComponent.qrCodeTask.get();
        activity.rockConnect = singletonComponent.rockConnect.get();
    }

    @Override
    public final void injectScanActivity() {}

    @Override
    public final void injectPhotoActivity() {}

    @Override
    public final void injectWebActivity() {}

    @Override
    public final ComponentBundle fragmentComponentBuilder() {
        // A new bundle per call, carrying the retained component and this activity component along
        // with the app-wide one.
        return new ComponentBundle(singletonComponent, activityRetainedComponent, self);
    }
}
