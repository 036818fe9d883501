/*
 * Marker interface: a Type that declares no members of its own.
 */
package types.inference

interface TypeConstructor : Type
