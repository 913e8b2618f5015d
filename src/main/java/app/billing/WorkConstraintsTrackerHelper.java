/*
 * Builds a logging TAG from a prefixed "WorkConstraintsTracker" name once, when the class loads.
 * It also offers a helper that starts tracking for one work item: the helper creates a job handle,
 * launches a ProductFlowMerger in a scope whose context combines the given dispatcher with that
 * handle, and returns the handle.
 */
package app.billing;

import async.ViewUtils;

import common.Preconditions;

import coroutines.Dispatcher;
import coroutines.JobHandle;

import logging.ThemeChangeListener;

import model.WorkItem;

import tasks.ConstraintsTracker;

public abstract class WorkConstraintsTrackerHelper {
    public static final String TAG;

    static {
        String tagWithPrefix = ThemeChangeListener.tagWithPrefix("WorkConstraintsTracker");
        Preconditions.checkExpressionValueIsNotNull(tagWithPrefix, "tagWithPrefix(\"WorkConstraintsTracker\")");
        TAG = tagWithPrefix;
    }

    public static final JobHandle launchConstraintsTracking(ConstraintsTracker tracker, WorkItem workItem, Dispatcher dispatcher, PurchaseResultHandler purchaseResultHandler) {
        // The tracker is checked under the receiver name "<this>" and purchaseResultHandler under
        // "listener". workItem is passed on to ProductFlowMerger without a check.
        Preconditions.checkParameterIsNotNull(tracker, "<this>");

        Preconditions.checkParameterIsNotNull(dispatcher, "dispatcher");

        Preconditions.checkParameterIsNotNull(purchaseResultHandler, "listener");

        JobHandle createDeferred = Preconditions.createDeferred();
        ViewUtils.launch(ViewUtils.CoroutineScope(ViewUtils.newContext(dispatcher, createDeferred)), new ProductFlowMerger(tracker, workItem, purchaseResultHandler, null));
        return createDeferred;
    }
}
