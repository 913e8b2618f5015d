/*
 * Builds a new PointF from two coordinates, a fresh object on each call.
 */
package geometry;

import android.graphics.PointF;

/**
 * Point helper of the board drawer.
 */
public final class Points {
    private Points() {
    }

    public static PointF pointOf(float x, float y) {
        return new PointF(x, y);
    }
}
