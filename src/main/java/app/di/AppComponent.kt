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
import app.messaging.SatelliteConnection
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
import adapters.SubtypeAdapterFactory
import api.ServiceFactory
import com.melretia.sensa.BackendUrls
import com.melretia.sensa.data.remote.adapter.LoginResponseAdapter
import com.melretia.sensa.data.remote.adapter.TripResponseAdapter
import com.melretia.sensa.data.remote.model.Geometry
import com.melretia.sensadb.SensaParkDatabase
import converter.ConverterFactory
import driver.SqliteDriver
import executor.TaskExecutors
import factory.ModuleFactory
import flow.FlowCollectKt
import http.RetrofitClient
import inject.Provider
import json.MoshiFactory
import logging.LoggingInterceptor
import messagedb.AppDatabase
import migration.AutoMigrationSpec
import migration.Migration
import module.AppModule
import park.sync.GeometryMapper
import park.sync.GeometryRepository
import repository.AuthRepository
import repository.MessageRepository
import repository.TripRepository
import room.ConfigAwareOpenHelper
import room.DatabaseConfiguration
import room.ExecutorWrapper
import room.RoomDatabase
import room.RoomOpenDelegate
import sem.SemApi
import sqldb.AppDatabaseImpl
import sqlite.FrameworkOpenHelper
import sqlite.FrameworkOpenHelperFactory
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

