/*
 * Builds RectF objects from a centre point and a size.
 */
package graphics;

import android.graphics.PointF;
import android.graphics.RectF;
import android.util.SizeF;

/**
 * Rect helper of the table geometry.
 */
public final class Rects {
    private Rects() {
    }

    /** The rect of the given size centred on the point. */
    public static RectF rectAround(PointF centre, SizeF size) {
        float halfWidth = size.getWidth() / 2.0f;
        float halfHeight = size.getHeight() / 2.0f;
        // A size of 40 by 60 around (100, 100) gives left 80, top 70, right 120 and bottom 130.
        return new RectF(centre.x - halfWidth, centre.y - halfHeight, centre.x + halfWidth, centre.y + halfHeight);
    }
}
