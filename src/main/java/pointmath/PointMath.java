/*
 * Pure PointF arithmetic that returns a new point on each call and never changes its inputs.
 */
package pointmath;

import android.graphics.PointF;
import android.util.SizeF;

/**
 * Point arithmetic.
 */
public final class PointMath {
    private PointMath() {
    }

    public static PointF subtract(PointF a, PointF b) {
        return new PointF(a.x - b.x, a.y - b.y);
    }

    /** from moved the fraction towards to. */
    public static PointF lerp(float fraction, PointF from, PointF to) {
        // A fraction of 0 gives from, 1 gives to and 0.5 the midpoint; values outside 0 to 1
        // extrapolate.
        return new PointF(from.x + (to.x - from.x) * fraction, from.y + (to.y - from.y) * fraction);
    }

    /** point scaled by factor about the origin. */
    public static PointF scale(float factor, PointF point, PointF origin) {
        // (3, 0) scaled by 2 about (1, 0) gives (5, 0).
        return new PointF(origin.x + (point.x - origin.x) * factor, origin.y + (point.y - origin.y) * factor);
    }

    /** point turned by the angle (radians) about the origin. */
    public static PointF rotate(float angle, PointF point, PointF origin) {
        float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
        // The standard rotation matrix; on screen, where y grows downward, a positive angle turns
        // clockwise, so (2, 0) turned by pi/2 about the origin lands near (0, 2).
        return new PointF(origin.x + (point.x - origin.x) * cos - (point.y - origin.y) * sin,
                origin.y + (point.x - origin.x) * sin + (point.y - origin.y) * cos);
    }

    /** A point of the unit square placed in the rectangle at origin with the given size. */
    public static PointF fit(PointF unit, PointF origin, SizeF size) {
        // (0.5, 0.5) with origin (10, 20) and size 100 by 50 gives (60, 45).
        return new PointF(origin.x + unit.x * size.getWidth(), origin.y + unit.y * size.getHeight());
    }
}
