/*
 * Forwards activity resume and pause callbacks to a static LifecycleListener as event codes 1 and
 * 2; every other callback only null-checks its arguments. The listener and the flag are static, so
 * all activities share them. A resume that arrives while no listener is set is recorded in
 * resumedWithoutListener, and nothing in this class clears that flag again. A pause with no
 * listener is dropped without any record.
 */
package app.process;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import runtime.Preconditions;

public final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Read afresh on each pause or resume, so assigning it later takes effect from the next
     * callback; while it is null, events go nowhere except the resume flag.
     */
    public static LifecycleListener listener;
    /**
     * Set only by onActivityResumed and never reset here, so once true it stays true for the life
     * of the process.
     */
    public static boolean resumedWithoutListener;
    public static final ForegroundTracker INSTANCE = new ForegroundTracker();

    @Override // Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Preconditions.checkNotNullParameter(activity, "activity");
    }

    @Override // Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
        Preconditions.checkNotNullParameter(activity, "activity");
    }

    @Override // Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
        Preconditions.checkNotNullParameter(activity, "activity");
        LifecycleListener lifecycleListener = listener;
        if (lifecycleListener != null) {
            // Pauses use code 2 and resumes use code 1, so a listener can tell the two apart.
            lifecycleListener.onLifecycleEvent(2);
        }
    }

    @Override // Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        Preconditions.checkNotNullParameter(activity, "activity");
        LifecycleListener lifecycleListener = listener;
        if (lifecycleListener != null) {
            lifecycleListener.onLifecycleEvent(1);
        } else {
            // No listener yet: remember that the app was resumed
            resumedWithoutListener = true;
        }
    }

    @Override // Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Preconditions.checkNotNullParameter(activity, "activity");
        Preconditions.checkNotNullParameter(bundle, "outState");
    }

    @Override // Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
        Preconditions.checkNotNullParameter(activity, "activity");
    }

    @Override // Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
        Preconditions.checkNotNullParameter(activity, "activity");
    }
}
