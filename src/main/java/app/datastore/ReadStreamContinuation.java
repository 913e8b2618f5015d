/*
 * Saves the open FileInputStream and other state of the store's readData across suspension.
 * invokeSuspend records the result, sets the sign bit of stateBits, then hands control back to
 * readData with this continuation.
 */
package app.datastore;

import java.io.FileInputStream;

import continuations.Continuation;
import suspending.ContinuationImpl;

public final class ReadStreamContinuation
    extends ContinuationImpl
{
    public Object lastValue;
    public FileInputStream stream;
    public final DataStoreImpl store;
    public int stateBits;
    public DataStoreImpl cachedStore;

    public ReadStreamContinuation(DataStoreImpl store, Continuation continuation) {
        super(continuation);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        lastValue = result;
        stateBits |= 0x80000000;
        return store.readData(this);
    }
}
