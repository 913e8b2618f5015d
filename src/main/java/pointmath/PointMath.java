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

    /** a moved the fraction f towards b. */
    public static PointF lerp(float f, PointF a, PointF b) {
        return new PointF(a.x + (b.x - a.x) * f, a.y + (b.y - a.y) * f);
    }

    /** p scaled by k about the origin o. */
    public static PointF scale(float k, PointF p, PointF o) {
        return new PointF(o.x + (p.x - o.x) * k, o.y + (p.y - o.y) * k);
    }

    /** p turned by the angle (radians) about the origin o. */
    public static PointF rotate(float angle, PointF p, PointF o) {
        float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
        return new PointF(o.x + (p.x - o.x) * cos - (p.y - o.y) * sin, o.y + (p.x - o.x) * sin + (p.y - o.y) * cos);
    }

    /** A point of the unit square placed in the rectangle at origin with the given size. */
    public static PointF fit(PointF unit, PointF origin, SizeF size) {
        return new PointF(origin.x + unit.x * size.getWidth(), origin.y + unit.y * size.getHeight());
    }
}
