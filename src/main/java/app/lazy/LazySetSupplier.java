package app.lazy;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import providers.Provider;

/**
 * Builds a set of provider values on the first get, then hands out read-only views of it.
 */
public final class LazySetSupplier implements Provider {
    public volatile Set pending;
    public volatile Set resolved;

    // Moves the values of all pending providers into the resolved set.
    public final synchronized void flushPending() {
        // Must run only once: it nulls pending at the end, so a second call would dereference
        // null. Equal values from different providers collapse to one entry.
        Iterator it = this.pending.iterator();
        while (it.hasNext()) {
            this.resolved.add(((Provider) it.next()).get());
        }
        this.pending = null;
    }

    @Override
    public Object get() {
        // Double-checked creation: the volatile resolved is tested again under the lock, so only
        // one thread creates the set and flushes pending.
        if (this.resolved == null) {
            synchronized (this) {
                if (this.resolved == null) {
                    this.resolved = Collections.newSetFromMap(new ConcurrentHashMap());
                    flushPending();
                }
            }
        }
        Set set = this.resolved;
        // The view is unmodifiable but backed by resolved, so it reflects any later additions.
        return Collections.unmodifiableSet(set);
    }
}
