/*
 * Adds an integer variant that subclasses such as ThemeFadeIn switch on, with decelerating easing.
 */
package app.animation;

import android.view.animation.DecelerateInterpolator;

public class VariantInterpolator extends BaseTimedInterpolator {
    public final int variant;

    public VariantInterpolator(int variant, long duration, DecelerateInterpolator decelerateInterpolator) {
        super(duration, decelerateInterpolator);
        this.variant = variant;
    }
}
