/*
 * Keeps the locals of the store's readAndInit while it is suspended, among them an iterator, the
 * current InitUpdater entry and a serializer, so they last between steps.
 */
package app.datastore;

import java.io.Serializable;
import java.util.Iterator;

import continuations.Continuation;
import suspending.ContinuationImpl;

public final class ReadAndInitContinuation
    extends ContinuationImpl
{
    public InitUpdater entry;
    public Iterator iterator;
    public Object current;
    public Serializable serializer;
    public Object value;
    public Object lastValue;
    public final DataStoreImpl store;
    public int stateBits;
    public DataStoreImpl cachedStore;

    public ReadAndInitContinuation(DataStoreImpl store, Continuation continuation) {
        super(continuation);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        lastValue = result;
        stateBits |= 0x80000000;
        // Each resume records the result, sets the top bit of stateBits, and re-enters readAndInit
        // with this object.
        return store.readAndInit(this);
    }
}
