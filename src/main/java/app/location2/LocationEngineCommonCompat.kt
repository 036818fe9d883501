/*
 * Wraps a Mapbox compat LocationEngine with a mutable map from caller-side callbacks to
 * engine-level callbacks. equals, hashCode and toString all read both the engine and the current
 * map contents. As a result, two wrappers are equal only while their engines are equal and their
 * maps hold equal entries.
 */
package app.location2

import android.annotation.SuppressLint
import com.mapbox.common.location.compat.LocationEngine
import com.mapbox.common.location.compat.LocationEngineCallback
import com.mapbox.common.location.compat.LocationEngineResult
import app.location2.a_2
import app.location2.b
import app.location2.f

@SuppressLint("MissingPermission")
class LocationEngineCommonCompat(val compatEngine: LocationEngine) : a_2 {
    /**
     * Each caller-side callback maps to one engine-level callback. Putting the same key again
     * replaces the earlier entry, and the HashMap is not synchronized.
     */
    val callbacks = HashMap<b<f>, LocationEngineCallback<LocationEngineResult>>()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The runtime class must match exactly, so a subclass instance never equals this one.
        if (javaClass != other?.javaClass) return false

        other as LocationEngineCommonCompat

        if (compatEngine != other.compatEngine) return false
        if (callbacks != other.callbacks) return false

        return true
    }

    override fun hashCode(): Int {
        var result = compatEngine.hashCode()
        // Because the map is mutable, the hash changes whenever entries are added or removed. A
        // wrapper kept in a hash-based collection can then no longer be found there.
        result = 31 * result + callbacks.hashCode()
        return result
    }

    override fun toString(): String {
        return "LocationEngineCommonCompat(compatEngine=$compatEngine, callbacks=$callbacks)"
    }
}
