/*
 * Builds every view model the UI can request. The constructor creates one SwitchingProvider per
 * view model, each carrying a fixed index from 0 to 20; viewModelProviders maps each view model's
 * fully qualified class name to its provider, and get() on a provider runs the switch that
 * constructs that view model from the app-wide component's providers, static repository helpers
 * and the saved state handle. The two static factories build fresh conversation and park
 * repositories for the cases that need them. The name keys must match the set
 * ActivityComponentImpl publishes.
 */
package app.di;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.melretia.sensa.ui.AlertNotificationViewModel;
import com.melretia.sensa.ui.MainActivityViewModel;
import com.melretia.sensa.ui.info.InfoViewModel;
import com.melretia.sensa.ui.info.SpecieListViewModel;
import com.melretia.sensa.ui.login.LoginViewModel;
import com.melretia.sensa.ui.mytrip.detail.DetailViewModel;
import com.melretia.sensa.ui.mytrip.map.MapViewModel;
import com.melretia.sensa.ui.mytrip.summary.SummaryViewModel;
import com.melretia.sensa.ui.profile.debug.MessageDebugViewModel;
import com.melretia.sensa.ui.profile.satconnect.rockstar.RockstarConnectViewModel;
import com.melretia.sensa.ui.profile.setting.SettingViewModel;
import com.melretia.sensa.ui.profile.talverel.TalveRelViewModel;
import com.melretia.sensa.ui.protect.alert.create.CreateAlertViewModel;
import com.melretia.sensa.ui.protect.alert.detail.AlertDetailViewModel;
import com.melretia.sensa.ui.protect.alert.list.AlertListViewModel;
import com.melretia.sensa.ui.protect.ecosystem.EcosystemViewModel;
import com.melretia.sensa.ui.protect.ecosystem.chat.ChatObservationViewModel;
import com.melretia.sensa.ui.protect.sos.SosViewModel;
import com.melretia.sensa.ui.protect.sos.list.ConversationListViewModel;
import com.melretia.sensa.ui.seca.SecaSyncViewModel;
import com.melretia.sensa.ui.triplist.TripListViewModel;

import javax.inject.Provider;
import items.ItemRepository;
import app.context.Checks;

import repository.SemRepository;

import shared.Holder;

import java.util.Collections;
import java.util.Map;

public final class ViewModelComponent extends ViewModelComponentBase {
    /**
     * App-wide component that every provider reads from; the constructor hands this same object to
     * each SwitchingProvider.
     */
    public final AppComponent singletonComponent;
    /**
     * Handle given to this component's constructor; only the SOS view model at index 16 receives
     * it.
     */
    public final SavedStateHandle savedStateHandle;
    /**
     * One provider field per view model; viewModelProviders reads these fields, so each must be
     * assigned in the constructor before the map is built.
     */
    public SwitchingProvider alertDetailViewModelFactory;
    public SwitchingProvider alertListViewModelFactory;
    public SwitchingProvider alertNotificationViewModelFactory;
    public SwitchingProvider chatObservationViewModelFactory;
    public SwitchingProvider conversationListViewModelFactory;
    public SwitchingProvider ecosystemViewModelFactory;
    public SwitchingProvider createAlertViewModelFactory;
    public SwitchingProvider detailViewModelFactory;
    public SwitchingProvider infoViewModelFactory;
    public SwitchingProvider loginViewModelFactory;
    public SwitchingProvider mainActivityViewModelFactory;
    public SwitchingProvider mapViewModelFactory;
    public SwitchingProvider messageDebugViewModelFactory;
    public SwitchingProvider rockstarConnectViewModelFactory;
    public SwitchingProvider secaSyncViewModelFactory;
    public SwitchingProvider settingViewModelFactory;
    public SwitchingProvider sosViewModelFactory;
    public SwitchingProvider specieListViewModelFactory;
    public SwitchingProvider summaryViewModelFactory;
    public SwitchingProvider tripListViewModelFactory;
    public SwitchingProvider talveRelViewModelFactory;

