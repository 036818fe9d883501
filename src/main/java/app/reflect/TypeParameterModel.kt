/*
 * Describes a type parameter by its name and declared upper-bound types.
 */
package app.reflect

interface TypeParameterModel : Classifier {
    val name: String
    val upperBounds: List<TypeModel>
}
