/*
 * Sets a VisibilityState's visible flag to true on ON_START and false on ON_STOP; every other
 * lifecycle event leaves the flag unchanged.
 */
package ui.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class VisibilityObserver(val state: VisibilityState) : LifecycleEventObserver {
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        if (event == Lifecycle.Event.ON_START) {
            state.visible = true
        } else if (event == Lifecycle.Event.ON_STOP) {
            state.visible = false
        }
    }
}
