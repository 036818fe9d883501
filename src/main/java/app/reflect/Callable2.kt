/*
 * Describes a callable declaration's name, parameters, types, modifiers and visibility; call takes
 * positional arguments, while callBy maps them by parameter.
 */
package app.reflect

interface Callable2<out R> : Annotated {
    val name: String
    val parameters: List<ParameterModel>
    val returnType: TypeModel
    val typeParameters: List<TypeParameterModel>
    val visibility: Visibility?

    val isAbstract: Boolean
    val isFinal: Boolean
    val isOpen: Boolean

    val isSuspend: Boolean

    fun call(vararg args: Any?): R
    fun callBy(args: Map<ParameterModel, Any?>): R
}
