package app.mainui

import androidx.core.splashscreen.SplashScreen
import kotlin.jvm.internal.FunctionAdapter

// Adapts a Kotlin lambda to the SplashScreen.KeepOnScreenCondition callback interface
class ClickHandler(val function: () -> Boolean) : SplashScreen.KeepOnScreenCondition, FunctionAdapter {
	override fun getFunctionDelegate(): Function<*> = function

	override fun shouldKeepOnScreen(): Boolean = function()
	
	/**
	 * Equal only to another KeepOnScreenCondition that is a FunctionAdapter wrapping an equal lambda; hashCode
	 * matches.
	 */
	override fun equals(other: Any?) = when (other) {
		is SplashScreen.KeepOnScreenCondition -> other is FunctionAdapter && function == other.functionDelegate
		else -> false
	}
	
	override fun hashCode() = function.hashCode()
}
