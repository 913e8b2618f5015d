/*
 * Holds a scheduler, a store and a dispatcher passed to the constructor, plus an empty map of
 * pending entries; it defines no methods beyond the constructor.
 */
package work;

import listeners.ThemeChangeListener;

import billing.BillingHost;
import billing.Store;

import java.util.HashMap;

import app.AppContext;

public final class DelayedWorkTracker {
    public static final String TAG = ThemeChangeListener.tag("DelayedWorkTracker");

    public final BillingHost scheduler;
    public final Store store;
    public final AppContext dispatcher;
    /**
     * A raw HashMap with no key or value types, so the compiler checks nothing about what is
     * stored in it.
     */
    public final HashMap pending;

    public DelayedWorkTracker(BillingHost scheduler, Store store, AppContext dispatcher) {
        this.scheduler = scheduler;
        this.store = store;
        this.dispatcher = dispatcher;
        this.pending = new HashMap();
    }
}
