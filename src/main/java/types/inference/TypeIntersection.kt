/*
 * Marker subtype of TypeArgument; TypeRelations.lookupSymbol accepts one and returns a Symbol.
 */
package types.inference

interface TypeIntersection : TypeArgument
