/*
 * Base timing for these animations: it fixes the window at 0 to duration and maps an elapsed time
 * to eased progress, using start and end inherited from BaseAnimation.
 */
package app.animation;

import android.view.animation.Interpolator;

import motion.BaseAnimation;

import kotlin.ranges.RangesKt;

public class TimedInterpolator extends BaseAnimation {
    public final Interpolator interpolator;

    public TimedInterpolator(long duration, Interpolator interpolator) {
        this.interpolator = interpolator;
        start = 0L;
        end = duration;
    }

    public final float progressAt(long time) {
        // The raw fraction is clamped to 0..1 before easing, so times before 0 or after end hold
        // the endpoints. At 150 of 300 ms the raw 0.5 becomes 0.75 under a default
        // DecelerateInterpolator.
        return this.interpolator.getInterpolation(RangesKt.coerceIn((float) (time - start) / (end - start), 0f, 1f));
    }

    public final boolean isRunning(long time) {
        // True up to but excluding end.
        return time < end;
    }
}
