package app.cellular

import android.content.Context
import app.messaging.route.SensaRouter
import app.qrcode.UploadPhotoTask
import sem.SemApi

class CellularProcessorFactory(
    context: Context,
    private val uploadPhotoTask: UploadPhotoTask,
    private val database: AppDatabase,
    private val semApi: SemApi,
) : SensaRouter(context) {
    /**
     * Each call builds a new processor that shares the same database, API client and upload task.
     */
    override fun mobileSender() = CellularMessageProcessor(
        uploadPhotoTask = uploadPhotoTask,
        database = database,
        semApi = semApi,
    )

    override fun iridiumSender() = IridiumMessageProcessor(database)

    override fun satSender() = SatelliteMessageProcessor(database)

    /**
     * The wifi route gets the same three dependencies as the mobile route.
     */
    override fun wifiSender() = TypeParameterHolder(
        database = database,
        semApi = semApi,
        uploadPhotoTask = uploadPhotoTask,
    )
}
