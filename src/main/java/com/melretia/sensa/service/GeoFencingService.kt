/*
 * Runs a foreground service that asks for high-accuracy location updates and, on each update,
 * tests the position against the open alerts stored in the local database. onCreate creates the
 * notification channel and puts the service in the foreground. onStartCommand checks location
 * permission and registers locationCallback only once. Each callback result moves to an IO
 * coroutine and calls checkGeoFence, which parses each alert's geometry JSON. It tests polygons by
 * ray casting and points by distance against the alert radius, and it notifies for the first match
 * only. onDestroy removes the callback and cancels the scope.
 */
package com.melretia.sensa.service

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.location.Location
import android.os.Build
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import app.extensions.mercator
import kotlinx.coroutines.flow.first
import com.google.android.gms.location.FusedLocationProviderClient
import app.mapbox.tiles.FeatureFlags
import app.messaging.ForegroundLocationService
import app.messaging.SplashNotifier
import repository.AuthRepository
import repository.MessageRepository
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.melretia.sensa.data.remote.model.Geometry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import park.sync.GeometryMapper
import java.util.concurrent.TimeUnit

class GeoFencingService : ForegroundLocationService() {

    lateinit var geometryMapper: GeometryMapper
    lateinit var messageRepository : MessageRepository
    lateinit var authRepository: AuthRepository

    private lateinit var fusedLocationClient: FusedLocationProviderClient

    lateinit var sensaNotificationManager : SplashNotifier

    private var notificationManager: NotificationManager? = null
    private val channelId = "sensageofencing"
    private val channelName = "Geo fencing"

