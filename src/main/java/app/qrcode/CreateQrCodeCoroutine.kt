/*
 * Creates a non-rental user QR code: when a trip exists, the user has no saved QR path and no
 * rented context exists, it serializes the user and trip IDs to JSON and stores the saved image
 * path.
 */
package app.qrcode

import com.melretia.sensa.data.model.qrcode.QrCodeScheme
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.first
import app.model.RentalUtils

class CreateQrCodeCoroutine(private val task: QrCodeTask) {

    /**
     * Creates a user QrCode only if there is a trip running
     */
    suspend fun run() {
        val trip = task.repository.getFirst()
        val user = task.api.getUser()
        // Kept only if rented, so any rented context skips creation.
        val deployment = task.api.getContext().first()?.takeIf { RentalUtils.isRented(it) }
        if (trip != null && user != null && user.qrCodePath == null && deployment == null) {
            val qrCodeScheme = QrCodeScheme(user.semId, trip.tripId.toString())
            val json =
                Moshi.Builder().build().adapter(QrCodeScheme::class.java).toJson(qrCodeScheme)
            val path = task.saveQrCodeImage(json)
            task.api.userDataDao.database.userQueries.setQrCodePath(path)
        }
    }
}
