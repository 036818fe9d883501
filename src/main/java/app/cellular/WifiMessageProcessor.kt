package app.cellular

import app.qrcode.UploadPhotoTask
import data.queries.AppDatabase
import sem.SemApi

/** Sends to SEM over Wi-Fi as the mobile route does; a message it sent is "sent by Wi-Fi" (state 3). */
class WifiMessageProcessor(
    uploadPhotoTask: UploadPhotoTask,
    semApi: SemApi,
    database: AppDatabase,
) : CellularMessageProcessor(uploadPhotoTask, semApi, database) {
    override val sentState = 3
}
