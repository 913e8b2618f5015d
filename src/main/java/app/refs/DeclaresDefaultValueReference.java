/*
 * Singleton function reference of arity 1 for the declaresDefaultValue member of ValueParameter.
 * The owner, name and signature methods describe that member, and invoke1 calls it on its single
 * argument.
 */
package app.refs;

import kotlin.jvm.internal.Intrinsics;
import app.settings.ValueParameter;

import descriptors.ValueParameterImpl;

import functions.UnaryFunction;

import meta.ClassInfo;

import references.FunctionRef;
import references.ReflectionSupport;

public final class DeclaresDefaultValueReference extends FunctionRef implements UnaryFunction {
    public static final DeclaresDefaultValueReference instance;

    public DeclaresDefaultValueReference(int arity) {
        super(arity);
    }

    static {
        DeclaresDefaultValueReference declaresDefaultValueReference = new DeclaresDefaultValueReference(1);
        instance = declaresDefaultValueReference;
    }

    @Override
    public final ClassInfo getOwner() {
        return ReflectionSupport.factory.classOf(ValueParameter.class);
    }

    @Override
    public final String getName() {
        return "declaresDefaultValue";
    }

    @Override
    public final String getSignature() {
        // JVM descriptor form: "()Z" means the member takes no arguments and returns a boolean.
        return "declaresDefaultValue()Z";
    }

    @Override
    public final Object invoke1(Object p0) {
        ValueParameter parameter = (ValueParameter)p0;
        Intrinsics.checkNotNullParameter(parameter, "p0");
        return ((ValueParameterImpl) parameter).declaresDefaultValue();
    }
}
