/*
 * Animates a rectangle by easing each of its four edges independently from startRect to endRect
 * over the duration.
 */
package app.animation;

import android.graphics.RectF;
import android.view.animation.Interpolator;

public final class RectAnimation extends TimedInterpolator {
    public final RectF endRect;
    public final RectF startRect;

    public final RectF rectAt(long time) {
        float progress = progressAt(time);
        RectF to = this.endRect;
        RectF from = this.startRect;
        // Takes the per-edge difference, scales it by progress and adds it to the start edge, so
        // with left 0 → 100 and progress 0.25 the left edge is 25. New RectF objects are built, so
        // both endpoint rectangles stay unchanged.
        RectF delta = new RectF(to.left - from.left, to.top - from.top, to.right - from.right, to.bottom - from.bottom);
        RectF scaled = new RectF(delta.left * progress, delta.top * progress, delta.right * progress, delta.bottom * progress);
        return new RectF(from.left + scaled.left, from.top + scaled.top, from.right + scaled.right, from.bottom + scaled.bottom);
    }

    public RectAnimation(RectF startRectF, RectF endRectF, long duration, Interpolator interpolator) {
        super(duration, interpolator);
        this.startRect = startRectF;
        this.endRect = endRectF;
    }
}
