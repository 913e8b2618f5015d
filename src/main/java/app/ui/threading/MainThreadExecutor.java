/*
 * Runs submitted tasks on the main thread by posting them to a handler bound to the main looper.
 */
package app.ui.threading;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public enum MainThreadExecutor implements Executor {
    INSTANCE;

    public final static Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    final public void execute(Runnable r) {
        // Returns at once; tasks run later on the main thread in the order they were posted.
        mainHandler.post(r);
    }
}
