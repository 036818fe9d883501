package app.util2

import android.util.Base64
import app.database.AppDatabase
import app.model.SelectAllMetadata
import app.model.User
import app.park.model.Image
import app.park.model.InformationWithIcon
import com.melretia.sensa.ui.iteminformation.ItemInformationItem
import com.melretia.sensamessaging.format.dto.DataProperty
import com.melretia.sensamessaging.format.dto.GeoPointDTO
import com.melretia.sensamessaging.format.dto.GeoProperty
import com.melretia.sensamessaging.format.dto.MessageDTO
import java.util.Date
import java.util.GregorianCalendar
import kotlinx.coroutines.flow.Flow
import observation.model.ObservationPhoto

/**
 * The app's shared helpers: readers of a message DTO's fields, the message rows that receivers and
 * senders write, and the item information pages.
 */
class CommonUtils {
    companion object {
        @JvmStatic
        fun firstEid(dto: MessageDTO): String {
            // Throws when eid is empty, and throws ClassCastException when the first entry is not
            // a String.
            return dto.eid.get(0) as String
        }

        @JvmStatic
        fun getLatitude(dto: MessageDTO): Double {
            val geo: GeoProperty? = dto.geo
            // Coordinates are read longitude first and latitude second, so index 1 is latitude.
            // Any geometry other than a point, or none at all, yields 0.0, which cannot be told
            // apart from a real zero.
            return if (geo is GeoPointDTO) {
                (geo.coordinates.get(1) as Number).toDouble()
            } else 0.0
        }

        @JvmStatic
        fun getLongitude(dto: MessageDTO): Double {
            val geo: GeoProperty? = dto.geo
            return if (geo is GeoPointDTO) {
                (geo.coordinates.get(0) as Number).toDouble()
            } else 0.0
        }

        @JvmStatic
        fun parseSidIndex(dto: MessageDTO): Int {
            if (dto.sid.contains("_")) {
                // Only a sid of exactly three underscore-separated parts is accepted, and its
                // middle part is the result. "a_12_b" gives 12, while "a_b" and "a_x_b" give -1. A
                // middle part of "-1" also gives -1.
                val split: Array<String> = dto.sid.split("_").toTypedArray()
                if (split.size == 3) {
                    return try {
                        split[1].toInt()
                    } catch (e: java.lang.NumberFormatException) {
                        -1
                    }
                }
            }
            return -1
        }

        fun toEntity(metadata: SelectAllMetadata, i: Int): ObservationPhoto {
            // A missing internal path is stored as an empty string rather than null.
            return ObservationPhoto(
                metadata.internalPath ?: "",
                metadata.name,
                i,
                metadata.id.toString(),
            )
        }

        fun toItemInformation(g: InformationWithIcon, title: String): ItemInformationItem {
            val b1: Image? = g.icon
            val d: String = b1?.internalPath ?: ""
            return ItemInformationItem(
                title,
                d,
                g.itemInformation.description
            )
        }

        fun toItemInformationList(title: String, list: List<InformationWithIcon>): ArrayList<ItemInformationItem> {
            // The list is sized to the input up front. Element order and count match the input one
            // for one.
            val arrayList = ArrayList<ItemInformationItem>(list.size)
            for (g in list) {
                arrayList.add(toItemInformation(g, title))
            }
            return arrayList
        }

        @JvmStatic
        fun appendPlaceholders(stringBuilder: StringBuilder, i: Int) {
            var i2 = 0
            // Commas go only between marks. A count of 3 appends "?,?,?", and a count of 0 or less
            // appends nothing.
            while (i2 < i) {
                stringBuilder.append("?")
                if (i2 < i - 1) {
                    stringBuilder.append(",")
                }
                i2++
            }
        }

        @JvmStatic
        fun insertEntry(database: AppDatabase, i: Int, l: Long, eid: String): Long {
            // The message row must exist first, because the ack is written with that row's id.
            val scheduleEvent: Long = scheduleEvent(database, i, null)
            database.messageDao().insertAck(scheduleEvent, eid, l)
            return scheduleEvent
        }

        fun queryCount(database: AppDatabase, i: Int, set: Set<Any?>?, str: String?): Long {
            database.recordDao().insertRecord("", set, i, true, false, true, str)
            // The id is read back straight after the insert, so no other insert may run on the
            // database between these two calls.
            return (database.recordDao().selectLastInsertedId().c() as Number).toLong()
        }

        fun scheduleEvent(database: AppDatabase, i: Int, l: Long?): Long {
            // A user row is required, since its ids and last known position are copied into the
            // message.
            val user: User = database.userDao().selectUser().c() as User
            val gregorianCalendar = GregorianCalendar()
            // The creation and update times both use this one calendar, set to the current time.
            gregorianCalendar.setTime(Date())
            database.messageDao().insertMessage(
                i,
                user.semId,
                user.currentParkId,
                0,
                gregorianCalendar,
                gregorianCalendar,
                user.currentLatitude,
                user.currentLongitude,
                -1L,
                l,
                -1L,
            )
            return (database.messageDao().selectLastInsertedId().c() as Number).toLong()
        }

        @JvmStatic
        fun getDataRef(dto: MessageDTO): Long {
            val dta: DataProperty? = dto.dta
            // The result is -1 both when there is no data property and when it has no ref.
            return if (dta != null) dta.ref ?: -1L else -1L
        }

        /** Runs action on each value of flow until the calling coroutine is cancelled. */
        suspend fun <T> collectFlow(flow: Flow<T>, action: suspend (T) -> Unit) {
            flow.collect { action(it) }
        }

        /** Decodes scanned QR code content, which is Base64 text. */
        fun decodeBytes(content: String?): ByteArray = Base64.decode(content, Base64.DEFAULT)
    }
}
