package app.util

import com.mapbox.maps.renderer.RenderHandlerThread
import com.mapbox.maps.threading.AnimationThreadController
import unnamed.OnClickCallback

// type selects how the action is run: directly, or handed to the render or animation thread
class ActionRunnable(val type: Int, val action: OnClickCallback) : Runnable {
    override fun run() {
        // Any type other than 0 or 1 is handed to AnimationThreadController.
        when (type) {
            0 -> action()
            1 -> RenderHandlerThread.a(action)
            else -> AnimationThreadController.b(action)
        }
    }
}
