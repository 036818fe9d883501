/*
 * Marks a lifecycle owner that also exposes a shared VisibilityState.
 */
package ui.lifecycle

import androidx.lifecycle.LifecycleOwner

interface ObserverOwner : LifecycleOwner {
    val observer: VisibilityState
}
