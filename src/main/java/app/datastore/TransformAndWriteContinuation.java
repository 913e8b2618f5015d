/*
 * Keeps argument and value for the store's transformAndWrite while it is suspended, and re-enters
 * that method on resume.
 */
package app.datastore;

import continuations.Continuation;
import suspending.ContinuationImpl;

public final class TransformAndWriteContinuation
    extends ContinuationImpl
{
    public Object argument;
    public Object lastValue;
    public final DataStoreImpl store;
    public int stateBits;
    public DataStoreImpl cachedStore;
    public Object value;

    public TransformAndWriteContinuation(DataStoreImpl store, Continuation continuation) {
        super(continuation);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        lastValue = result;
        stateBits |= 0x80000000;
        // Both trailing arguments are null here, so nothing new is passed in; the saved fields are
        // the only state this object supplies.
        return store.transformAndWrite(
            this,
            null,
            null
        );
    }
}
