/*
 * Sets the inform bar's final visibility once its slide animation ends: VISIBLE when showing, GONE
 * when hiding.
 */
package app.mainui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.melretia.sensa.ui.MainActivity

class InformBarAnimatorListener(
	private val activity: MainActivity,
	private val show: Boolean
) :
	AnimatorListenerAdapter() {
	override fun onAnimationEnd(animation: Animator) {
		activity.binding.informBar.visibility = if (show) View.VISIBLE else View.GONE
	}
}
