package repository

import androidx.lifecycle.SavedStateHandle
import app.di.AppComponent
import app.di.ServiceInjector
import app.di.ViewModelComponent
import app.di.appComponent
import com.melretia.sensa.BackendUrls
import com.melretia.sensa.SensaApplication
import com.melretia.sensa.service.MyFirebaseMessagingService
import observation.model.ObservationMeta
import org.robolectric.RuntimeEnvironment
import sensaserver.SensaServer

/**
 * A view on the app's own object graph: the AppComponent that SensaApplication builds, its
 * repository factories and ViewModelComponent's, with the replacement backend started on a free
 * port and the URL setting pointing at it before the graph's API providers are first used.
 */
class RepositoryGraph {
    val server = SensaServer().start().also { System.setProperty(BackendUrls.PROPERTY, it.url) }
    val context = RuntimeEnvironment.getApplication() as SensaApplication
    val component: AppComponent = context.appComponent
    private val viewModels = ViewModelComponent(component, null, SavedStateHandle())

    val parkDatabase get() = component.parkDatabaseProvider.get()
    val messagingDatabase get() = component.messagingDatabaseProvider.get()
    val secDatasource get() = component.secDatasource.get()

    val authRepository = AppComponent.authRepository(component)
    val tripRepository = AppComponent.tripRepository(component)
    val messageRepository = AppComponent.messageRepository(component)
    val conversationRepository = ViewModelComponent.createConversationRepository(viewModels)
    val parkRepository = ViewModelComponent.createParkRepository(viewModels)
    /** SEM's repository as the messaging service gets it (onNewToken's registration). */
    val semRepository: SemRepository
        get() = MyFirebaseMessagingService().also { ServiceInjector(component).injectMyFirebaseMessagingService(it) }.semRepository

    val router get() = component.router.get()
    val downloadImageTask get() = component.downloadImageTask.get()
    val downloadIconTask get() = component.downloadIconTask.get()
    val downloadEmplacementTask get() = component.downloadEmplacementTask.get()
    val uploadPhotoTask get() = component.uploadPhotoTask.get()

    /** Traveller 77 of users.json and travellers.json, as the trip list passes her. */
    val traveller = ObservationMeta("77", "Lea", "Martin", "visitor@mail.test")

    fun close() {
        System.clearProperty(BackendUrls.PROPERTY)
        server.stop()
        parkDatabase.close()
    }
}
