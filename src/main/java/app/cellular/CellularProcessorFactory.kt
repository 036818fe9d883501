/*
 * Supplies the router's four senders, one per route, and each override builds a fresh processor
 * from the shared database, API and upload task. Only the mobile and Wi-Fi senders receive the API
 * and the upload task.
 */
package app.cellular

import android.content.Context
import app.messaging.route.SensaRouter
import app.qrcode.UploadPhotoTask
import data.queries.AppDatabase
import sem.SemApi

class CellularProcessorFactory(
    context: Context,
    private val uploadPhotoTask: UploadPhotoTask,
    private val database: AppDatabase,
    private val semApi: SemApi,
) : SensaRouter(context) {
    override suspend fun mobileSender() = CellularMessageProcessor(
        uploadPhotoTask = uploadPhotoTask,
        database = database,
        semApi = semApi,
    )

    override suspend fun iridiumSender() = IridiumMessageProcessor(database)

    override suspend fun satSender() = SatelliteMessageProcessor(database)

    override suspend fun wifiSender() = WifiMessageProcessor(
        database = database,
        semApi = semApi,
        uploadPhotoTask = uploadPhotoTask,
    )
}