    /**
     * Coroutines started by location results run on the IO dispatcher, and onDestroy cancels this
     * scope so checks still pending stop with the service.
     */
    private val scope = CoroutineScope(Dispatchers.IO + FeatureFlags.newJob())

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()

        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val version = Build.VERSION.SDK_INT
        if (version >= 26) {
            val chan = NotificationChannel(
                channelId,
                channelName, NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager?.createNotificationChannel(chan)
        }
        // API level 26 matches both this check and the one above, so it gets the channel but still
        // takes this branch. Up to level 26 the service enters the foreground with an empty
        // Notification and returns, so the builder below is used only from level 27 up.
        if (version <= 26) {
            startForeground(1, Notification())
            return
        }
        val notification: NotificationCompat.Builder =
            NotificationCompat.Builder(this, channelId)
                .setOngoing(true)
                .setContentTitle("Sensa geo Fencing")
                .setContentText("")
        // Above API level 29 the location foreground-service type is passed explicitly.
        if (version > 29) {
            startForeground(
                1,
                notification.build(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
            )
        } else {
            startForeground(1, notification.build())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The client is created only in onStartCommand after the permission check passes, so the
        // guard avoids touching an uninitialized lateinit when the service stops before that.
        if (this::fusedLocationClient.isInitialized) fusedLocationClient.removeLocationUpdates(locationCallback)
        scope.coroutineContext.cancel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent == null) {
            stopSelf()
            return START_NOT_STICKY
        }

        // Either fine or coarse permission is enough; with neither the service stops itself.
        if (ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            stopSelf()
        }  else if (!this::fusedLocationClient.isInitialized) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
            val interval = TimeUnit.MINUTES.toMillis(1)
            val minUpdateInterval = TimeUnit.SECONDS.toMillis(30)
            val maxUpdateDelayMillis = TimeUnit.MINUTES.toMillis(2)

            // Asks for a fix about every minute, never faster than every 30 seconds, with delivery
            // batched for up to 2 minutes, and waits for an accurate first fix; callbacks arrive
            // on the main looper.
            val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, interval)
                .setMaxUpdateDelayMillis(maxUpdateDelayMillis)
                .setMinUpdateIntervalMillis(minUpdateInterval)
                .setWaitForAccurateLocation(true).build()
            fusedLocationClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper())
        }
        return Service.START_NOT_STICKY
    }

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            // Nothing orders these launches, so checks for successive results can overlap. When
            // the user's fakeLocationActivated flag is set, the stored coordinates replace the
            // device fix. A result with no lastLocation checks nothing.
            scope.launch {
                val authenticatedUser = authRepository.getUser()
                if (authenticatedUser != null && authenticatedUser.fakeLocationActivated) {
                    val latitude = authenticatedUser.currentLatitude;
                    val longitude = authenticatedUser.currentLongitude;
                    checkGeoFence(latitude, longitude)
                } else {
                    locationResult.lastLocation?.let { location ->
                        val latitude = location.latitude
                        val longitude = location.longitude
                        checkGeoFence(latitude, longitude)
                    }
                }
            }
        }
    }

    private suspend fun checkGeoFence(latitude: Double, longitude: Double) {
        // first() takes a single snapshot of the open alerts, so alerts added during the check are
        // not seen.
        val alerts = messageRepository.dataSource.database.messageQueries.selectAllOpenAlert()
            .asFlow().mapToList().first()
        for (alert in alerts) {
            // If parsing gives null or another geometry type, the else branch leaves isInAlert
            // false.
            val geometry = geometryMapper.moshi.adapter(Geometry::class.java).fromJson(alert.geometry)
            var isInAlert = false;
            when (geometry) {
                is Geometry.Polygon -> {
                    // Vertices are [longitude, latitude]. flatten joins every ring into one vertex
                    // sequence.
                    val lngLats = geometry.coordinates.flatten().map { Pair(it[0], it[1]) }
                    if (lngLats.isNotEmpty()) {
                        // Ray casting over rhumb-line edges: an odd number of crossings means inside
                        var inside = false;
                        // Starting from the last vertex makes the first edge run from the last
                        // vertex to the first, closing the ring. x is the target latitude and y
                        // its longitude, in radians.
                        val position = lngLats.last()
                        val x = Math.toRadians(latitude)
                        val y = Math.toRadians(longitude)
                        var currentX = Math.toRadians(position.second.toDouble())
                        var currentY = Math.toRadians(position.first.toDouble())
                        for (point in lngLats) {
                            var dy = y - currentY
                            // Wraps the longitude difference into [-π, π): dy = 3.5 gives (3.5 +
                            // π) mod 2π − π ≈ −2.7832, which is 3.5 − 2π.
                            if (!(dy >= -Math.PI && dy < Math.PI)) {
                                dy = ((dy - -Math.PI) % (2 * Math.PI) + 2 * Math.PI) % (2 * Math.PI) + -Math.PI
                            }
                            // A point equal to a vertex is inside
                            if ((x == currentX && dy == 0.0)) {
                                inside = true;
                                break;
                            }
                            val pointX = Math.toRadians(point.second.toDouble())
                            val pointY = Math.toRadians(point.first.toDouble())

                            var dPointY = pointY - currentY
                            if (!(dPointY >= -Math.PI && dPointY < Math.PI)) {
                                dPointY = ((dPointY - -Math.PI) % (2 * Math.PI) + 2 * Math.PI) % (2 * Math.PI) + -Math.PI
                            }
                            // An edge can count only when dy lies in [0, dPointY) or [dPointY, 0),
                            // and only when the target and both ends lie strictly between the
                            // poles. The target may be at the north pole.
                            val intersect = if (!(dy >= 0 && dy >= dPointY) && !(dy < 0 && dy < dPointY) &&
                                !(x <= -Math.PI / 2) && !(currentX <= -Math.PI / 2) && !(pointX <= -Math.PI / 2) &&
                                !(currentX >= Math.PI / 2) && !(pointX >= Math.PI / 2) &&
                                !(dPointY <= -Math.PI)
                            ) {
                                // Latitude on the edge at the target's longitude, interpolated
                                // linearly in longitude: currentX = 0, pointX = 0.2, dPointY =
                                // 0.4, dy = 0.1 gives 0.05.
                                val linearLat = ((dy * (pointX )) + ((dPointY - dy) * currentX)) / dPointY
                                // If both ends are at or above the equator and the target is below
                                // the line, there is no crossing. If both ends are at or below it
                                // and the target is on or above the line, or the target is at the
                                // north pole, there is a crossing.
                                if (currentX >= 0 && pointX >= 0 && x < linearLat) {
                                    false
                                } else if ((currentX <= 0 && pointX <= 0 && x >= linearLat) || x >= Math.PI / 2) {
                                    true
                                } else {
                                    // Otherwise the interpolation is repeated on mercator values,
                                    // and the edge counts when the target's value is at or above
                                    // it.
                                    mercator(x) >= (mercator(pointX) * dy + mercator(currentX) * (dPointY - dy)) / dPointY
                                }
                            } else {
                                false
                            }

                            // Each crossing flips the parity, so an odd count leaves inside true.
                            if (intersect) {
                                inside = !inside;
                            }
                            currentX = pointX
                            currentY = pointY
                        }
                        isInAlert = inside
                    }
                }
                is Geometry.Point -> {
                    val location1 = Location("")
                    location1.latitude = latitude
                    location1.longitude = longitude

                    val location2 = Location("")
                    location2.latitude = geometry.coordinates[1]
                    location2.longitude = geometry.coordinates[0]

                    // distanceTo returns meters, compared with alert.radius. A null radius becomes
                    // 0.0, and a distance is never negative, so such an alert never matches.
                    val distanceInMeters = location1.distanceTo(location2).toDouble()
                    if (distanceInMeters < (alert.radius ?: 0.0)) {
                        isInAlert = true;
                    }
                }
                else -> {}
            }

            if (isInAlert) {
                // send notification
                val msg = alert.title ?: ""
                sensaNotificationManager.showNotification(21, "GeoFence alert", msg)
                // break stops at the first matching alert, so each location update raises at most
                // one notification.
                break;
            }
        }
    }
}
