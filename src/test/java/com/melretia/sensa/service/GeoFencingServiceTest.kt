/*
 * Drives GeoFencingService with location fixes and reads back the geofence warning it posts.
 * startTheService signs in, stores two open alerts through MessageReceiver, clears their
 * notifications, grants fine location, starts the service, and takes its private location callback
 * and coroutine scope by reflection. fix feeds one location to that callback, joins the checks the
 * scope launched, then returns the text of the notification with id 21.
 */
package com.melretia.sensa.service

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.location.Location
import app.di.appComponent
import app.receiver.MessageReceiver
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.melretia.sensa.SensaApplication
import com.melretia.sensamessaging.format.dto.MessageDTO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.Rule
import testing.BackendRule

/** GeoFencingService as MainActivity starts it, its location callback handed fixes as the fused provider would. */
@RunWith(RobolectricTestRunner::class)
class GeoFencingServiceTest {
    @get:Rule val backend = BackendRule()
    private val app = RuntimeEnvironment.getApplication() as SensaApplication
    private val db = app.appComponent.messagingDatabaseProvider.get()
    private val notifications = app.getSystemService(NotificationManager::class.java)
    /**
     * Both are read by reflection in startTheService, so the names locationCallback and scope must
     * match fields declared in GeoFencingService.
     */
    private lateinit var callback: LocationCallback
    private lateinit var checks: Job

    @Before
    fun startTheService() {
        runBlocking { app.appComponent.secDatasource.get().login("ranger@park.test", "savanna-9") }
        db.userQueries.setPushTokenRegistered(true)
        // an open polygon alert and an open point alert of 500 m, received as SEM sends them
        val receiver = MessageReceiver(db, app.appComponent.splashNotifier.get(), app.appComponent.router.get())
        // Each alert differs only in mid, title, geometry and radius; GeoJSON coordinates list
        // longitude before latitude.
        fun alert(mid: Long, title: String, geo: String, rad: String) = receiver.receive(jacksonObjectMapper().readValue(
            """{"mty":21,"mid":$mid,"sid":"P_3_1","eid":["E_3_$mid"],"msg":"$title","tsp":"2026-07-01T10:00:00Z","geo":$geo,"dta":{"ack":0,"sat":0,"rad":$rad}}""",
            MessageDTO::class.java), false)
        // The polygon spans longitude 34.8 to 34.9 and latitude -2.4 to -2.3, with a null radius.
        alert(2, "Fire", """{"type":"Polygon","coordinates":[[[34.8,-2.4],[34.9,-2.4],[34.9,-2.3],[34.8,-2.3],[34.8,-2.4]]]}""", "null")
        alert(3, "Flood", """{"type":"Point","coordinates":[35.2,-2.6]}""", "500.0")
        // Clears whatever receiving the alerts posted, so later reads see only warnings raised by
        // fixes.
        notifications.cancelAll()

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // create then startCommand runs the service's onCreate and onStartCommand, with the
        // permission already granted.
        val service = Robolectric.buildService(GeoFencingService::class.java, Intent()).create().startCommand(0, 1).get()
        fun field(name: String) = GeoFencingService::class.java.getDeclaredField(name).let { it.isAccessible = true; it.get(service) }
        callback = field("locationCallback") as LocationCallback
        checks = (field("scope") as CoroutineScope).coroutineContext.job
    }

    /** Delivers a fix and returns the geofence warning it gave, if any, once the service has checked it. */
    private fun fix(latitude: Double, longitude: Double): String? {
        notifications.cancelAll()
        callback.onLocationResult(LocationResult.create(listOf(Location("fused").apply { this.latitude = latitude; this.longitude = longitude })))
        // The children are listed after the callback returns, so a check it launched is joined and
        // its notification is posted before being read.
        runBlocking { checks.children.toList().joinAll() }
        // Null when no notification with id 21 was posted since the cancelAll above, which keeps
        // an earlier fix's warning from leaking into this one.
        return shadowOf(notifications).getNotification(21)?.extras?.getString("android.text")
    }

    @Test
    fun fixesInsideThePolygonAndTheRadiusWarn() {
        // (-2.35, 34.85) lies inside the Fire polygon; (-2.602, 35.201) is 0.002 degrees of
        // latitude and 0.001 of longitude from the Flood point, about 250 m, inside its 500 m;
        // (-3.0, 36.0) is outside both.
        assertEquals("Fire", fix(-2.35, 34.85))
        assertEquals("Flood", fix(-2.602, 35.201))
        assertEquals(null, fix(-3.0, 36.0))
    }

    @Test
    fun withFakeLocationOnTheFakePositionIsCheckedInsteadOfTheFix() {
        // The stored position is the inside-polygon point while the delivered fix lies outside
        // both alerts, so a Fire warning shows the stored position was checked.
        db.userQueries.setFakeLocationActivated(true)
        db.userQueries.setCurrentLocation(-2.35, 34.85)
        assertEquals("Fire", fix(-3.0, 36.0))
    }
}
