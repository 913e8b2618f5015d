/*
 * Static helpers for type checks over a TypeSystemContext, plus one abstract hook, mapSupertype,
 * that subclasses implement to turn a supertype constructor into a type. isSubtypeOf walks
 * supertypes through the checker state's shared deque and visited set, which it initializes before
 * the walk and clears before returning its answer. equalTypes and equalConstructors call each
 * other to compare types structurally, argument by argument, down through nested arguments.
 * matchesConstructor tests a single type against a constructor, with special cases for Nothing,
 * nullable and stub types.
 */
package app.types;

import app.types.sets.SupertypeSet;

import app.types.collections.CollectionsJoinKt;

import java.util.ArrayDeque;
import java.util.Collection;

import app.typesystem.KotlinTypeMarker;
import app.typesystem.TypeArgumentMarker;
import app.typesystem.TypeConstructorMarker;
import app.typesystem.TypeSystemContext;

import kotlin.jvm.internal.Intrinsics;

public abstract class SubtypeChecker {
    // Searches the type and its supertypes for a non-nullable class type or a definitely not-null type.
    public static boolean isSubtypeOf(TypeCheckerState typeCheckerState, KotlinTypeMarker type, SubtypeChecker subtypeChecker) {
        Intrinsics.checkNotNullParameter(typeCheckerState, "<this>");
        Intrinsics.checkNotNullParameter(type, "type");
        TypeSystemContext context = typeCheckerState.typeSystemContext;
        // This fast path answers true before the checker state is initialized or used.
        if ((context.isClassType(type) && !context.isMarkedNullable(type)) || context.isDefinitelyNotNullType(type)) {
            return true;
        }
        // initialize must set up supertypesDeque and supertypesSet; the checkNotNull calls below
        // throw if either is still null.
        typeCheckerState.initialize();
        ArrayDeque<KotlinTypeMarker> arrayDeque = typeCheckerState.supertypesDeque;
        Intrinsics.checkNotNull(arrayDeque);
        SupertypeSet supertypeSet = typeCheckerState.supertypesSet;
        Intrinsics.checkNotNull(supertypeSet);
        // The start type is pushed to the front and popped from the front, while supertypes are
        // appended at the tail, so types are examined first in, first out.
        arrayDeque.push(type);
        while (!arrayDeque.isEmpty()) {
            // Once more than 1000 types have been visited, the next pass throws
            // IllegalStateException listing them. For example, 1001 visited types with work still
            // queued fail instead of looping on.
            if (supertypeSet.size <= 1000) {
                KotlinTypeMarker current = (KotlinTypeMarker) arrayDeque.pop();
                Intrinsics.checkNotNullExpressionValue(current, "current");
                // add gives false for a type already seen, so cycles and repeated supertypes are
                // expanded only once.
                if (supertypeSet.add(current)) {
                    boolean i = context.isMarkedNullable(current);
                    SubtypeChecker none = SupertypeSelectors.none;
                    SubtypeChecker subtypeChecker2;
                    // A nullable current type gets the none selector, which is then turned into
                    // null, so that type's supertypes are not expanded. The same happens when the
                    // caller passes none itself.
                    if (i) {
                        subtypeChecker2 = none;
                    } else {
                        subtypeChecker2 = subtypeChecker;
                    }
                    if (Intrinsics.areEqual(subtypeChecker2, none)) {
                        subtypeChecker2 = null;
                    }
                    if (subtypeChecker2 == null) {
                        continue;
                    } else {
                        // Each supertype constructor is mapped to a type by the chosen selector.
                        // The first one that is a non-nullable class type or definitely not-null
                        // ends the walk with true; the rest are queued.
                        for (TypeConstructorMarker typeConstructorMarker : (Collection<TypeConstructorMarker>) context.supertypes(context.typeConstructor(current))) {
                            KotlinTypeMarker a = subtypeChecker2.mapSupertype(typeCheckerState, typeConstructorMarker);
                            boolean x = context.isClassType(a);
                            if ((!x || context.isMarkedNullable(a)) && !context.isDefinitelyNotNullType(a)) {
                                arrayDeque.add(a);
                            } else {
                                typeCheckerState.clear();
                                return true;
                            }
                        }
                    }
                }
            } else {
                throw new IllegalStateException(("Too many supertypes for type: " + type + ". Supertypes = "
                        + CollectionsJoinKt.joinToString(supertypeSet, null, null, null, null, 63)).toString());
            }
        }
        // The queue ran dry with no match, so the answer is false.
        typeCheckerState.clear();
        return false;
    }

