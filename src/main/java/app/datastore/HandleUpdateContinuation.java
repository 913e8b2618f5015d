/*
 * Carries a suspended DataStoreImpl.handleUpdate call across suspension. Fields such as lock,
 * argument and cachedStore keep its locals, and invokeSuspend stores the resumed result and calls
 * handleUpdate again with itself.
 */
package app.datastore;

import continuations.Continuation;
import suspending.ContinuationImpl;
import sync.Lock;

public final class HandleUpdateContinuation
    extends ContinuationImpl
{
    public Object argument;
    public DataStoreImpl cachedStore;
    public Object lastValue;
    public Lock lock;
    public int stateBits;
    public final DataStoreImpl store;

    public HandleUpdateContinuation(DataStoreImpl store, Continuation continuation) {
        super(continuation);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        lastValue = result;
        // Sets only the sign bit; the lower 31 bits stay as they were.
        stateBits |= 0x80000000;
        return DataStoreImpl.handleUpdate(
            store,
            null,
            this
        );
    }
}
