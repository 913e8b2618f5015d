/*
 * Animates a float between two endpoints: the base class turns a time into eased progress, and
 * valueAt maps that progress linearly onto the range.
 */
package app.animation;

import android.view.animation.BaseInterpolator;

public final class FloatAnimation extends TimedInterpolator {
    public final Object endValue;
    public final Object startValue;

    /**
     * Linear blend from + progress × (to − from): with from 10, to 20 and progress 0.5 the result
     * is 15. The endpoints are stored boxed and unboxed through Number on each call.
     */
    public final Float valueAt(long time) {
        return (progressAt(time) * (((Number) this.endValue).floatValue() - ((Number) this.startValue).floatValue())) + ((Number) this.startValue).floatValue();
    }

    public FloatAnimation(float from, float to, long duration, BaseInterpolator baseInterpolator) {
        super(duration, baseInterpolator);
        this.startValue = Float.valueOf(from);
        this.endValue = Float.valueOf(to);
    }
}
