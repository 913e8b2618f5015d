/*
 * Times one carousel element's swap. An index of -1 means no element. The caller sets startTime
 * when a swap begins, and progress() turns the elapsed uptime into an eased value.
 */
package selector;

import android.os.SystemClock;
import android.view.animation.Interpolator;

/**
 * The theme carousel's swap animation of one element:
 * which element, when it started, how long it runs and how far it has come.
 */
public final class SwapAnimation {
    public int index = -1;
    public long startTime;
    public final long duration;
    public final Interpolator interpolator;

    public SwapAnimation(long duration, Interpolator interpolator) {
        this.duration = duration;
        this.interpolator = interpolator;
    }

    public float progress() {
        // The fraction is clamped before easing. With a duration of 300 ms and 150 ms elapsed it
        // is 0.5; before startTime it is clamped up to 0, and after the end it is clamped down to
        // 1.
        float elapsed = (SystemClock.uptimeMillis() - startTime) / (float) duration;
        return interpolator.getInterpolation(Math.max(0f, Math.min(1f, elapsed)));
    }
}
