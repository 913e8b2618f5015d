/*
 * A continuation for PurchaseCollector.collect. When it is resumed, p stores the incoming value in
 * result, sets the sign bit of label, and calls collect again with this object as the
 * continuation.
 */
package app.process;

import app.billing.PurchaseCollector;

import ja.e_2;
import la.c_2;

public final class ResumeContinuation extends c_2 {
    public int label;
    public Object result;
    public final PurchaseCollector suspendFunction;

    public ResumeContinuation(PurchaseCollector purchaseCollector, e_2 continuation) {
        super(continuation);
        suspendFunction = purchaseCollector;
    }

    @Override
    public final Object p(Object obj) {
        result = obj;
        // flag the call as resumed
        label |= Integer.MIN_VALUE;
        // Re-enters collect with null as its first argument and this continuation; result and
        // label carry the resumed state.
        return this.suspendFunction.collect(null, this);
    }
}
