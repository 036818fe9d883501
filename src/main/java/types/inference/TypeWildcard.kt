/*
 * Marker subtype of TypeModel; TypeRelations.projectOut takes one and returns a BasicType.
 */
package types.inference

interface TypeWildcard : TypeModel
