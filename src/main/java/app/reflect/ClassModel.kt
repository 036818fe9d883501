/*
 * Describes a reflected class: its constructors, supertypes, nested classes, members and modifier
 * flags such as data, companion, inner and fun.
 */
package app.reflect

interface ClassModel<T : Any> : DeclarationContainer, Classifier, Annotated {
    val constructors: Collection<FunctionModel<T>>
    val isAbstract: Boolean
    val supertypes: List<ClassModel<out T>>

    val isCompanion: Boolean
    val isData: Boolean

    val qualifiedName: String?
    val nestedClasses: Collection<ClassModel<*>>
    val objectInstance: T?
    val isInner: Boolean
    val isFun: Boolean
    val members: Collection<Callable2<*>>
}
