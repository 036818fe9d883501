/*
 * Describes a type by its classifier, its type arguments and whether nullability is marked.
 */
package app.reflect

interface TypeModel : Annotated {
    val arguments: List<TypeProjection>
    val classifier: Classifier?
    val isMarkedNullable: Boolean
}
