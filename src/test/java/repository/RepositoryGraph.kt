package repository

import android.app.Application
import androidx.room.Room
import app.model.Conversation
import app.model.Member
import app.model.Message
import app.model.MessageLog
import app.model.TrackerLog
import app.prefs.PreferencesHolder
import app.qrcode.DownloadEmplacementTask
import app.qrcode.DownloadIconTask
import app.qrcode.DownloadImageTask
import app.qrcode.UploadPhotoTask
import app.sec.datasource.EppApi
import app.sec.datasource.EtpApi
import app.sec.datasource.EtpRepository
import app.sec.datasource.SecDatasource
import com.melretia.sensa.BackendUrls
import com.melretia.sensadb.SensaParkDatabase
import com.squareup.sqldelight.android.AndroidSqliteDriver
import converters.CalendarCodec
import data.queries.AppDatabase
import f5.RecipientSetAdapter
import observation.model.ObservationMeta
import org.robolectric.RuntimeEnvironment
import park.sync.GeometryMapper
import park.sync.GeometryRepository
import park.sync.ParkSyncContext
import repository2.DatabaseAccess
import repository2.DatabaseContext
import repository2.DatabaseFlowSource
import repository2.DatabaseRef
import sem.SemApi
import sensaserver.SensaServer

/**
 * The repositories and tasks wired as the object graph wires them (AppComponent's providers and
 * ViewModelComponent's repository factories), over the park and messaging databases and the
 * replacement backend, started on a free port.
 */
class RepositoryGraph {
    val server = SensaServer().start().also { System.setProperty(BackendUrls.PROPERTY, it.url) }
    val context: Application = RuntimeEnvironment.getApplication()

    val parkDatabase: SensaParkDatabase = Room.databaseBuilder(context, SensaParkDatabase::class.java, "park-db").build()
    private val driver = AndroidSqliteDriver(AppDatabase.SchemaCallback, context, "sensamessaging.db")
    val messagingDatabase = AppDatabase(
        driver,
        Conversation.Holder(RecipientSetAdapter()),
        Member.MemberAdapter(CalendarCodec()),
        Message.MessageAdapter(CalendarCodec(), CalendarCodec()),
        MessageLog.MessageLogAdapter(CalendarCodec()),
        TrackerLog.TimestampConverter(CalendarCodec()),
    )
    private val preferences = PreferencesHolder(context.getSharedPreferences(context.packageName + "_preferences", 0))
    private val geometryMapper = GeometryMapper()

    val etpApi = EtpApi.create()
    val eppApi = EppApi.create(preferences)
    val etpRepository = EtpRepository(etpApi)
    val secDatasource = SecDatasource(eppApi, preferences, messagingDatabase)

    val authRepository = AuthRepository(etpRepository, secDatasource, DatabaseFlowSource(messagingDatabase))
    val tripRepository = TripRepository(etpRepository, eppApi, parkDatabase.itemStore(), messagingDatabase, parkDatabase)
    val messageRepository = MessageRepository(DatabaseAccess(messagingDatabase), geometryMapper)
    val conversationRepository = ConversationRepository(
        DatabaseFlowSource(messagingDatabase),
        DatabaseRef(messagingDatabase),
        ParkSyncContext(messagingDatabase, geometryMapper),
        eppApi,
    )
    val parkRepository = ParkRepository(
        parkDatabase.mainDao(),
        DatabaseContext(messagingDatabase),
        geometryMapper,
        GeometryRepository(eppApi, parkDatabase, messagingDatabase, geometryMapper, context),
    )
    val semRepository = SemRepository(SemApi.create(), etpApi, DatabaseFlowSource(messagingDatabase))

    val downloadImageTask = DownloadImageTask(context, etpApi, parkDatabase)
    val downloadIconTask = DownloadIconTask(context, etpApi, messageRepository)
    val downloadEmplacementTask = DownloadEmplacementTask(context, etpApi, parkDatabase, geometryMapper)
    val uploadPhotoTask = UploadPhotoTask(context, eppApi, messageRepository)

    /** Traveller 77 of users.json and travellers.json, as the trip list passes her. */
    val traveller = ObservationMeta("77", "Lea", "Martin", "visitor@mail.test")

    fun close() {
        System.clearProperty(BackendUrls.PROPERTY)
        server.stop()
        parkDatabase.close()
        driver.close()
    }
}
