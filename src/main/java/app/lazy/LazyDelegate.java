/*
 * Holds a provider that may still be the UNSET sentinel. subscribe hands callers the provider at
 * once when one is present and otherwise chains them onto waiters; get delegates to whatever
 * provider is current.
 */
package app.lazy;

import callbacks.CallbackQueue;
import chains.CallbackChain;
import providers.Callback;
import providers.Holder;
import providers.Provider;

public final class LazyDelegate implements Provider, Holder {
    public static final CallbackQueue INITIAL_SIZE = new CallbackQueue(18);
    public static final Sentinel UNSET = new Sentinel(1);
    public Callback waiters;
    public volatile Provider value;

    public LazyDelegate(CallbackQueue waiters, Provider provider) {
        this.waiters = waiters;
        this.value = provider;
    }

    @Override
    public void subscribe(Callback callback) {
        Provider provider = this.value;
        Sentinel sentinel = UNSET;
        // Lock-free fast path: value is volatile, so a provider that has been set is seen without
        // synchronizing.
        if (provider != sentinel) {
            callback.accept(provider);
            return;
        }
        Provider current;
        Provider resolved;
        synchronized (this) {
            // Re-read under the lock, since value may have been set between the fast check and
            // entering this block.
            current = this.value;
            if (current != sentinel) {
                resolved = current;
            } else {
                // No value yet: chain the callback so it runs once one is set.
                this.waiters = new CallbackChain(this.waiters, 3, callback);
                resolved = null;
            }
        }
        // The callback runs after the lock is released, so it cannot hold up other subscribers.
        if (resolved != null) {
            callback.accept(current);
        }
    }

    @Override
    public Object get() {
        return this.value.get();
    }
}
