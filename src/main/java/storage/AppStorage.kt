package storage

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeoutOrNull
import logging.AppLogger
import repository.AuthRepository
import java.util.concurrent.TimeUnit

/**
 * The user's position as the app stores it (MainActivity's locationManager): each fix from the
 * fused location provider is written to the user row through [AuthRepository.updateLocation], where
 * the messages that carry a position read it. While a fake location is active the repository keeps
 * the stored one. Nothing is requested without a location permission.
 */
class AppStorage(
    private val context: Context,
    private val authRepository: AuthRepository,
) {
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val client: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(context)
    }
    private var started = false

    private val callback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            result.lastLocation?.let { location -> scope.launch { save(location) } }
        }
    }

    /** True when fine or coarse location is granted. */
    fun hasPermission(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /** Starts the position updates (once; later calls do nothing until [stop]). */
    @SuppressLint("MissingPermission")
    fun start() {
        if (started || !hasPermission()) return
        try {
            val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, TimeUnit.MINUTES.toMillis(1))
                .setMinUpdateIntervalMillis(TimeUnit.SECONDS.toMillis(30))
                .build()
            client.requestLocationUpdates(request, callback, Looper.getMainLooper())
            started = true
        } catch (e: Exception) {
            AppLogger.e(e)
        }
    }

    /**
     * Stores a fresh position now (before a message that carries it is sent): the current fix, or
     * the last known one when none comes within [REFRESH_TIMEOUT_MS].
     */
    @SuppressLint("MissingPermission")
    suspend fun refresh() {
        if (!hasPermission()) return
        val location = try {
            withTimeoutOrNull(REFRESH_TIMEOUT_MS) {
                client.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null).await()
            } ?: withTimeoutOrNull(REFRESH_TIMEOUT_MS) { client.lastLocation.await() }
        } catch (e: Exception) {
            AppLogger.e(e)
            null
        }
        location?.let { save(it) }
    }

    /** Stops the position updates that [start] requested. */
    fun stop() {
        if (!started) return
        started = false
        try {
            client.removeLocationUpdates(callback)
        } catch (e: Exception) {
            AppLogger.e(e)
        }
    }

    private suspend fun save(location: Location) {
        try {
            authRepository.updateLocation(false, location.latitude, location.longitude)
        } catch (e: Exception) {
            AppLogger.e(e)
        }
    }

    companion object {
        const val REFRESH_TIMEOUT_MS = 3000L
    }
}
