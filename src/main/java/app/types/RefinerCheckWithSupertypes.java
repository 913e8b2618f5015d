/*
 * A one-argument function: its argument is cast to TypeRefiner, so anything else throws
 * ClassCastException, and a null fails the not-null check. It then fetches the stored type
 * constructor's descriptor, drops it and returns null. Of the five constructor arguments only the
 * type constructor is stored.
 */
package app.types;

import app.types.descriptors.TypeAliasDescriptor;

import app.types2.TypeRefiner;

import functions.UnaryFunction;

import java.util.List;

import app.lambdas.FunctionBase;

import kotlin.jvm.internal.Intrinsics;

public final class RefinerCheckWithSupertypes extends FunctionBase implements UnaryFunction {
    public final TypeConstructor typeConstructor;

    public RefinerCheckWithSupertypes(List list, TypeAliasDescriptor typeAliasDescriptor, TypeAttributes typeAttributes, TypeConstructor classifierDescriptor, boolean z) {
        super(1);
        this.typeConstructor = classifierDescriptor;
    }

    @Override
    public final Object invoke1(Object obj) {
        TypeRefiner kotlinTypeRefiner = (TypeRefiner) obj;
        Intrinsics.checkNotNullParameter(kotlinTypeRefiner, "kotlinTypeRefiner");
        this.typeConstructor.getDescriptor();
        return null;
    }
}
