/*
 * Operations a type checker runs over abstract type views such as AnyType, SimpleType,
 * FlexibleType, CapturedType, TypeConstructor, TypeArgument and TypeParameter, on top of the
 * isSubtype check inherited from TypeRelation. The methods fall into predicates (the is...
 * checks), conversions between views (the as... methods), accessors for arguments, parameters,
 * bounds and supertypes, and builders that change nullability or form intersections. Several
 * results are raw List or Collection values, so callers get no element-type checking from the
 * compiler.
 */
package app.types2;

import typecheck.CheckState;

import java.util.Collection;
import java.util.List;

public interface TypeContext extends TypeRelation {
    /**
     * Takes a raw List, so nothing here enforces the element type of the types being intersected.
     */
    AnyType createIntersection(List types);

    RawType asRawType(FlexibleType type);

    boolean isInterface(AnyType type);

    boolean isMarkedNullable(TypeConstructor constructor);

    boolean isTypeAlias(AnyType type);

    Collection getSupertypes(SimpleType type);

    boolean isNullable(TypeConstructor constructor);

    boolean isNothing(AnyType type);

    boolean isStub(TypeConstructor constructor);

    boolean isIntersection(SimpleType type);

    boolean isCaptured(TypeConstructor constructor);

    TypeArgument getArgument(SimpleType type, int index);

    /**
     * Works on a Function1Callback argument list such as a TypeList, which implements that
     * interface; getTypeArgument reads one entry by index and getArgumentList produces such a list
     * from a SimpleType.
     */
    int argumentCount(Function1Callback arguments);

    List getArguments(TypeConstructor constructor);

    boolean isRecursive(TypeConstructor constructor);

    int getParameterCount(TypeConstructor constructor);

    Collection getConstructorSupertypes(TypeConstructor constructor);

    TypeArgument getArgumentAt(AnyType type, int index);

    boolean isTypeVariable(TypeConstructor constructor);

    boolean isInlineClass(SimpleType type);

    FlexibleType asFlexibleType(AnyType type);

    NotNullType asNotNullType(SimpleType type);

    TypeParameter getTypeParameter(TypeConstructor constructor);

    boolean isConst(SimpleType type);

    SimpleType getLowerBound(AnyType type);

    boolean isUnresolved(AnyType type);

    boolean isDynamic(SimpleType type);

    int getArgumentCount(AnyType type);

    /**
     * makeDefinitelyNotNull, withNullability and withMarkedNullability each return a type and take
     * the type to change as an argument rather than changing it in place.
     */
    AnyType makeDefinitelyNotNull(AnyType type);

    SimpleType lowerBoundOf(FlexibleType type);

    boolean isSameClass(CapturedType type);

    TypeConstructor getConstructor(SimpleType type);

    boolean isCapturedStar(AnyType type);

    boolean isValueClass(AnyType type);

    SimpleType withNullability(SimpleType type, boolean nullable);

    AnyType withMarkedNullability(AnyType type, boolean nullable);

    boolean isFlexible(AnyType type);

    boolean areEqualTypes(TypeParameter parameter, TypeConstructor constructor);

    /**
     * getKind and getWithUsage use UsageContext, whose three values are FOR_SUBTYPING,
     * FOR_INCORPORATION and FROM_EXPRESSION.
     */
    UsageContext getKind(CapturedType type);

    SimpleType upperBoundOf(FlexibleType type);

    TypeArgument getTypeProjection(AnyType type);

    boolean isSameType(TypeConstructor first, TypeConstructor second);

    List getTypeArguments(AnyType type);

    boolean isStaticType(SimpleType type);

    AnyType getAbbreviatedType(CapturedType type);

    /**
     * The policy type comes from CheckState, which ties this contract to the typecheck package.
     */
    CheckState.SupertypePolicy getSupertypePolicy(SimpleType type);

    TypeConstructor typeConstructorOf(AnyType type);

    TypeArgument getTypeArgument(Function1Callback arguments, int index);

    CapturedType asCapturedType(SimpleType type);

    /**
     * Variance is reported as a ProjectionKind, both for a use-site argument here and for a
     * declared parameter in getVarianceOf.
     */
    ProjectionKind getProjectionKindOf(TypeArgument argument);

    SimpleType getUpperBound(AnyType type);

    boolean isFinal(AnyType type);

    boolean isDenotable(AnyType type);

    boolean isStarProjection(TypeArgument argument);

    CapturedTypeConstructor getCapturedConstructor(CapturedType type);

    SimpleType getDelegatedType(NotNullType type);

    TypeParameter getTypeParameterAt(TypeConstructor constructor, int index);

    boolean isAbstract(SimpleType type);

    AnyType getTypeOfProjection(TypeArgument argument);

    boolean isAbstractClass(CapturedType type);

    List getCommonSupertypes(SimpleType type, TypeConstructor constructor);

    ProjectionKind getVarianceOf(TypeParameter parameter);

    SimpleType getWithUsage(SimpleType type, UsageContext context);

    DynamicType asDynamicType(FlexibleType type);

    List getBoundsOf(TypeParameter parameter);

    Function1Callback getArgumentList(SimpleType type);

    boolean isPrimitive(TypeConstructor constructor);

    SimpleType asSimpleType(AnyType type);

    boolean isReified(SimpleType type);

    boolean isError(AnyType type);

    TypeArgument getProjectionOf(CapturedTypeConstructor constructor);

    SimpleType getLowerType(SimpleType type);
}
