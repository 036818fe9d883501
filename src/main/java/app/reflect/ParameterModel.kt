/*
 * Describes one parameter: its position, optional name, vararg and optional flags, and kind.
 */
package app.reflect

interface ParameterModel : Annotated {
    val isVararg: Boolean
    val isOptional: Boolean
    val index: Int
    val name: String?
    val type: md.l0_2
    val kind: Int
}
