/*
 * Wraps View.postOnAnimationDelayed in a static method callable from Java.
 */
package app.util

import android.view.View

object ViewAnimationUtils {
    @JvmStatic
    fun postOnAnimationDelayed(view: View, action: Runnable, delayMillis: Long) {
        view.postOnAnimationDelayed(action, delayMillis)
    }
}
