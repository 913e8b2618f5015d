/*
 * Abstract pass-through over TimedInterpolator that forwards the duration and interpolator
 * unchanged to its constructor.
 */
package app.animation;

import android.view.animation.Interpolator;

public abstract class BaseTimedInterpolator extends TimedInterpolator {
    public BaseTimedInterpolator(long duration, Interpolator interpolator) {
        super(duration, interpolator);
    }
}
