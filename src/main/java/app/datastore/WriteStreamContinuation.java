/*
 * Tracks a suspended writeData call on the store. It keeps the target File, an output stream and a
 * second temp stream, so both streams can be reached again after resuming.
 */
package app.datastore;

import java.io.File;
import java.io.FileOutputStream;

import continuations.Continuation;
import suspending.ContinuationImpl;

public final class WriteStreamContinuation
    extends ContinuationImpl
{
    public File file;
    public Object lastValue;
    public FileOutputStream stream;
    public final DataStoreImpl store;
    public int stateBits;
    public DataStoreImpl cachedStore;
    public FileOutputStream tempStream;

    public WriteStreamContinuation(DataStoreImpl store, Continuation continuation) {
        super(continuation);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        lastValue = result;
        // The sign bit is ORed in, so the lower bits are untouched; writeData is then called with
        // a null first argument.
        stateBits |= 0x80000000;
        return store.writeData(
            null,
            this
        );
    }
}
