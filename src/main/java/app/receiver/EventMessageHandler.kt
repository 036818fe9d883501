package app.receiver

import app.notification.Notifier
import com.melretia.sensamessaging.format.dto.MessageDTO
import data.queries.AppDatabase

/**
 * Rental events (types 32 and 35): the park lends the user a satellite tracker. The rental row
 * then names it, and the tracker screen and the satellite router use it. A RockSTAR (32) comes
 * with its name in `ssid` and its Bluetooth address in `tra`; an Iridium GO (35) with its
 * hotspot's SSID in `ssid` and its IMEI in `imei`.
 */
class EventMessageHandler(
    database: AppDatabase,
    dto: MessageDTO,
    notificationManager: Notifier
) : MessageHandler(database, dto, notificationManager) {

    override fun handle(): Boolean {
        val data = dto.dta ?: return false
        val rentals = database.trackerRentalQueries
        if (rentals.findFirst().executeAsOneOrNull() == null) {
            rentals.insert()
        }
        when (dto.mty) {
            32 -> rentals.setRockstar(data.ssid, data.tra)
            35 -> rentals.setIridium(data.imei, data.ssid)
            else -> return false
        }
        sendNotification("Tracker rental", dto.msg ?: data.ssid ?: "")
        return true
    }
}
