/*
 * Resumes the store's initOrThrowFailure after it suspends. The result is saved in lastValue, the
 * sign bit of stateBits is set, and initOrThrowFailure runs again with this continuation.
 */
package app.datastore;

import continuations.Continuation;
import suspending.ContinuationImpl;

public final class ThrowFailureContinuation
    extends ContinuationImpl
{
    public Object lastValue;
    public final DataStoreImpl store;
    public int stateBits;
    public DataStoreImpl cachedStore;

    public ThrowFailureContinuation(DataStoreImpl store, Continuation continuation) {
        super(continuation);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        lastValue = result;
        stateBits |= 0x80000000;
        return store.initOrThrowFailure(this);
    }
}
