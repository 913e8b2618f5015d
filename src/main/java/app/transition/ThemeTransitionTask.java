/*
 * Animates a theme change away from the UI thread. run builds STEPS blended themes and posts each
 * to the host's UI thread to be set and applied. It sleeps STEP_MILLIS after each post, about 12 ×
 * 25 = 300 ms in all. onDone then runs on the thread that called run, not on the UI thread.
 */
package app.transition;

import android.os.SystemClock;

import ads.HostActivityBase;
import app.tasks.RunnableDispatcher;
import app.theme.Theme;

import kotlin.jvm.functions.Function0;

/**
 * Moves the app from one theme to another in blended steps, each made the host's theme and applied
 * to the host (RunnableDispatcher kind 18) on the UI thread; then runs onDone, if any. It sleeps
 * between steps, so it runs on its own thread. Kind 2, the theme transition, is the only kind used.
 */
public final class ThemeTransitionTask implements Runnable {
    public static final int STEPS = 12;
    public static final long STEP_MILLIS = 25L;

    public final Theme from;
    public final Theme to;
    public final HostActivityBase host;
    public final Function0 onDone;
    public final int kind;

    public ThemeTransitionTask(Theme from, Theme to, HostActivityBase host, Function0 onDone, int kind) {
        this.from = from;
        this.to = to;
        this.host = host;
        this.onDone = onDone;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Step 1 blends at 1/12, about 0.083, and step 6 blends at 0.5.
        for (int step = 1; step <= STEPS; step++) {
            // The last step is the target itself, so the host ends on exactly that theme.
            Theme theme = step == STEPS ? to : from.blend(to, step / (float) STEPS);
            // Each lambda captures its own step's theme, so a post that runs late still applies
            // the theme of its own step.
            host.runOnUiThread(() -> {
                host.setAppTheme(theme);
                new RunnableDispatcher(host, 18, theme).run();
            });
            SystemClock.sleep(STEP_MILLIS);
        }
        if (onDone != null) {
            onDone.invoke();
        }
    }
}
