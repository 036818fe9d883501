/*
 * Decodes a trip document from test resources with a Moshi instance built like the app's ETP
 * reader, checking nested parks, services, steps and team members, and that removing a required
 * field is rejected. Geometry subtypes are chosen by the polymorphic factory from each object's
 * type label.
 */
package com.melretia.sensa.data

import com.melretia.sensa.data.remote.adapter.LoginResponseAdapter
import com.melretia.sensa.data.remote.adapter.TripResponseAdapter
import com.melretia.sensa.data.remote.model.Geometry
import com.melretia.sensa.data.remote.model.TripMessage
import com.melretia.sensa.data.remote.model.TripResponseDTO
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TripResponseDecodingTest {
    // the ETP reader, registered as the app's object graph registers it
    private val moshi = Moshi.Builder()
        .add(LoginResponseAdapter())
        .add(TripResponseAdapter())
        .add(
            PolymorphicJsonAdapterFactory.of(Geometry::class.java, "type")
                .withSubtype(Geometry.Point::class.java, "Point")
                .withSubtype(Geometry.MultiPolygon::class.java, "MultiPolygon")
                .withSubtype(Geometry.Polygon::class.java, "Polygon")
        )
        .build()
    private val adapter = moshi.adapter(TripResponseDTO::class.java)

    @Test
    fun decodesATripDocument() {
        val json = javaClass.getResource("/trip.json")!!.readText()
        val response = adapter.fromJson(json)!!

        assertEquals(1, response.result)
        // A result of 1 is expected to decode into the success variant of the message.
        val trip = response.message as TripMessage.TripSuccess
        assertEquals(4401L, trip.id)
        assertEquals("Three days in the park", trip.name)
        val park = trip.parks.single()
        assertEquals(3, park.parkidEPP)
        assertEquals("Zebra", park.maplayers.fauna!!.single().name)
        assertNull(park.maplayers.flora)
        assertEquals("18:30", park.park_times!!.opening_times.single().open_to)
        assertEquals("minutes", park.park_times!!.warning_times.units)
        assertEquals("P_3_9", park.rangers.single().semid)
        val service = trip.services.single()
        assertEquals(2, service.specific.packagedays)
        val polygon = service.geometry as Geometry.Polygon
        // First ring, third position of the service polygon, in longitude, latitude order.
        assertEquals(listOf(34.9, -2.4), polygon.coordinates[0][2])
        assertEquals(listOf(301), trip.steps.single().excursions.single().services)
        assertEquals("C-77", trip.teamMembers.single().clientid)
    }

    @Test
    fun aMissingRequiredFieldIsRejected() {
        // The trailing comma is removed with the field so the JSON stays valid and only the
        // missing field is tested.
        val json = javaClass.getResource("/trip.json")!!.readText().replace("\"rangerEppId\": \"9\",", "")
        val error = runCatching { adapter.fromJson(json) }.exceptionOrNull()
        // runCatching captures the failure; it must be a JsonDataException whose message names
        // rangerEppId.
        assertTrue(error is JsonDataException && error.message!!.contains("rangerEppId"))
    }
}
