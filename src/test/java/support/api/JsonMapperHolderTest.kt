/*
 * Checks that JsonMapperHolder encodes a MessageDTO to MessagePack and reads it back unchanged,
 * that mid and eid are packed as strings, that a null msg leaves no key, and that a polygon
 * geometry keeps its type.
 */
package support.api

import com.melretia.sensamessaging.format.dto.DataProperty
import com.melretia.sensamessaging.format.dto.GeoPointDTO
import com.melretia.sensamessaging.format.dto.GeoPolygonDTO
import com.melretia.sensamessaging.format.dto.MessageDTO
import com.melretia.sensamessaging.format.dto.TrafficProperty
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.msgpack.core.MessagePack
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JsonMapperHolderTest {
    /**
     * Several fields are null, so equality after the round trip covers nulls too.
     */
    private val data = DataProperty(
        ack = 1, sat = 0, ref = 12L, clo = null, rad = 150.0, qty = null, ssid = null, imei = null, tra = null,
        properties = TrafficProperty(typeId = 4L, geometry = GeoPointDTO(coordinates = listOf(34.8, -2.3)))
    )

    @Test
    fun aMessageRoundTripsThroughMsgpack() {
        // The one eid entry contains a comma and msg an accented letter, so both must pass through
        // unchanged.
        val message = MessageDTO(
            mty = 21, mid = 1734355200123L, eid = listOf("E_3_1,E_3_2"), tsp = "2026-12-16T17:00:00Z", sid = "P_3_9",
            msg = "Élan crossing the road", geo = GeoPointDTO(coordinates = listOf(34.8, -2.3)), dta = data
        )

        val encoded = JsonMapperHolder.toJson(message)

        assertEquals(message, JsonMapperHolder.fromJson(encoded))
    }

    @Test
    fun midAndEidTravelAsStringsAndAPolygonKeepsItsType() {
        val polygon = GeoPolygonDTO(coordinates = listOf(listOf(listOf(34.8, -2.3), listOf(34.9, -2.3), listOf(34.8, -2.3))))
        val message = MessageDTO(36, 42L, listOf("E_1"), "2026-12-16T17:00:00Z", "P_3_9", null, polygon, null)

        val bytes = JsonMapperHolder.toJsonBytes(message)
        // Keys become strings so that the raw map can be looked up by field name.
        val map = MessagePack.newDefaultUnpacker(bytes).unpackValue().asMapValue().map().mapKeys { it.key.toString() }

        // mid is the Long 42 in the DTO but is packed as the string "42", and the one-item eid
        // list is packed as a plain string.
        assertEquals("42", map["mid"]!!.asStringValue().asString())
        assertEquals("E_1", map["eid"]!!.asStringValue().asString())
        assertEquals(false, map.containsKey("msg"))
        // fromJson takes a String, and ISO-8859-1 maps each byte to exactly one char.
        assertEquals(message, JsonMapperHolder.fromJson(String(bytes, Charsets.ISO_8859_1)))
    }
}
