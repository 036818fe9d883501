/*
 * Extends a callable with function modifiers: external, infix, inline, operator and suspend.
 */
package app.reflect

interface FunctionModel<out R> : Callable2<R>, Function<R> {
    val isExternal: Boolean
    val isInfix: Boolean
    val isInline: Boolean
    val isOperator: Boolean
    override val isSuspend: Boolean
}
