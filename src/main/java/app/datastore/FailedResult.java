package app.datastore;

import checks.Preconditions;

/**
 * Store state that carries the failure. A null cause is rejected when it is constructed.
 */
public final class FailedResult
    extends StoreState
{
    public final Throwable cause;

    public FailedResult(Throwable finalException) {
        Preconditions.checkNotNullParameter(finalException, "finalException");
        cause = finalException;
    }
}