    /**
     * Nothing matches any constructor. A nullable type never matches. A stub type matches when the
     * state lets stub types equal anything. Otherwise the constructors must be equal.
     */
    public static boolean matchesConstructor(TypeCheckerState typeCheckerState, KotlinTypeMarker type, TypeArgumentMarker typeArgumentMarker) {
        TypeSystemContext context = typeCheckerState.typeSystemContext;
        // The Nothing check comes first, so a type the context reports as Nothing matches even
        // when it is marked nullable.
        if (context.isNothing(type)) {
            return true;
        }
        if (context.isMarkedNullable(type)) {
            return false;
        }
        if (typeCheckerState.stubTypesEqualToAnything && context.isStubType(type)) {
            return true;
        }
        return context.areEqualTypeConstructors(context.typeConstructor(type), typeArgumentMarker);
    }

    /**
     * Maps one supertype constructor to the type that isSubtypeOf tests and queues. isSubtypeOf
     * never asks the none selector, because it turns that selector into null first.
     */
    public abstract KotlinTypeMarker mapSupertype(TypeCheckerState typeCheckerState, TypeConstructorMarker typeConstructorMarker);

    public static boolean equalTypes(TypeSystemContext typeSystemContext, KotlinTypeMarker type, KotlinTypeMarker type2) {
        // Cheap checks come first: argument count, nullability mark, whether each is definitely
        // not-null, and equal constructors. Failing any of them gives false without looking at
        // arguments.
        if (typeSystemContext.argumentsCount(type) == typeSystemContext.argumentsCount(type2) && typeSystemContext.isMarkedNullable(type) == typeSystemContext.isMarkedNullable(type2) && (typeSystemContext.asDefinitelyNotNullType(type) == null) == (typeSystemContext.asDefinitelyNotNullType(type2) == null) && typeSystemContext.areEqualTypeConstructors(typeSystemContext.typeConstructor(type), typeSystemContext.typeConstructor(type2))) {
            // When the context reports identical arguments, the per-argument loop is skipped.
            if (typeSystemContext.identicalArguments(type, type2)) {
                return true;
            }
            int argumentsCount = typeSystemContext.argumentsCount(type);
            for (int i = 0; i < argumentsCount; i++) {
                TypeProjection argument = typeSystemContext.getArgument(type, i);
                TypeProjection argument2 = typeSystemContext.getArgument(type2, i);
                if (typeSystemContext.isStarProjection(argument) != typeSystemContext.isStarProjection(argument2)) {
                    return false;
                }
                // Star projections carry no variance or type to compare, so two stars count as
                // equal. For List<out A> against List<in A>, the variances differ and the result
                // is false.
                if (!typeSystemContext.isStarProjection(argument)) {
                    if (typeSystemContext.getVariance(argument) != typeSystemContext.getVariance(argument2)) {
                        return false;
                    }
                    // This recurses through equalConstructors, so the depth follows how deeply the
                    // arguments nest.
                    if (!equalConstructors(typeSystemContext, typeSystemContext.getType(argument), typeSystemContext.getType(argument2))) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    public static boolean equalConstructors(TypeSystemContext typeSystemContext, TypeConstructorMarker typeConstructorMarker, TypeConstructorMarker typeConstructorMarker2) {
        // Reference equality is the shortcut. Otherwise both must be simple types, compared with
        // equalTypes, or both type parameters, whose lower and upper bounds must both be equal.
        // Any other mix, such as one simple type and one parameter, is false.
        if (typeConstructorMarker == typeConstructorMarker2) {
            return true;
        }
        SimpleType simpleType = typeSystemContext.asSimpleType(typeConstructorMarker);
        SimpleType simpleType2 = typeSystemContext.asSimpleType(typeConstructorMarker2);
        if (simpleType != null && simpleType2 != null) {
            return equalTypes(typeSystemContext, simpleType, simpleType2);
        }
        TypeParameter typeParameter = typeSystemContext.asTypeParameter(typeConstructorMarker);
        TypeParameter typeParameter2 = typeSystemContext.asTypeParameter(typeConstructorMarker2);
        if (typeParameter != null && typeParameter2 != null) {
            return equalTypes(typeSystemContext, typeSystemContext.lowerBound(typeParameter), typeSystemContext.lowerBound(typeParameter2)) && equalTypes(typeSystemContext, typeSystemContext.upperBound(typeParameter), typeSystemContext.upperBound(typeParameter2));
        }
        return false;
    }
}
