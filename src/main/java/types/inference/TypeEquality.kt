/*
 * A single query that decides whether two nullable TypeModel values are equivalent.
 */
package types.inference

interface TypeEquality {
    abstract fun areEquivalent(c1: TypeModel?, c2: TypeModel?): Boolean
}
