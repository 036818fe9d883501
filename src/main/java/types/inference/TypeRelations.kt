/*
 * Declares the queries an inference step can ask about types. These include kind checks that
 * return Boolean, such as interface, abstract, final, sealed and enum, and structural lookups such
 * as supertypes, bounds, components, arguments and members. There are also conversions such as
 * erasure, substitution and a change of nullability. Every object parameter is declared nullable,
 * so each implementation decides what null means, and areEquivalent comes in through TypeEquality.
 */
package types.inference

import types.capture.KindInfo
import types.capture.ResolvedTypeInfo
import types.core.BasicType
import types.core.ComponentType
import types.core.ConcreteType
import types.core.Substitutor
import types.core.TypeBounds
import types.core.TypeComponent
import types.core.TypeKind
import types.descriptors.Symbol
import java.util.ArrayList

interface TypeRelations : TypeEquality {
    fun isRawType(typeInfo: TypeInfo?): Boolean
    fun isInterface(typeInfo: TypeModel?): Boolean
    fun isAbstract(typeInfo: TypeModel?): Boolean
    /**
     * upperBound takes any Type, while upperBoundOf takes only a TypeParameter; both return a
     * ConcreteType.
     */
    fun upperBound(type: Type?): ConcreteType
    fun getSuperclass(typeInfo: TypeModel?): BasicType
    fun erasure(type: Type?): Type
    fun arity(typeArgument: TypeParameter?): Int
    fun getComponent(typeInfo: TypeModel?): TypeComponent
    fun lookupSymbol(symbol: TypeIntersection?): Symbol
    fun getTypeParameters(typeInfo: TypeModel?): TypeParameterHolder
    /**
     * Positional lookup. getArg, getParamAt and getTypeAt also take an Int index, while indexOfArg
     * goes the other way, from a projection to its index.
     */
    fun getArgument(typeArgument: TypeArgument?, index: Int): TypeProjection
    fun upperBoundOf(param: TypeParameter?): ConcreteType
    fun depth(type: Type?): Int
    fun countParams(params: TypeParameterHolder?): Int
    /**
     * Returns a nullable result, as getComponentType, intersect, getTypeKind, getKindInfo and
     * getOwner also do; callers must handle null from each of them.
     */
    fun getVariance(typeInfo: TypeInfo?): ConcreteType?
    fun inferenceMode(typeInfo: TypeInfo?): InferenceMode
    fun isPrimitive(type: Type?): Boolean
    fun isArray(type: Type?): Boolean
    fun getComponentType(type: Type?): ComponentType?
    fun intersect(types: ArrayList<*>?): ConcreteType?
    fun isFinal(typeInfo: TypeModel?): Boolean
    fun isNullable(type: Type?): Boolean
    fun withNullability(typeInfo: TypeModel?, isNullable: Boolean): BasicType
    fun toTypeInfo(typeInfo: TypeInfo?): ResolvedTypeInfo
    /**
     * minBound and maxBound both take a TypeConstructor and return a BasicType.
     */
    fun minBound(typeConstructor: TypeConstructor?): BasicType
    fun isSealed(typeInfo: TypeModel?): Boolean
    fun getMember(symbol: Type?): BasicType
    fun substitute(substitution: ProperType?): Substitutor
    fun maxBound(typeConstructor: TypeConstructor?): BasicType
    fun getOwner(declaration: Type?): TypeModel?
    fun asType(typeInfo: TypeModel?): TypeInfo
    fun isStatic(type: Type?): Boolean
    fun getBounds(typeInfo: TypeModel?): TypeBounds
    fun isSameType(typeInfo: TypeArgument?, isNullable: TypeArgument?): Boolean
    fun getArg(declaration: Type?, index: Int): TypeParameter
    fun getTypeKind(typeInfo: Type?): TypeKind?
    fun isEnum(typeInfo: TypeModel?): Boolean
    fun indexOfArg(projection: TypeProjection?): Int
    fun isGeneric(type: Type?): Boolean
    fun isCaptured(type: TypeArgument?): Boolean
    fun isIntersection(type: TypeArgument?): Boolean
    fun getParamAt(params: TypeParameterHolder?, index: Int): TypeParameter
    fun isAnnotation(typeInfo: TypeModel?): Boolean
    fun asCompound(type: Type?): TypeArgument
    /**
     * Returns Set<*>, so callers must cast the members they read.
     */
    fun getAllMembers(typeInfo: TypeModel?): Set<*>
    fun isContainedBy(child: TypeProjection?, projection: TypeArgument?): Boolean
    fun isRecursive(type: TypeArgument?): Boolean
    fun getDeclaration(type: Type?): TypeModel
    /**
     * The only member here that returns nothing.
     */
    fun addBound(param: TypeModel?, bound: TypeArgument?)
    fun getTypeAt(typeArgument: TypeModel?, index: Int): TypeParameter
    fun sizeOf(typeArgument: TypeArgument?): Int
    fun getSupertypes(type: TypeArgument?): Collection<Type>
    fun isUnbounded(param: TypeArgument?): Boolean
    fun projectOut(type: TypeWildcard?): BasicType
    fun getKindInfo(typeInfo: TypeModel?): KindInfo?
    fun isErrorType(type: TypeArgument?): Boolean
    fun isStarProjection(projection: TypeArgument?): Boolean
    fun isVarargs(typeInfo: TypeInfo?): Boolean
    fun isTypeArgument(typeParameter: TypeParameter?): Boolean
    fun isWildcard(type: TypeArgument?): Boolean
    fun isDeprecated(typeInfo: TypeModel?): Boolean
}
