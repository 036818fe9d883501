package app.mainui

import kotlin.jvm.internal.FunctionAdapter

// Adapts a Kotlin lambda to the d2.b.a_2 callback interface
class ClickHandler(val function: () -> Boolean) : d2.b.a_2, FunctionAdapter {
	override fun getFunctionDelegate(): Function<*> = function

	override fun b(): Boolean = function()
	
	/**
	 * Equal only to another d2.b.a_2 that is a FunctionAdapter wrapping an equal lambda; hashCode
	 * matches.
	 */
	override fun equals(other: Any?) = when (other) {
		is d2.b.a_2 -> other is FunctionAdapter && function == other.functionDelegate
		else -> false
	}
	
	override fun hashCode() = function.hashCode()
}
