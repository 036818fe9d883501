package app.messagedebug

import app.resource.Resource
import app.resource.Status
import com.melretia.sensa.ui.profile.debug.MessageDebugViewModel

/**
 * Job for sending a report.
 */
class SendReportJob(private val model: MessageDebugViewModel) {
    /**
     * The debug screen's button stays disabled from here until status 1 is set.
     */
    suspend fun invokeSuspend() {
        // status 3 while sending, 1 once done
        model.mutableLoading.value = Resource(Status.LOADING, false, null)

        model.authRepository.secDatasource.reportMessages()

        model.mutableLoading.value = Resource(Status.SUCCESS, true, null)
    }
}
