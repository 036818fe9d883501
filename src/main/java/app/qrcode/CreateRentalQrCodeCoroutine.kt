/*
 * Creates the rental variant of the user QR code whenever a trip, a user and a context exist,
 * without checking an existing saved path. It picks the satellite type and name from the context,
 * serializes them with the IDs and IMEI to JSON, and stores the saved image path.
 */
package app.qrcode

import com.melretia.sensa.data.model.qrcode.QrCodeRentalScheme
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.first
import app.model.RentalUtils
import unnamed.SatelliteType

class CreateRentalQrCodeCoroutine(private val task: QrCodeTask) {

    /**
     * Creates a Rental user QrCode only if there is a trip running
     */
    suspend fun run() {
        val trip = task.repository.getFirst()
        val user = task.api.getUser()
        val deployment = task.api.getContext().first()
        if (trip != null && user != null && deployment != null) {
            // Both branches test isGo: a Go context gives the GO type named by iridiumSSID, any
            // other gives R7 named by rockstarName, with missing values sent as empty strings.
            val type = if (RentalUtils.isGo(deployment)) {
                SatelliteType.GO
            } else {
                SatelliteType.R7
            }
            val satName = if(RentalUtils.isGo(deployment)) {
                deployment.iridiumSSID
            } else {
                deployment.rockstarName
            }
            val qrCodeScheme = QrCodeRentalScheme(
                user.semId,
                trip.tripId.toString(),
                type,
                satName ?: "",
                deployment.iridiumIMEI ?: ""
            )
            val json = Moshi.Builder().build().adapter(QrCodeRentalScheme::class.java).toJson(qrCodeScheme)
            val path = task.saveQrCodeImage(json)
            task.api.userDataDao.database.userQueries.setQrCodePath(path)
        }
    }
}