class AppComponent(
    val appModule: AppModule,
    val moduleFactory: ModuleFactory,
) : ComponentBase() {

    val self: AppComponent = this

    val sharedPreferences: Provider<SharedPreferences>
    val secureStorage: Provider<PreferencesHolder>
    val appStorage: Provider<AppStorage>
    val etpApi: Provider<EtpApi>
    val etpRepository: Provider<EtpRepository>
    val eppApi: Provider<EppApi>
    val sessionRepository: Provider<SecDatasource>
    val messagingDatabaseProvider: Provider<AppDatabase>
    val messagingDao: Provider<DatabaseFlowSource>
    val parkDatabaseProvider: Provider<SensaParkDatabase>
    val parkDao: Provider<ItemStore>
    val parkRepository: Provider<QrCodeTask>
    val uploadPhotoTask: Provider<UploadPhotoTask>
    val router: Provider<CellularProcessorFactory>
    val parkRouteDao: Provider<SatelliteConnection>
    val mapper: Provider<DatabaseAccess>
    val geometryMapper: Provider<GeometryMapper>
    val semApi: Provider<SemApi>
    val notificationManager: Provider<SplashNotifier>
    val rockstarRepository: Provider<RockstarRepository>
    val rockstarPreferences: Provider<RockstarPreferences>
    val tripService: Provider<ConnectivityManagerNetworkMonitor>
    val tripDao: Provider<DatabaseRef>
    val tripRepository: Provider<DatabaseHolder>
    val parkTripDao: Provider<MainDao>
    val messagingRouteDao: Provider<DatabaseContext>
    val geometryRepository: Provider<GeometryRepository>
    val geometryDao: Provider<ItemDao>
    val routeRepository: Provider<MessageRetryTask>
    val etpRouteService: Provider<DownloadImageTask>
    val etpTripService: Provider<DownloadIconTask>
    val tripGeometryService: Provider<DownloadEmplacementTask>

    init {
        this.sharedPreferences = ProviderFactory.create(self, 6)
        this.secureStorage = ProviderFactory.create(self, 5)
        this.appStorage = ProviderFactory.create(self, 0)
        this.etpApi = ProviderFactory.create(self, 2)
        this.etpRepository = ProviderFactory.create(self, 1)
        this.eppApi = ProviderFactory.create(self, 4)
        this.sessionRepository = ProviderFactory.create(self, 3)
        this.messagingDatabaseProvider = ProviderFactory.create(self, 7)
        this.messagingDao = ProviderFactory.create(self, 8)
        this.parkDatabaseProvider = ProviderFactory.create(self, 11)
        this.parkDao = ProviderFactory.create(self, 10)
        this.parkRepository = ProviderFactory.create(self, 9)
        this.mapper = ProviderFactory.create(self, 15)
        this.geometryMapper = ProviderFactory.create(self, 16)
        this.uploadPhotoTask = ProviderFactory.create(self, 14)
        this.semApi = ProviderFactory.create(self, 17)
        this.router = ProviderFactory.create(self, 13)
        this.notificationManager = ProviderFactory.create(self, 18)
        this.rockstarPreferences = ProviderFactory.create(self, 20)
        this.rockstarRepository = ProviderFactory.create(self, 19)
        this.parkRouteDao = ProviderFactory.create(self, 12)
        this.tripService = ProviderFactory.create(self, 21)
        this.tripDao = ProviderFactory.create(self, 22)
        this.tripRepository = ProviderFactory.create(self, 23)
        this.parkTripDao = ProviderFactory.create(self, 24)
        this.messagingRouteDao = ProviderFactory.create(self, 25)
        this.geometryRepository = ProviderFactory.create(self, 26)
        this.geometryDao = ProviderFactory.create(self, 27)
        this.routeRepository = ProviderFactory.create(self, 28)
        this.etpRouteService = ProviderFactory.create(self, 29)
        this.etpTripService = ProviderFactory.create(self, 30)
        this.tripGeometryService = ProviderFactory.create(self, 31)
    }

    override fun createComponent(): ServiceHolder {
        return ServiceHolder(self)
    }

    override fun createFactory(): SingletonHolder {
        return SingletonHolder(self)
    }

    override fun emptyFlags(): Set<Boolean> {
        return Collections.emptySet()
    }

    override fun clearCaches() { }

    companion object {
        fun etpConfig(component: AppComponent): AuthRepository {
            return AuthRepository(component.etpRepository.get(), component.sessionRepository.get(), component.messagingDao.get())
        }
        fun eppConfig(component: AppComponent): TripRepository {
            return TripRepository(component.etpRepository.get(), component.eppApi.get(), component.parkDao.get(), component.messagingDatabaseProvider.get(), component.parkDatabaseProvider.get())
        }
        fun geometryConfig(component: AppComponent): MessageRepository {
            return MessageRepository(component.mapper.get(), component.geometryMapper.get())
        }
    }

    class SwitchingProvider<T>(val component: AppComponent, val id: Int) : Provider<T> {
        
        override fun get(): T {
            when (id) {
                0 -> {
                    val context = component.appModule.context
                    Checks.checkProvided(context)
                    val tripRepository = etpConfig(component)
                    return AppStorage(context, tripRepository) as T
                }
                1 -> {
                    return EtpRepository(component.etpApi.get()) as T
                }
                2 -> {
                    val moshi = SubtypeAdapterFactory.create()
                        .withSubtype(Geometry.Point::class.java, "Point")
                        .withSubtype(Geometry.MultiPolygon::class.java, "MultiPolygon")
                        .withSubtype(Geometry.Polygon::class.java, "Polygon")
                        .build()
                    val moshiFactoryBuilder = MoshiFactory.Builder()
                    moshiFactoryBuilder.addAdapter(LoginResponseAdapter())
                    moshiFactoryBuilder.addAdapter(TripResponseAdapter())
                    moshiFactoryBuilder.addFactory(moshi)
                    val moshiFactory = MoshiFactory(moshiFactoryBuilder)
                    val retrofitClientBuilder = RetrofitClient.Builder()
                    retrofitClientBuilder.connectTimeout(500L, TimeUnit.SECONDS)
                    retrofitClientBuilder.readTimeout(500L, TimeUnit.SECONDS)
                    val retrofitClient = RetrofitClient(retrofitClientBuilder)
                    val retrofitBuilder = ServiceFactory.Builder()
                    retrofitBuilder.addConverterFactory(ConverterFactory(moshiFactory))
                    retrofitBuilder.client = retrofitClient
                    retrofitBuilder.baseUrl(BackendUrls.etp)
                    val retrofit = retrofitBuilder.build()
                    return retrofit.create(EtpApi::class.java) as T
                }
                3 -> {
                    return SecDatasource(component.eppApi.get(), component.secureStorage.get(), component.messagingDatabaseProvider.get()) as T
                }
                4 -> {
                    val preferences = component.secureStorage.get()
                    val converterFactory = LoggingInterceptor()
                    converterFactory.level = 2
                    val moshi = SubtypeAdapterFactory.create()
                        .withSubtype(Geometry.Point::class.java, "Point")
                        .withSubtype(Geometry.MultiPolygon::class.java, "MultiPolygon")
                        .withSubtype(Geometry.Polygon::class.java, "Polygon")
                        .build()
                    val moshiFactoryBuilder = MoshiFactory.Builder()
                    moshiFactoryBuilder.addFactory(moshi)
                    val moshiFactory = MoshiFactory(moshiFactoryBuilder)
                    val retrofitClientBuilder = RetrofitClient.Builder()
                    retrofitClientBuilder.connectTimeout(500L, TimeUnit.SECONDS)
                    retrofitClientBuilder.readTimeout(500L, TimeUnit.SECONDS)
                    val sessionInterceptor = SessionInterceptor(preferences)
                    retrofitClientBuilder.interceptors.add(sessionInterceptor)
                    retrofitClientBuilder.interceptors.add(converterFactory)
                    val retrofitClient = RetrofitClient(retrofitClientBuilder)
                    val retrofitBuilder = ServiceFactory.Builder()
                    retrofitBuilder.addConverterFactory(ConverterFactory(moshiFactory))
                    retrofitBuilder.client = retrofitClient
                    retrofitBuilder.baseUrl(BackendUrls.epp)
                    val retrofit = retrofitBuilder.build()
                    return retrofit.create(EppApi::class.java) as T
                }
                5 -> {
                    val preferences = component.sharedPreferences.get()
                    return PreferencesHolder(preferences) as T
                }
                6 -> {
                    val context = component.appModule.context
                    Checks.checkProvided(context)
                    val prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", 0)
                    return prefs as T
                }
                7 -> {
                    val application = Checks.toApplication(component.appModule.context)
                    Checks.checkProvided(application)
                    val callbackBuilder = SqliteDriver.Callback()
                    val factoryOption = FrameworkOpenHelper(application, "sensamessaging.db", callbackBuilder, false)
                    val helperClient = SqliteDriver(factoryOption, null, 20)
                    val instant = FeatureFlags()
                    val instant2 = FeatureFlags()
                    val messageAdapter = Message.MessageAdapter(instant, instant2)
                    val instantColumnAdapter = FeatureFlags()
                    val memberAdapter = Member.MemberAdapter(instantColumnAdapter)
                    val quotedJsonAdapter = FeatureFlags()
                    val messageLogAdapter = MessageLog.MessageLogAdapter(quotedJsonAdapter)
                    val enumColumnAdapter = FeatureFlags()
                    val timestampConverter = TrackerLog.TimestampConverter(enumColumnAdapter)
                    val flowCollect = FlowCollectKt()
                    val flowHolder = Conversation.Holder(flowCollect)
                    return AppDatabaseImpl(helperClient, flowHolder, memberAdapter, messageAdapter, messageLogAdapter, timestampConverter) as T
                }
                8 -> {
                    val appDatabase = component.messagingDatabaseProvider.get()
                    return DatabaseFlowSource(appDatabase) as T
                }
                9 -> {
                    val context = component.appModule.context
                    Checks.checkProvided(context)
                    val tripRepository = eppConfig(component)
                    val etpRepository = etpConfig(component)
                    return QrCodeTask(context, tripRepository, etpRepository) as T
                }
                10 -> {
                    val sensaParkDatabase = component.parkDatabaseProvider.get()
                    val itemStore = sensaParkDatabase.itemStore()
                    Checks.checkProvided(itemStore)
                    return itemStore as T
                }
                11 -> {
                    // creates the generated park database implementation and checks its configuration
                    val context = Checks.toApplication(component.appModule.context)
                    Checks.checkProvided(context)
                    val migrationContainer = RoomDatabase.MigrationContainer()
                    val ioExecutor = TaskExecutors.ioExecutor
                    val openHelperFactory = FrameworkOpenHelperFactory()
                    val activityManager = context.getSystemService("activity") as ActivityManager?
                    // journal mode 3 (write-ahead logging) unless the device is low on RAM, otherwise 2
                    val journalMode = if (activityManager != null && !activityManager.isLowRamDevice) 3 else 2
                    val configuration = DatabaseConfiguration(context, "park-db", openHelperFactory, migrationContainer, journalMode, ioExecutor, ioExecutor)
                    val packageName = SensaParkDatabase::class.java.getPackage().name
                    val canonicalName = SensaParkDatabase::class.java.canonicalName
                    val implName = (if (packageName.isNotEmpty()) canonicalName.substring(packageName.length + 1) else canonicalName)
                        .replace('.', '_') + "_Impl"
                    val instance: Any = try {
                        Class.forName(if (packageName.isEmpty()) implName else "$packageName.$implName", true,
                            SensaParkDatabase::class.java.classLoader).newInstance()
                    } catch (e: ClassNotFoundException) {
                        throw RuntimeException("cannot find implementation for " + SensaParkDatabase::class.java.canonicalName
                            + ". " + implName + " does not exist")
                    } catch (e: IllegalAccessException) {
                        throw RuntimeException("Cannot access the constructor" + SensaParkDatabase::class.java.canonicalName)
                    } catch (e: InstantiationException) {
                        throw RuntimeException("Failed to create an instance of " + SensaParkDatabase::class.java.canonicalName)
                    }
                    val database = instance as RoomDatabase
                    database.openHelper = database.createOpenHelper(configuration)

                    val requiredSpecs = database.getRequiredAutoMigrationSpecs()
                    val usedSpecs = BitSet()
                    val providedSpecs = configuration.autoMigrationSpecs
                    for (specClass in requiredSpecs) {
                        var foundIndex = -1
                        for (index in providedSpecs.size - 1 downTo 0) {
                            if (specClass.isAssignableFrom(providedSpecs[index].javaClass)) {
                                usedSpecs.set(index)
                                foundIndex = index
                                break
                            }
                        }
                        if (foundIndex < 0) {
                            throw IllegalArgumentException("A required auto migration spec (" + specClass.canonicalName
                                + ") is missing in the database configuration.")
                        }
                        database.autoMigrationSpecs[specClass] = providedSpecs[foundIndex] as AutoMigrationSpec
                    }
                    for (index in providedSpecs.size - 1 downTo 0) {
                        if (!usedSpecs.get(index)) {
                            throw IllegalArgumentException("Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder.")
                        }
                    }

                    val startVersion = 0
                    for (migration in database.getAutoMigrations()) {
                        val container = configuration.migrationContainer
                        val migrations = Collections.unmodifiableMap(container.migrations)
                        if (!migrations.containsKey(startVersion)) {
                            val migrationsByStart = container.migrations
                            var migrationsByEnd = migrationsByStart[startVersion]
                            if (migrationsByEnd == null) {
                                migrationsByEnd = TreeMap<Int, Migration>()
                                migrationsByStart[startVersion] = migrationsByEnd
                            }
                            val existing = migrationsByEnd[startVersion]
                            if (existing != null) {
                                Log.w("ROOM", "Overriding migration " + existing + " with " + migration)
                            }
                            migrationsByEnd[startVersion] = migration
                        }
                    }

                    val configAwareHelper = RoomDatabase.unwrapOpenHelper(ConfigAwareOpenHelper::class.java, database.openHelper)
                    if (configAwareHelper != null) {
                        configAwareHelper.configuration = configuration
                    }
                    if (RoomDatabase.unwrapOpenHelper(RoomOpenDelegate::class.java, database.openHelper) != null) {
                        // this helper type is not supported
                        throw NullPointerException()
                    }
                    val writeAheadLogging = configuration.journalMode == 3
                    database.openHelper.setWriteAheadLoggingEnabled(writeAheadLogging)
                    database.callbacks = null
                    database.queryExecutor = configuration.queryExecutor
                    database.transactionExecutor = ExecutorWrapper(configuration.transactionExecutor)
                    database.allowMainThreadQueries = false

                    val requiredConverters = database.getRequiredTypeConverters()
                    val usedConverters = BitSet()
                    val providedConverters = configuration.typeConverters
                    for ((daoClass, converterClasses) in requiredConverters) {
                        for (converterClass in converterClasses) {
                            var index = providedConverters.size - 1
                            while (index >= 0) {
                                if (converterClass.isAssignableFrom(providedConverters[index].javaClass)) {
                                    usedConverters.set(index)
                                    break
                                }
                                index--
                            }
                            if (index < 0) {
                                throw IllegalArgumentException("A required type converter (" + converterClass + ") for "
                                    + daoClass.canonicalName + " is missing in the database configuration.")
                            }
                            database.typeConverters[converterClass] = providedConverters[index]
                        }
                    }
                    for (index in providedConverters.size - 1 downTo 0) {
                        if (!usedConverters.get(index)) {
                            throw IllegalArgumentException("Unexpected type converter " + providedConverters[index]
                                + ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder.")
                        }
                    }
                    return database as T
                }
                12 -> {
                    return SatelliteConnection(
                        component.router.get(), component.semApi.get(), component.notificationManager.get(),
                        component.rockstarRepository.get(), component.messagingDatabaseProvider.get()
                    ) as T
                }
                13 -> {
                    val context = component.appModule.context
                    Checks.checkProvided(context)
                    return CellularProcessorFactory(context, component.uploadPhotoTask.get(), component.messagingDatabaseProvider.get(), component.semApi.get()) as T
                }
                14 -> {
                    val context = component.appModule.context
                    Checks.checkProvided(context)
                    val tripRepositoryProvider = component.eppApi.get()
                    val geoRepository = geometryConfig(component)
                    return UploadPhotoTask(context, tripRepositoryProvider, geoRepository) as T
                }
                15 -> {
                    val business_2 = component.messagingDatabaseProvider.get()
                    return DatabaseAccess(business_2) as T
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
                    val trekDao = sensaParkDatabase.mainDao()
                    Checks.checkProvided(trekDao)
                    return trekDao as T
                }
                25 -> {
                    val messagingDao = component.messagingDatabaseProvider.get()
                    return DatabaseContext(messagingDao) as T
                }
                26 -> {
                    val sorDatasource = component.eppApi.get()
                    val parkDao = component.parkDatabaseProvider.get()
                    val messagingDao = component.messagingDatabaseProvider.get()
                    val geometryMapper = component.geometryMapper.get()
                    val context = component.appModule.context
                    Checks.checkProvided(context)
                    return GeometryRepository(sorDatasource, parkDao, messagingDao, geometryMapper, context) as T
                }
                27 -> {
                    val sensaParkDatabase = component.parkDatabaseProvider.get()
                    val geometryDao = sensaParkDatabase.itemDao()
                    Checks.checkProvided(geometryDao)
                    return geometryDao as T
                }
                28 -> {
                    val messageRepository = geometryConfig(component)
                    val router = component.router.get()
                    return MessageRetryTask(messageRepository, router) as T
                }
                29 -> {
                    val context = component.appModule.context
                    Checks.checkProvided(context)
                    val etpApi = component.etpApi.get()
                    val appDatabase = component.parkDatabaseProvider.get()
                    return DownloadImageTask(context, etpApi, appDatabase) as T
                }
                30 -> {
                    val context = component.appModule.context
                    Checks.checkProvided(context)
                    val etpRepository = component.etpApi.get()
                    val messageRepository = geometryConfig(component)
                    return DownloadIconTask(context, etpRepository, messageRepository) as T
                }
                31 -> {
                    val context = component.appModule.context
                    Checks.checkProvided(context)
                    val etpRepository = component.etpApi.get()
                    val sensaParkDatabase = component.parkDatabaseProvider.get()
                    val geoRepository = component.geometryMapper.get()
                    return DownloadEmplacementTask(context, etpRepository, sensaParkDatabase, geoRepository) as T
                }
                else -> throw AssertionError(id)
            }
        }
    }
}
