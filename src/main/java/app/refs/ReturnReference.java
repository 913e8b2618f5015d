/*
 * Singleton lambda of arity 1 that takes a callable member and returns its return type, rejecting
 * a null argument before the call.
 */
package app.refs;

import kotlin.jvm.internal.Intrinsics;
import app.settings.CallableMember;

import functions.UnaryFunction;

import references.LambdaBase;

public final class ReturnReference extends LambdaBase implements UnaryFunction {
    public static final ReturnReference instance;

    public ReturnReference(int arity) {
        super(arity);
    }

    static {
        ReturnReference returnReference = new ReturnReference(1);
        instance = returnReference;
    }

    @Override
    public final Object invoke1(Object it) {
        CallableMember member = (CallableMember)it;
        Intrinsics.checkNotNullParameter(member, "it");
        return member.getReturnType();
    }
}
