/*
 * Holds an immutable pairing of a TypeMarker with a TypeNode.
 */
package app.pair

import types.TypeMarker
import types.TypeNode

public class TypePair(public val first: TypeMarker, public val second: TypeNode)
