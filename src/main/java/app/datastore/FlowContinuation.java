/*
 * Saves the state of a suspended AppContext.runMigrations call so that it can resume. On resume it
 * stores the delivered result, marks the sign bit of stateBits, and calls runMigrations again with
 * this object.
 */
package app.datastore;

import java.io.Serializable;
import java.util.Iterator;

import appcontext.AppContext;
import continuations.Continuation;
import suspending.ContinuationImpl;

public final class FlowContinuation
    extends ContinuationImpl
{
    public Serializable serializer;
    public Iterator iterator;
    public Object lastValue;
    public final AppContext owner;
    public int stateBits;

    public FlowContinuation(AppContext owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        lastValue = result;
        stateBits |= 0x80000000;
        // The nulls pass nothing in, so any other state has to come from the saved fields.
        return AppContext.runMigrations(
            owner,
            null,
            null,
            this
        );
    }
}
