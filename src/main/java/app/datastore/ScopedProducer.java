/*
 * Runs a Function2 block with a continuation; getContext returns a Flow.
 */
package app.datastore;

import continuations.Continuation;
import flows.Flow;
import functions.Function2;

public interface ScopedProducer
{
    public Object produce(Function2 block, Continuation continuation);
    public Flow getContext();
}