    public ViewModelComponent(
            AppComponent singletonComponent,
            ServiceComponentImpl serviceComponent,
            SavedStateHandle savedStateHandle) {
        this.singletonComponent = singletonComponent;
        this.savedStateHandle = savedStateHandle;
        // The index chosen here selects the switch case in SwitchingProvider.get. Field
        // declaration order and index order differ (the ecosystem field is declared before
        // create-alert yet gets 7, not 5), so match providers to cases by index, never by
        // position.
        this.alertDetailViewModelFactory = new SwitchingProvider<>(singletonComponent, this, 0);
        this.alertListViewModelFactory = new SwitchingProvider<>(singletonComponent, this, 1);
        this.alertNotificationViewModelFactory = new SwitchingProvider<>(singletonComponent, this, 2);
        this.chatObservationViewModelFactory = new SwitchingProvider<>(singletonComponent, this, 3);
        this.conversationListViewModelFactory = new SwitchingProvider<>(singletonComponent, this, 4);
        this.createAlertViewModelFactory = new SwitchingProvider<>(singletonComponent, this, 5);
        this.detailViewModelFactory = new SwitchingProvider<>(singletonComponent, this, 6);
        this.ecosystemViewModelFactory = new SwitchingProvider<>(singletonComponent, this, 7);
        this.infoViewModelFactory = new SwitchingProvider<>(singletonComponent, this, 8);
        this.loginViewModelFactory = new SwitchingProvider<>(singletonComponent, this, 9);
        this.mainActivityViewModelFactory = new SwitchingProvider<>(singletonComponent, this, 10);
        this.mapViewModelFactory = new SwitchingProvider<>(singletonComponent, this, 11);
        this.messageDebugViewModelFactory = new SwitchingProvider<>(singletonComponent, this, 12);
        this.rockstarConnectViewModelFactory  = new SwitchingProvider<>(singletonComponent, this, 13);
        this.secaSyncViewModelFactory  = new SwitchingProvider<>(singletonComponent, this, 14);
        this.settingViewModelFactory = new SwitchingProvider<>(singletonComponent, this, 15);
        this.sosViewModelFactory = new SwitchingProvider<>(singletonComponent, this, 16);
        this.specieListViewModelFactory  = new SwitchingProvider<>(singletonComponent, this, 17);
        this.summaryViewModelFactory = new SwitchingProvider<>(singletonComponent, this, 18);
        this.talveRelViewModelFactory = new SwitchingProvider<>(singletonComponent, this, 19);
        this.tripListViewModelFactory = new SwitchingProvider<>(singletonComponent, this, 20);
    }

    /**
     * Builds a new ConversationRepository on each call from three app-wide providers, the EPP API
     * provider and a new ParkSyncContext; the view models at indexes 4, 14 and 16 each get their
     * own instance.
     */
    public static repository.ConversationRepository createConversationRepository(ViewModelComponent viewModelComponent) {
        AppComponent singletonComponent = viewModelComponent.singletonComponent;
        return new repository.ConversationRepository(
                singletonComponent.databaseFlowSource.get(),
                singletonComponent.databaseRef.get(),
                new park.sync.ParkSyncContext(singletonComponent.messagingDatabaseProvider.get(), singletonComponent.geometryMapper.get()),
                singletonComponent.eppApi.get());
    }

    /**
     * Same pattern for ParkRepository: a fresh instance per call from four app-wide providers,
     * used by indexes 5, 7, 8, 11, 14, 15, 17 and 20.
     */
    public static repository.ParkRepository createParkRepository(ViewModelComponent viewModelComponent) {
        AppComponent singletonComponent = viewModelComponent.singletonComponent;
        return new repository.ParkRepository(
                singletonComponent.mainDao.get(),
                singletonComponent.databaseContext.get(),
                singletonComponent.geometryMapper.get(),
                singletonComponent.geometryRepository.get());
    }

