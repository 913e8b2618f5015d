/*
 * Tests whether a touch's view-relative coordinates fall inside a rectangle given in those same
 * coordinates.
 */
package app.ui.input;

import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * Touch hit tests.
 */
public final class TouchUtils {
    private TouchUtils() {
    }

    public static boolean isInside(MotionEvent event, RectF rect) {
        return rect.contains(event.getX(), event.getY());
    }
}
