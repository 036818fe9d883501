/*
 * Adapts the engine's LocationEngineCallback to the app's b<f> callback. Failures pass through
 * unchanged, and each successful result is wrapped in a new f before delivery.
 */
package app.location2

import com.mapbox.common.location.compat.LocationEngineCallback
import com.mapbox.common.location.compat.LocationEngineResult
import app.location2.b
import app.location2.f

/**
 * 将[LocationEngineCallback]的结果转发给包装的回调
 *
 * @property callback 接收成功/失败结果的回调
 */
 class LocationEngineResultCallback(
    private val callback: b<f>
) : LocationEngineCallback<LocationEngineResult> {

    override fun onFailure(exception: Exception) {
        callback.onFailure(exception)
    }

    /**
     * A fresh f is built for every result; nothing is cached here.
     */
    override fun onSuccess(result: LocationEngineResult) {
        callback.onSuccess(f(result))
    }
}