    @Override
    public final Map<String, Provider<ViewModel>> viewModelProviders() {
        // Holder is created with null and filled by put; after the 21 puts its value field is read
        // back as the map.
        Holder holder = new Holder((Object) null);
        // Keys are fully qualified class names and must match the set in
        // ActivityComponentImpl.getHiltInternalFactoryFactory character for character.
        holder.put("com.melretia.sensa.ui.protect.alert.detail.AlertDetailViewModel", alertDetailViewModelFactory);
        holder.put("com.melretia.sensa.ui.protect.alert.list.AlertListViewModel", alertListViewModelFactory);
        holder.put("com.melretia.sensa.ui.AlertNotificationViewModel", alertNotificationViewModelFactory);
        holder.put("com.melretia.sensa.ui.protect.ecosystem.chat.ChatObservationViewModel", chatObservationViewModelFactory);
        holder.put("com.melretia.sensa.ui.protect.sos.list.ConversationListViewModel", conversationListViewModelFactory);
        holder.put("com.melretia.sensa.ui.protect.alert.create.CreateAlertViewModel", createAlertViewModelFactory);
        holder.put("com.melretia.sensa.ui.mytrip.detail.DetailViewModel", detailViewModelFactory);
        holder.put("com.melretia.sensa.ui.protect.ecosystem.EcosystemViewModel", ecosystemViewModelFactory);
        holder.put("com.melretia.sensa.ui.info.InfoViewModel", infoViewModelFactory);
        holder.put("com.melretia.sensa.ui.login.LoginViewModel", loginViewModelFactory);
        holder.put("com.melretia.sensa.ui.MainActivityViewModel", mainActivityViewModelFactory);
        holder.put("com.melretia.sensa.ui.mytrip.map.MapViewModel", mapViewModelFactory);
        holder.put("com.melretia.sensa.ui.profile.debug.MessageDebugViewModel", messageDebugViewModelFactory);
        holder.put("com.melretia.sensa.ui.profile.satconnect.rockstar.RockstarConnectViewModel", rockstarConnectViewModelFactory);
        holder.put("com.melretia.sensa.ui.seca.SecaSyncViewModel", secaSyncViewModelFactory);
        holder.put("com.melretia.sensa.ui.profile.setting.SettingViewModel", settingViewModelFactory);
        holder.put("com.melretia.sensa.ui.protect.sos.SosViewModel", sosViewModelFactory);
        holder.put("com.melretia.sensa.ui.info.SpecieListViewModel", specieListViewModelFactory);
        holder.put("com.melretia.sensa.ui.mytrip.summary.SummaryViewModel", summaryViewModelFactory);
        holder.put("com.melretia.sensa.ui.profile.talverel.TalveRelViewModel", talveRelViewModelFactory);
        holder.put("com.melretia.sensa.ui.triplist.TripListViewModel", tripListViewModelFactory);
        // Raw Map cast; the empty branch applies only if nothing was put, otherwise callers get a
        // read-only view over the holder's map.
        Map map = (Map) holder.value;
        return map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
    }

