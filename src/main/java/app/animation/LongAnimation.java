/*
 * Holds a start and end long value alongside the duration and decelerating easing supplied by
 * TimedInterpolator; no value lookup is defined here.
 */
package app.animation;

import android.view.animation.DecelerateInterpolator;

public final class LongAnimation extends TimedInterpolator {
    public final long endValue;
    public final long startValue;

    public LongAnimation(long startValue, long endValue, long duration, DecelerateInterpolator decelerateInterpolator) {
        super(duration, decelerateInterpolator);
        this.startValue = startValue;
        this.endValue = endValue;
    }
}
