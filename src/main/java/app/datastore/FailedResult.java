/*
 * Holds the exception that ended a store operation, as a StoreState.
 */
package app.datastore;

import kotlin.jvm.internal.Intrinsics;

public final class FailedResult
    extends StoreState
{
    public final Throwable cause;

    public FailedResult(Throwable finalException) {
        // A null cause is rejected before it is stored.
        Intrinsics.checkNotNullParameter(finalException, "finalException");
        cause = finalException;
    }
}