    /**
     * Provider that stores a fixed index and builds a different view model per index inside one
     * get() method, instead of one provider class per view model. Each get() call constructs a new
     * view model; nothing is cached here.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
        public final AppComponent singletonComponent;
        public final ViewModelComponent viewModelComponent;
        public final int index;

        public SwitchingProvider(
                AppComponent singletonComponent,
                ViewModelComponent viewModelComponent,
                int index) {
            this.singletonComponent = singletonComponent;
            this.viewModelComponent = viewModelComponent;
            this.index = index;
        }

        @SuppressWarnings("unchecked")
        @Override
        public final T get() {
            // Index table: 0 alert detail, 1 alert list, 2 alert notification, 3 chat observation,
            // 4 conversation list, 5 create alert, 6 detail, 7 ecosystem, 8 info, 9 login, 10 main
            // activity, 11 map, 12 message debug, 13 connect, 14 sync, 15 setting, 16 SOS, 17
            // species list, 18 summary, 19 TalveRel, 20 trip list.
            switch (index) {
                case 0:
                    // Cases 0, 3, 4, 5, 7, 8 and 16 also take the router from the app-wide
                    // provider at construction time.
                    return (T) new AlertDetailViewModel(
                            AppComponent.messageRepository(singletonComponent),
                            singletonComponent.router.get());
                case 1:
                    return (T) new AlertListViewModel(
                            AppComponent.messageRepository(singletonComponent));
                case 2:
                    return (T) new AlertNotificationViewModel(
                            AppComponent.messageRepository(singletonComponent));
                case 3:
                    return (T) new ChatObservationViewModel(
                            AppComponent.messageRepository(singletonComponent),
                            singletonComponent.router.get());
                case 4:
                    return (T) new ConversationListViewModel(
                            createConversationRepository(viewModelComponent),
                            singletonComponent.router.get());
                case 5:
                    return (T) new CreateAlertViewModel(
                            new Holder(viewModelComponent.singletonComponent.databaseHolder.get()),
                            createParkRepository(viewModelComponent),
                            AppComponent.messageRepository(singletonComponent),
                            singletonComponent.router.get());
                case 6:
                    return (T) new DetailViewModel(
                            AppComponent.tripRepository(singletonComponent),
                            new ItemRepository(viewModelComponent.singletonComponent.itemDao.get()));
                case 7:
                    return (T) new EcosystemViewModel(
                            AppComponent.messageRepository(singletonComponent),
                            createParkRepository(viewModelComponent),
                            singletonComponent.router.get());
                case 8:
                    return (T) new InfoViewModel(
                            createParkRepository(viewModelComponent),
                            AppComponent.messageRepository(singletonComponent),
                            AppComponent.authRepository(singletonComponent),
                            singletonComponent.router.get());
                case 9:
                    return (T) new LoginViewModel(
                            AppComponent.authRepository(singletonComponent));
                case 10:
                    // Largest case: a new SemRepository from three providers, the trip and auth
                    // repositories, six task providers and the connect object, so creating this
                    // view model pulls every one of them.
                    return (T) new MainActivityViewModel(
                            new SemRepository(
                                viewModelComponent.singletonComponent.semApi.get(),
                                viewModelComponent.singletonComponent.etpApi.get(),
                                viewModelComponent.singletonComponent.databaseFlowSource.get()),
                            AppComponent.tripRepository(singletonComponent),
                            AppComponent.authRepository(singletonComponent),
                            singletonComponent.messageRetryTask.get(),
                            singletonComponent.downloadImageTask.get(),
                            singletonComponent.downloadIconTask.get(),
                            singletonComponent.downloadEmplacementTask.get(),
                            singletonComponent.uploadPhotoTask.get(),
                            singletonComponent.qrCodeTask.get(),
                            singletonComponent.rockConnect.get());
                case 11:
                    return (T) new MapViewModel(
                            AppComponent.tripRepository(singletonComponent),
                            createParkRepository(viewModelComponent));
                case 12:
                    return (T) new MessageDebugViewModel(
                            AppComponent.messageRepository(singletonComponent),
                            AppComponent.authRepository(singletonComponent));
                case 13:
                    return (T) new RockstarConnectViewModel(
                            AppComponent.authRepository(singletonComponent));
                case 14:
                    return (T) new SecaSyncViewModel(
                            createConversationRepository(viewModelComponent),
                            createParkRepository(viewModelComponent));
                case 15:
                    {
                        // Braces scope the local context so cases 15 and 20 can each declare one;
                        // both read it from the app module and pass it through Checks.checkNotNull
                        // before construction.
                        Context context = singletonComponent.appModule.context;
                        Checks.checkNotNull(context);
                        return (T) new SettingViewModel(
                                context,
                                AppComponent.authRepository(singletonComponent),
                                createParkRepository(viewModelComponent));
                    }
                case 16:
                    return (T) new SosViewModel(
                            AppComponent.messageRepository(singletonComponent),
                            createConversationRepository(viewModelComponent),
                            AppComponent.authRepository(singletonComponent),
                            singletonComponent.router.get(),
                            viewModelComponent.savedStateHandle);
                case 17:
                    return (T) new SpecieListViewModel(
                            createParkRepository(viewModelComponent));
                case 18:
                    return (T) new SummaryViewModel(
                            AppComponent.tripRepository(singletonComponent),
                            new ItemRepository(viewModelComponent.singletonComponent.itemDao.get()));
                case 19:
                    return (T) new TalveRelViewModel(
                            AppComponent.messageRepository(singletonComponent));
                case 20:
                    {
                        Context context = singletonComponent.appModule.context;
                        Checks.checkNotNull(context);
                        return (T) new TripListViewModel(
                                context,
                                AppComponent.tripRepository(singletonComponent),
                                createParkRepository(viewModelComponent),
                                singletonComponent.downloadEmplacementTask.get());
                    }

                default:
                    // Reached only if a SwitchingProvider is built with an index outside 0..20;
                    // the constructor above never does that.
                    throw new AssertionError(index);
            }
        }
    }
}
