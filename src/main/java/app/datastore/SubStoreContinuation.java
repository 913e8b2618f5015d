/*
 * Holds the state of an InitUpdater's suspended updateData call, including a key, a ValueRef
 * transform and the target DataStoreImpl.
 */
package app.datastore;

import continuations.Continuation;
import internals.ValueRef;
import suspending.ContinuationImpl;

public final class SubStoreContinuation
    extends ContinuationImpl
{
    public Object argument;
    public Object key;
    public ValueRef transform;
    public DataStoreImpl store;
    public Object value;
    public Object lastValue;
    public final InitUpdater owner;
    public int stateBits;

    public SubStoreContinuation(InitUpdater owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        lastValue = result;
        stateBits |= 0x80000000;
        // A null first argument is passed on resume, so it carries nothing back in. The sign bit
        // of stateBits is set just before this call.
        return owner.updateData(
            null,
            this
        );
    }
}
