/*
 * Measures a text with a paint and returns its box, centred on the rect's centre.
 */
package app.util;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Where a text drawn with a paint stands.
 */
public final class TextBounds {
    private TextBounds() {
    }

    /** The box of the text drawn with the paint, centred in the rect. */
    public static RectF centredIn(RectF rect, String text, Paint paint) {
        Rect size = new Rect();
        paint.getTextBounds(text, 0, text.length(), size);
        // Only the measured width and height are used, so a 40 by 10 text in a rect centred at
        // (100, 50) gives left 80, top 45, right 120, bottom 55.
        float left = rect.centerX() - size.width() / 2f;
        float top = rect.centerY() - size.height() / 2f;
        return new RectF(left, top, left + size.width(), top + size.height());
    }
}
