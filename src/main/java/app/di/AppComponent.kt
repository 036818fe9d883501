/*
 * Builds the app's dependency graph: AppComponent holds one Provider per service, and
 * SwitchingProvider.get builds each service in a numbered branch that asks the component's other
 * providers for its inputs. Requests enter through the fragment injectors, the Hilt entry-point
 * methods and the companion's repository functions, then spread through those providers. For
 * example, AppStorage pulls an AuthRepository, which pulls EtpRepository (EtpApi), SecDatasource
 * (EppApi, PreferencesHolder, the messaging database) and DatabaseFlowSource. Storage comes from
 * two local databases: a SQLDelight messaging file and a Room park database created by reflection.
 * The repositories made by the companion functions are constructed anew on every call.
 */
package app.di

import android.app.ActivityManager
import android.content.SharedPreferences
import android.util.Log
import app.context.Checks
import app.mapbox.tiles.FeatureFlags
import app.model.Conversation
import app.model.Member
import app.model.Message
import app.model.MessageLog
import app.model.TrackerLog
import app.cellular.CellularProcessorFactory
import app.cellular.ConnectivityManagerNetworkMonitor
import app.dao.ItemDao
import app.dao.ItemStore
import app.dao.MainDao
import app.messaging.RockConnectImpl
import app.messaging.SplashNotifier
import app.prefs.PreferencesHolder
import app.qrcode.DownloadEmplacementTask
import app.qrcode.DownloadIconTask
import app.qrcode.DownloadImageTask
import app.qrcode.MessageRetryTask
import app.qrcode.QrCodeTask
import app.qrcode.UploadPhotoTask
import app.rockstar.RockstarPreferences
import app.rockstar.RockstarRepository
import app.sec.datasource.EppApi
import app.sec.datasource.EtpApi
import app.sec.datasource.EtpRepository
import app.sec.datasource.SecDatasource
import app.sec.datasource.SessionInterceptor
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import retrofit2.Retrofit
import com.melretia.sensa.BackendUrls
import com.melretia.sensa.data.remote.adapter.LoginResponseAdapter
import com.melretia.sensa.data.remote.adapter.TripResponseAdapter
import com.melretia.sensa.data.remote.model.Geometry
import com.melretia.sensadb.SensaParkDatabase
import retrofit2.converter.moshi.MoshiConverterFactory
import com.squareup.sqldelight.android.AndroidSqliteDriver
import androidx.arch.core.executor.ArchTaskExecutor
import app.model.RecipientSetAdapter
import okhttp3.OkHttpClient
import javax.inject.Provider
import com.squareup.moshi.Moshi
import okhttp3.logging.HttpLoggingInterceptor
import data.queries.AppDatabase
import park.sync.GeometryMapper
import park.sync.GeometryRepository
import repository.AuthRepository
import repository.MessageRepository
import repository.TripRepository
import androidx.room.DatabaseConfiguration
import androidx.room.RoomDatabase
import sem.SemApi
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import storage.AppStorage
import repository2.DatabaseAccess
import repository2.DatabaseContext
import repository2.DatabaseFlowSource
import repository2.DatabaseHolder
import repository2.DatabaseRef
import java.util.BitSet
import java.util.Collections
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import converters.CalendarCodec
import com.melretia.sensa.ui.info.InfoFragment
import com.melretia.sensa.ui.info.SpecieListDialogFragment
import com.melretia.sensa.ui.login.LoginActivity
import com.melretia.sensa.ui.mytrip.MyTripFragment
import com.melretia.sensa.ui.mytrip.detail.DetailFragment
import com.melretia.sensa.ui.mytrip.map.TripMapFragment
import com.melretia.sensa.ui.mytrip.summary.SummaryFragment
import com.melretia.sensa.ui.profile.ProfileFragment
import com.melretia.sensa.ui.profile.debug.MessageDebugFragment
import com.melretia.sensa.ui.profile.setting.SettingFragment
import com.melretia.sensa.ui.profile.talverel.TalveRelFragment
import com.melretia.sensa.ui.protect.ProtectFragment
import com.melretia.sensa.ui.protect.ProtectMapFragment
import com.melretia.sensa.ui.protect.alert.create.CreateAlertFragment
import com.melretia.sensa.ui.protect.alert.list.AlertListFragment
import com.melretia.sensa.ui.protect.ecosystem.EcosystemFragment
import com.melretia.sensa.ui.protect.ecosystem.chat.ChatObservationFragment
import com.melretia.sensa.ui.protect.sos.SosFragment
import com.melretia.sensa.ui.protect.sos.list.ConversationListFragment
import com.melretia.sensa.ui.seca.SecaSyncActivity
import com.melretia.sensa.ui.triplist.TripListActivity
import com.melretia.sensa.ui.profile.qrcode.QrCodeFragment
import com.melretia.sensa.ui.profile.satconnect.rockstar.RockstarConnectFragment
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.components.SingletonComponent

