/*
 * Names three inference modes: subtyping, incorporation and inference from an expression.
 */
package types.inference

enum class InferenceMode {
    FOR_SUBTYPING, FOR_INCORPORATION, FROM_EXPRESSION
}
