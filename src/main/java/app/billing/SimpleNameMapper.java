/*
 * Casts its single argument to FlowItem and returns the runtime simple class name of that object.
 * INSTANCE is one shared copy built with arity 1.
 */
package app.billing;

import app.flow.FlowItem;

import common.Preconditions;

import functions.SingleArgFunction;

import lambdas.ArityFunction;

public final class SimpleNameMapper extends ArityFunction implements SingleArgFunction {
 public static final SimpleNameMapper INSTANCE = new SimpleNameMapper(1);

 @Override
 public final Object invoke(Object value) {
     // Any non-FlowItem argument throws ClassCastException here, before the null check runs.
     FlowItem item = (FlowItem) value;
     Preconditions.checkParameterIsNotNull(item, "it");
     return item.getClass().getSimpleName();
 }

 public SimpleNameMapper(int arity) {
     super(arity);
 }
}
