/*
 * Wraps an element type as a Java GenericArrayType whose name is the element's rendered name plus
 * "[]".
 */
package app.reflect

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type

class GenericArrayTypeImpl(val elementType: Type) : GenericArrayType {
    override fun getGenericComponentType(): Type {
        return elementType
    }

    override fun getTypeName(): String {
        return "${elementType.typeToString()}[]"
    }

    /**
     * Matches any GenericArrayType with an equal component type, consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        return other is GenericArrayType && elementType == other.genericComponentType
    }

    override fun hashCode(): Int = elementType.hashCode()

    override fun toString(): String = typeName
}