/**
 * Root component that also serves as the Hilt singleton component and several entry points. It is
 * built from an AppModule, whose context is read by every branch that needs a Context or
 * Application, and a ModuleFactory, which nothing here reads.
 */
class AppComponent(
    @JvmField
    val appModule: AppModule,
    @JvmField
    val moduleFactory: ModuleFactory,
) : ComponentBase(), ApplicationInjector, SingletonComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    app.ui.hilt.FragmentInjector, app.rockstar.ui.FragmentInjector {

    /**
     * Alias for this, passed to every ProviderFactory.create call and to the child holders, so
     * each of them holds a reference to this same component.
     */
    @JvmField
    val self: AppComponent = this

    /**
     * Each Provider field is one node of the graph; the SwitchingProvider branches call get() on
     * these fields to reach their dependencies, so a service is only built when something asks for
     * it.
     */
    @JvmField
    val sharedPreferences: Provider<SharedPreferences>
    @JvmField
    val preferencesHolder: Provider<PreferencesHolder>
    @JvmField
    val appStorage: Provider<AppStorage>
    @JvmField
    val etpApi: Provider<EtpApi>
    @JvmField
    val etpRepository: Provider<EtpRepository>
    @JvmField
    val eppApi: Provider<EppApi>
    @JvmField
    val secDatasource: Provider<SecDatasource>
    @JvmField
    val messagingDatabaseProvider: Provider<AppDatabase>
    @JvmField
    val databaseFlowSource: Provider<DatabaseFlowSource>
    @JvmField
    val parkDatabaseProvider: Provider<SensaParkDatabase>
    @JvmField
    val itemStore: Provider<ItemStore>
    @JvmField
    val qrCodeTask: Provider<QrCodeTask>
    @JvmField
    val uploadPhotoTask: Provider<UploadPhotoTask>
    /**
     * Typed as CellularProcessorFactory; branches 12 and 28 take it as their router argument.
     */
    @JvmField
    val router: Provider<CellularProcessorFactory>
    @JvmField
    val rockConnect: Provider<RockConnectImpl>
    @JvmField
    val databaseAccess: Provider<DatabaseAccess>
    @JvmField
    val geometryMapper: Provider<GeometryMapper>
    @JvmField
    val semApi: Provider<SemApi>
    @JvmField
    val splashNotifier: Provider<SplashNotifier>
    @JvmField
    val rockstarRepository: Provider<RockstarRepository>
    @JvmField
    val rockstarPreferences: Provider<RockstarPreferences>
    @JvmField
    val networkMonitor: Provider<ConnectivityManagerNetworkMonitor>
    @JvmField
    val databaseRef: Provider<DatabaseRef>
    @JvmField
    val databaseHolder: Provider<DatabaseHolder>
    @JvmField
    val mainDao: Provider<MainDao>
    @JvmField
    val databaseContext: Provider<DatabaseContext>
    @JvmField
    val geometryRepository: Provider<GeometryRepository>
    @JvmField
    val itemDao: Provider<ItemDao>
    @JvmField
    val messageRetryTask: Provider<MessageRetryTask>
    @JvmField
    val downloadImageTask: Provider<DownloadImageTask>
    @JvmField
    val downloadIconTask: Provider<DownloadIconTask>
    @JvmField
    val downloadEmplacementTask: Provider<DownloadEmplacementTask>

    init {
        // The number passed with each field matches the SwitchingProvider.get branch that builds
        // the field's type. For example, 6 goes with SharedPreferences, 5 with PreferencesHolder
        // and 0 with AppStorage. Any number outside 0 to 31 would reach that when's AssertionError
        // branch.
        this.sharedPreferences = ProviderFactory.create(self, 6)
        this.preferencesHolder = ProviderFactory.create(self, 5)
        this.appStorage = ProviderFactory.create(self, 0)
        this.etpApi = ProviderFactory.create(self, 2)
        this.etpRepository = ProviderFactory.create(self, 1)
        this.eppApi = ProviderFactory.create(self, 4)
        this.secDatasource = ProviderFactory.create(self, 3)
        this.messagingDatabaseProvider = ProviderFactory.create(self, 7)
        this.databaseFlowSource = ProviderFactory.create(self, 8)
        this.parkDatabaseProvider = ProviderFactory.create(self, 11)
        this.itemStore = ProviderFactory.create(self, 10)
        this.qrCodeTask = ProviderFactory.create(self, 9)
        this.databaseAccess = ProviderFactory.create(self, 15)
        this.geometryMapper = ProviderFactory.create(self, 16)
        this.uploadPhotoTask = ProviderFactory.create(self, 14)
        this.semApi = ProviderFactory.create(self, 17)
        this.router = ProviderFactory.create(self, 13)
        this.splashNotifier = ProviderFactory.create(self, 18)
        this.rockstarPreferences = ProviderFactory.create(self, 20)
        this.rockstarRepository = ProviderFactory.create(self, 19)
        this.rockConnect = ProviderFactory.create(self, 12)
        this.networkMonitor = ProviderFactory.create(self, 21)
        this.databaseRef = ProviderFactory.create(self, 22)
        this.databaseHolder = ProviderFactory.create(self, 23)
        this.mainDao = ProviderFactory.create(self, 24)
        this.databaseContext = ProviderFactory.create(self, 25)
        this.geometryRepository = ProviderFactory.create(self, 26)
        this.itemDao = ProviderFactory.create(self, 27)
        this.messageRetryTask = ProviderFactory.create(self, 28)
        this.downloadImageTask = ProviderFactory.create(self, 29)
        this.downloadIconTask = ProviderFactory.create(self, 30)
        this.downloadEmplacementTask = ProviderFactory.create(self, 31)
    }

    /**
     * Returns a new holder around this component each time it is called; no holder is kept here.
     */
    override fun serviceComponentBuilder(): ServiceHolder {
        return ServiceHolder(self)
    }

    /**
     * Like serviceComponentBuilder, this gives every caller a fresh holder that wraps the same
     * component.
     */
    override fun retainedComponentBuilder(): SingletonHolder {
        return SingletonHolder(self)
    }

    /**
     * An empty set, so this component contributes no value to the fragment getContext flag.
     */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> {
        return Collections.emptySet()
    }

    /**
     * Left empty: the application object gets no fields set from this component.
     */
    override fun injectApplication() { }

    /** Hilt's view model factory for the Hilt-injected fragments (QrCodeFragment, RockstarConnectFragment). */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        ActivityComponentImpl(self, null).getHiltInternalFactoryFactory()

    /**
     * Each injection calls the companion authRepository, so every QrCodeFragment gets its own
     * AuthRepository built from the shared etpRepository, secDatasource and databaseFlowSource
     * providers.
     */
    override fun inject(fragment: QrCodeFragment) {
        fragment.authRepository = authRepository(self)
    }

    /**
     * Both injector interfaces name a method for this fragment; this one delegates so that both
     * set the same two fields.
     */
    override fun injectFragment(fragment: RockstarConnectFragment) = injectRockstarConnectFragment(fragment)

    // The screens' injectors (ComponentBase). Only RockstarConnectFragment has injected fields; the
    // other screens get their view models from ViewModelComponent.
    override fun injectInfoFragment(infoFragment: InfoFragment) {}
    override fun injectSpecieListDialogFragment(specieListDialogFragment: SpecieListDialogFragment) {}
    override fun injectLoginActivity(loginActivity: LoginActivity) {}
    override fun injectMyTripFragment(myTripFragment: MyTripFragment) {}
    override fun injectDetailFragment(detailFragment: DetailFragment) {}
    override fun injectTripMapFragment(tripMapFragment: TripMapFragment) {}
    override fun injectSummaryFragment(summaryFragment: SummaryFragment) {}
    override fun injectProfileFragment(profileFragment: ProfileFragment) {}
    override fun injectMessageDebugFragment(messageDebugFragment: MessageDebugFragment) {}
    /**
     * Fills the fragment's two injected fields from the rockConnect provider (branch 12) and the
     * networkMonitor provider (branch 21).
     */
    override fun injectRockstarConnectFragment(rockstarConnectFragment: RockstarConnectFragment) {
        rockstarConnectFragment.rockConnectImpl = rockConnect.get()
        rockstarConnectFragment.networkMonitor = networkMonitor.get()
    }
    override fun injectSettingFragment(settingFragment: SettingFragment) {}
    override fun injectTalveRelFragment(talveRelFragment: TalveRelFragment) {}
    override fun injectProtectFragment(protectFragment: ProtectFragment) {}
    override fun injectProtectMapFragment(protectMapFragment: ProtectMapFragment) {}
    override fun injectAlertListFragment(alertListFragment: AlertListFragment) {}
    override fun injectCreateAlertFragment(createAlertFragment: CreateAlertFragment) {}
    override fun injectEcosystemFragment(ecosystemFragment: EcosystemFragment) {}
    override fun injectChatObservationFragment(chatObservationFragment: ChatObservationFragment) {}
    override fun injectSosFragment(sosFragment: SosFragment) {}
    override fun injectConversationListFragment(conversationListFragment: ConversationListFragment) {}
    override fun injectSecaSyncActivity(secaSyncActivity: SecaSyncActivity) {}
    override fun injectTripListActivity(tripListActivity: TripListActivity) {}

    companion object {
        /** Java (ActivityComponentImpl, ServiceInjector, ViewModelComponent) calls it authRepository. */
        @JvmStatic
        @JvmName("authRepository")
        fun authRepository(component: AppComponent): AuthRepository {
            // Dependencies are fetched in argument order, so the etpRepository branch (and through
            // it EtpApi's Retrofit setup) runs before the SecDatasource and DatabaseFlowSource
            // branches.
            return AuthRepository(component.etpRepository.get(), component.secDatasource.get(), component.databaseFlowSource.get())
        }
        /** Java (ActivityComponentImpl, ServiceInjector, ViewModelComponent) calls it tripRepository. */
        @JvmStatic
        @JvmName("tripRepository")
        fun tripRepository(component: AppComponent): TripRepository {
            // Draws on both local stores: the SQLDelight messaging database (branch 7) and the
            // Room park database (branch 11), plus the ItemStore taken from that same park
            // database.
            return TripRepository(component.etpRepository.get(), component.eppApi.get(), component.itemStore.get(), component.messagingDatabaseProvider.get(), component.parkDatabaseProvider.get())
        }
        /** Java (ActivityComponentImpl, ServiceInjector, ViewModelComponent) calls it messageRepository. */
        @JvmStatic
        @JvmName("messageRepository")
        fun messageRepository(component: AppComponent): MessageRepository {
            // Pairs the messaging DatabaseAccess with a GeometryMapper. Branches 14, 28 and 30
            // call this, and each call produces a separate MessageRepository.
            return MessageRepository(component.databaseAccess.get(), component.geometryMapper.get())
        }
    }

    /**
     * Provider whose id picks one construction recipe. get keeps no instance of its own, so every
     * call runs the branch again and builds a new object. The unchecked casts to T rely on the id
     * matching the type of the field that carries it.
     */
    class SwitchingProvider<T>(val component: AppComponent, val id: Int) : Provider<T> {
        
        override fun get(): T {
            when (id) {
                // AppStorage is the only service here that pulls a full AuthRepository, and
                // through it the whole Etp, Epp, preferences and messaging-database chain.
                0 -> {
                    val context = component.appModule.context
                    Checks.checkProvided(context)
                    val authRepository = authRepository(component)
                    return AppStorage(context, authRepository) as T
                }
                1 -> {
                    return EtpRepository(component.etpApi.get()) as T
                }
                2 -> {
                    // Moshi reads the "type" member of a Geometry JSON object to choose the
                    // subtype. For example, {"type":"Polygon",...} decodes as Geometry.Polygon. A
                    // label not registered here makes Moshi throw, because no default or fallback
                    // adapter is set.
                    val geometryAdapterFactory = PolymorphicJsonAdapterFactory.of(Geometry::class.java, "type")
                        .withSubtype(Geometry.Point::class.java, "Point")
                        .withSubtype(Geometry.MultiPolygon::class.java, "MultiPolygon")
                        .withSubtype(Geometry.Polygon::class.java, "Polygon")
                    // Adapters added to a Moshi.Builder are consulted in the order added, ahead of
                    // the built-in ones. So the login and trip response adapters take precedence
                    // for their types, and only the Etp client has them.
                    val moshiFactoryBuilder = Moshi.Builder()
                    moshiFactoryBuilder.add(LoginResponseAdapter())
                    moshiFactoryBuilder.add(TripResponseAdapter())
                    moshiFactoryBuilder.add(geometryAdapterFactory)
                    val moshiFactory = moshiFactoryBuilder.build()
                    val retrofitClientBuilder = OkHttpClient.Builder()
                    // Both timeouts are 500 seconds, which is 8 minutes 20 seconds, so a stalled
                    // connect or read can block the calling coroutine or thread that long.
                    retrofitClientBuilder.connectTimeout(500L, TimeUnit.SECONDS)
                    retrofitClientBuilder.readTimeout(500L, TimeUnit.SECONDS)
                    // This client gets no interceptors, so EtpApi requests carry no
                    // SessionInterceptor headers and are not logged.
                    val retrofitClient = retrofitClientBuilder.build()
                    val retrofitBuilder = Retrofit.Builder()
                    retrofitBuilder.addConverterFactory(MoshiConverterFactory.create(moshiFactory))
                    retrofitBuilder.client(retrofitClient)
                    retrofitBuilder.baseUrl(BackendUrls.etp)
                    val retrofit = retrofitBuilder.build()
                    // Retrofit turns the EtpApi interface into an implementation whose calls
                    // resolve against BackendUrls.etp and decode bodies with the Moshi instance
                    // built above.
                    return retrofit.create(EtpApi::class.java) as T
                }
                3 -> {
                    // Depends on branches 4, 5 and 7, so building it also builds EppApi, which
                    // itself asks for the same PreferencesHolder.
                    return SecDatasource(component.eppApi.get(), component.preferencesHolder.get(), component.messagingDatabaseProvider.get()) as T
                }
                4 -> {
                    val preferences = component.preferencesHolder.get()
                    val loggingInterceptor = HttpLoggingInterceptor()
                    // HEADERS logs request and response lines and headers but no bodies, so
                    // message and photo payloads stay out of the log.
                    loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
                    // the session token that SessionInterceptor adds is logged redacted
                    loggingInterceptor.redactHeader("Authorization")
                    // Same Geometry subtype mapping as the Etp branch, built again as a separate
                    // factory; this Moshi has no login or trip adapters.
                    val geometryAdapterFactory = PolymorphicJsonAdapterFactory.of(Geometry::class.java, "type")
                        .withSubtype(Geometry.Point::class.java, "Point")
                        .withSubtype(Geometry.MultiPolygon::class.java, "MultiPolygon")
                        .withSubtype(Geometry.Polygon::class.java, "Polygon")
                    val moshiFactoryBuilder = Moshi.Builder()
                    moshiFactoryBuilder.add(geometryAdapterFactory)
                    val moshiFactory = moshiFactoryBuilder.build()
                    val retrofitClientBuilder = OkHttpClient.Builder()
                    retrofitClientBuilder.connectTimeout(500L, TimeUnit.SECONDS)
                    retrofitClientBuilder.readTimeout(500L, TimeUnit.SECONDS)
                    val sessionInterceptor = SessionInterceptor(preferences)
                    // OkHttp runs application interceptors in the order added. SessionInterceptor
                    // therefore edits the request before the logging interceptor sees it, and the
                    // headers it adds appear (redacted where named) in the log.
                    retrofitClientBuilder.addInterceptor(sessionInterceptor)
                    retrofitClientBuilder.addInterceptor(loggingInterceptor)
                    val retrofitClient = retrofitClientBuilder.build()
                    val retrofitBuilder = Retrofit.Builder()
                    retrofitBuilder.addConverterFactory(MoshiConverterFactory.create(moshiFactory))
                    retrofitBuilder.client(retrofitClient)
                    // Epp requests go to BackendUrls.epp; the same 500-second timeouts apply as
                    // for Etp.
                    retrofitBuilder.baseUrl(BackendUrls.epp)
                    val retrofit = retrofitBuilder.build()
                    return retrofit.create(EppApi::class.java) as T
                }
                5 -> {
                    // PreferencesHolder wraps the SharedPreferences from branch 6, so both read
                    // and write the same file.
                    val preferences = component.sharedPreferences.get()
                    return PreferencesHolder(preferences) as T
                }
                6 -> {
                    val context = component.appModule.context
                    Checks.checkProvided(context)
                    // The file name is the package name plus "_preferences", for example "a.b"
                    // gives "a.b_preferences". Mode 0 is MODE_PRIVATE.
                    val prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", 0)
                    return prefs as T
                }
                7 -> {
                    // SQLDelight's driver is given the Application, not a component-specific
                    // context, and Checks.toApplication produces that from the module's context.
                    val application = Checks.toApplication(component.appModule.context)
                    Checks.checkProvided(application)
                    val schema = AppDatabase.SchemaCallback
                    val callback = AndroidSqliteDriver.Callback(schema)
                    // The messaging data lives in "sensamessaging.db", and the driver keeps up to
                    // 20 prepared statements cached. The schema's callback creates or migrates
                    // tables when the file is opened.
                    val driver = AndroidSqliteDriver(schema, application, "sensamessaging.db", callback = callback, cacheSize = 20)
                    // Every Calendar column gets its own CalendarCodec instance: two for Message,
                    // and one each for Member, MessageLog and TrackerLog.
                    val creationDateAdapter = CalendarCodec()
                    val sendDateAdapter = CalendarCodec()
                    val messageAdapter = Message.MessageAdapter(creationDateAdapter, sendDateAdapter)
                    val receivedLocationDateAdapter = CalendarCodec()
                    val memberAdapter = Member.MemberAdapter(receivedLocationDateAdapter)
                    val receivedDateAdapter = CalendarCodec()
                    val messageLogAdapter = MessageLog.MessageLogAdapter(receivedDateAdapter)
                    val timestampAdapter = CalendarCodec()
                    val timestampConverter = TrackerLog.TimestampConverter(timestampAdapter)
                    val recipientAdapter = RecipientSetAdapter()
                    val conversationAdapter = Conversation.Holder(recipientAdapter)
                    // Adapters are passed by position, so their order must follow the AppDatabase
                    // constructor: conversation, member, message, message log, then the tracker
                    // timestamp converter.
                    return AppDatabase(driver, conversationAdapter, memberAdapter, messageAdapter, messageLogAdapter, timestampConverter) as T
                }
                8 -> {
                    // Branches 8, 15, 22, 23 and 25 all wrap the same messagingDatabaseProvider;
                    // whether they share one AppDatabase depends on that provider.
                    val appDatabase = component.messagingDatabaseProvider.get()
                    return DatabaseFlowSource(appDatabase) as T
                }
                9 -> {
                    val context = component.appModule.context
                    Checks.checkProvided(context)
                    // QrCodeTask receives freshly built Trip and Auth repositories from the
                    // companion functions.
                    val tripRepository = tripRepository(component)
                    val authRepository = authRepository(component)
                    return QrCodeTask(context, tripRepository, authRepository) as T
                }
                10 -> {
                    val sensaParkDatabase = component.parkDatabaseProvider.get()
                    // The ItemStore is not built on its own; it is taken from the park database in
                    // branch 11, like the DAOs in branches 24 and 27.
                    val itemStore = sensaParkDatabase.itemStore()
                    Checks.checkProvided(itemStore)
                    return itemStore as T
                }
                11 -> {
                    // creates the generated park database implementation and checks its configuration
                    val context = Checks.toApplication(component.appModule.context)
                    Checks.checkProvided(context)
                    // An empty migration container: no migrations are registered, so the opened
                    // database must already match the schema version the implementation expects.
                    val migrationContainer = RoomDatabase.MigrationContainer()
                    val ioExecutor = ArchTaskExecutor.getIOThreadExecutor()
                    val openHelperFactory = FrameworkSQLiteOpenHelperFactory()
                    // The system service can come back null. In that case the check below picks
                    // TRUNCATE, as it does on a low-RAM device.
                    val activityManager = context.getSystemService("activity") as ActivityManager?
                    // journal mode 3 (write-ahead logging) unless the device is low on RAM, otherwise 2
                    val journalMode = if (activityManager != null && !activityManager.isLowRamDevice) RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING else RoomDatabase.JournalMode.TRUNCATE
                    // The same IO thread executor is passed twice, so queries and transactions
                    // both run on the arch IO executor. The database file is named "park-db".
                    val configuration = DatabaseConfiguration(context, "park-db", openHelperFactory, migrationContainer, null, false, journalMode, ioExecutor, ioExecutor, null, true, false, null, null, null, null, null, emptyList(), emptyList())
                    val packageName = SensaParkDatabase::class.java.getPackage().name
                    val canonicalName = SensaParkDatabase::class.java.canonicalName
                    // Derives the generated class name. The package is com.melretia.sensadb, so
                    // "com.melretia.sensadb.SensaParkDatabase" loses the package prefix and its
                    // dot, giving "SensaParkDatabase". Dots of any nesting become underscores, and
                    // "_Impl" is appended, giving "SensaParkDatabase_Impl".
                    val implName = (if (packageName.isNotEmpty()) canonicalName.substring(packageName.length + 1) else canonicalName)
                        .replace('.', '_') + "_Impl"
                    val instance: Any = try {
                        // For a non-empty package the package is prefixed back, giving
                        // com.melretia.sensadb.SensaParkDatabase_Impl. Passing true runs that
                        // class's static initializers, and the class loader used is the one that
                        // loaded SensaParkDatabase.
                        Class.forName(if (packageName.isEmpty()) implName else "$packageName.$implName", true,
                            SensaParkDatabase::class.java.classLoader).newInstance()
                    } catch (e: ClassNotFoundException) {
                        // Each reflection failure is rethrown as an unchecked RuntimeException, so
                        // a missing or inaccessible implementation fails the first get() of this
                        // provider.
                        throw RuntimeException("cannot find implementation for " + SensaParkDatabase::class.java.canonicalName
                            + ". " + implName + " does not exist")
                    } catch (e: IllegalAccessException) {
                        throw RuntimeException("Cannot access the constructor" + SensaParkDatabase::class.java.canonicalName)
                    } catch (e: InstantiationException) {
                        throw RuntimeException("Failed to create an instance of " + SensaParkDatabase::class.java.canonicalName)
                    }
                    val database = instance as RoomDatabase
                    // init must run before the database is handed out; it applies the
                    // configuration built above, including the journal mode and executors.
                    database.init(configuration)
                    return database as T
                }
                12 -> {
                    // Building this pulls the router (branch 13, which also needs UploadPhotoTask,
                    // EppApi and a MessageRepository), SemApi, SplashNotifier and
                    // RockstarRepository with its preferences. It also pulls the messaging
                    // database.
                    return RockConnectImpl(
                        component.router.get(), component.semApi.get(), component.splashNotifier.get(),
                        component.rockstarRepository.get(), component.messagingDatabaseProvider.get()
                    ) as T
                }
                13 -> {
                    val context = component.appModule.context
                    Checks.checkProvided(context)
                    // Both this router and RockConnectImpl ask the semApi provider, so how often
                    // SemApi.create runs depends on how that provider is set up.
                    return CellularProcessorFactory(context, component.uploadPhotoTask.get(), component.messagingDatabaseProvider.get(), component.semApi.get()) as T
                }
                14 -> {
                    val context = component.appModule.context
                    Checks.checkProvided(context)
                    val eppApi = component.eppApi.get()
                    // The photo upload task goes through EppApi, so its requests carry the session
                    // and logging interceptors from branch 4.
                    val messageRepository = messageRepository(component)
                    return UploadPhotoTask(context, eppApi, messageRepository) as T
                }
                15 -> {
                    val database = component.messagingDatabaseProvider.get()
                    return DatabaseAccess(database) as T
                }
                16 -> {
                    return GeometryMapper() as T
                }
                17 -> {
                    return SemApi.create() as T
                }
                18 -> {
                    val context = component.appModule.context
                    Checks.checkProvided(context)
                    return SplashNotifier(context) as T
                }
                19 -> {
                    // RockstarRepository reads its settings through RockstarPreferences (branch
                    // 20), which is built from the application context.
                    val prefs = component.rockstarPreferences.get()
                    return RockstarRepository(prefs) as T
                }
                20 -> {
                    val context = component.appModule.context
                    Checks.checkProvided(context)
                    return RockstarPreferences(context) as T
                }
                21 -> {
                    val context = component.appModule.context
                    Checks.checkProvided(context)
                    return ConnectivityManagerNetworkMonitor(context) as T
                }
                22 -> {
                    val database = component.messagingDatabaseProvider.get()
                    return DatabaseRef(database) as T
                }
                23 -> {
                    val database = component.messagingDatabaseProvider.get()
                    return DatabaseHolder(database) as T
                }
                24 -> {
                    val sensaParkDatabase = component.parkDatabaseProvider.get()
                    // The value is typed as MainDao; it comes from the park database's mainDao
                    // accessor.
                    val trekDao = sensaParkDatabase.mainDao()
                    Checks.checkProvided(trekDao)
                    return trekDao as T
                }
                25 -> {
                    val database = component.messagingDatabaseProvider.get()
                    return DatabaseContext(database) as T
                }
                26 -> {
                    val eppApi = component.eppApi.get()
                    val parkDatabase = component.parkDatabaseProvider.get()
                    val messagingDatabase = component.messagingDatabaseProvider.get()
                    val geometryMapper = component.geometryMapper.get()
                    val context = component.appModule.context
                    Checks.checkProvided(context)
                    // This repository is the only one given both databases along with EppApi, the
                    // mapper and a context.
                    return GeometryRepository(eppApi, parkDatabase, messagingDatabase, geometryMapper, context) as T
                }
                27 -> {
                    val sensaParkDatabase = component.parkDatabaseProvider.get()
                    // The value is typed as ItemDao; like branches 10 and 24, it is read from the
                    // Room park database.
                    val geometryDao = sensaParkDatabase.itemDao()
                    Checks.checkProvided(geometryDao)
                    return geometryDao as T
                }
                28 -> {
                    // The retry task shares the router provider with RockConnectImpl, so both use
                    // the CellularProcessorFactory that this component supplies.
                    val messageRepository = messageRepository(component)
                    val router = component.router.get()
                    return MessageRetryTask(messageRepository, router) as T
                }
                29 -> {
                    val context = component.appModule.context
                    Checks.checkProvided(context)
                    val etpApi = component.etpApi.get()
                    val parkDatabase = component.parkDatabaseProvider.get()
                    // Image downloads use the uninterceptored Etp client and write into the park
                    // database.
                    return DownloadImageTask(context, etpApi, parkDatabase) as T
                }
                30 -> {
                    val context = component.appModule.context
                    Checks.checkProvided(context)
                    val etpApi = component.etpApi.get()
                    val messageRepository = messageRepository(component)
                    // Icon downloads also use EtpApi, but store through a fresh MessageRepository
                    // rather than the park database.
                    return DownloadIconTask(context, etpApi, messageRepository) as T
                }
                31 -> {
                    val context = component.appModule.context
                    Checks.checkProvided(context)
                    val etpApi = component.etpApi.get()
                    val sensaParkDatabase = component.parkDatabaseProvider.get()
                    val geometryMapper = component.geometryMapper.get()
                    // Emplacement downloads combine EtpApi responses with the GeometryMapper and
                    // the park database. Any id without a branch falls through to the
                    // AssertionError below, which carries the bad id.
                    return DownloadEmplacementTask(context, etpApi, sensaParkDatabase, geometryMapper) as T
                }
                else -> throw AssertionError(id)
            }
        }
    }
}
