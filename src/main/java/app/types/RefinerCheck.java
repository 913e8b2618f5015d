/*
 * A one-argument function that, given a TypeRefiner, fails on null, reads the stored type
 * constructor's descriptor and returns null. Of its constructor arguments only the type
 * constructor is stored.
 */
package app.types;

import app.types2.TypeRefiner;

import functions.UnaryFunction;

import java.util.List;

import app.lambdas.FunctionBase;

import kotlin.jvm.internal.Intrinsics;

public final class RefinerCheck extends FunctionBase implements UnaryFunction {
    public final TypeConstructor typeConstructor;

    public RefinerCheck(List list, TypeAttributes typeAttributes, TypeConstructor classifierDescriptor, boolean z) {
        super(1);
        this.typeConstructor = classifierDescriptor;
    }

    @Override
    public final Object invoke1(Object obj) {
        TypeRefiner typeRefiner = (TypeRefiner) obj;
        Intrinsics.checkNotNullParameter(typeRefiner, "refiner");
        this.typeConstructor.getDescriptor();
        return null;
    }
}
