/*
 * Animates the inform bar's vertical offset over the platform's medium animation time;
 * InformBarAnimatorListener sets the bar's visibility only after the slide finishes.
 */
package app.mainui

import android.view.animation.AccelerateDecelerateInterpolator
import com.melretia.sensa.ui.MainActivity

class InformBarAnimation(private val show: Boolean, private val activity: MainActivity) : () -> Unit {
	
	override fun invoke(){
		// Showing moves the bar up by its full measured height, and hiding returns it to zero
		// offset.
		val translationY = if (show) -activity.binding.informBar.measuredHeight.toFloat() else 0f
		val duration =
			activity.resources.getInteger(android.R.integer.config_mediumAnimTime)
		
		activity.binding.informBar.animate()
			.translationY(translationY)
			.setDuration(duration.toLong())
			.setInterpolator(AccelerateDecelerateInterpolator())
			.setListener(InformBarAnimatorListener(activity, show))
	}
}
