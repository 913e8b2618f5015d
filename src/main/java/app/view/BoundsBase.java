/*
 * The padded drawing area is this object itself, so getBounds returns this same rect, and changes
 * to either are changes to the bounds. BaseThemeView.onMeasure sets it and offsetY. Subclasses
 * override the preferred sizes, and null leaves the size to the measure spec.
 */
package app.view;

import android.graphics.RectF;

/**
 * The rectangle a custom view draws in (its padded area), and the size it would like to have.
 */
public class BoundsBase extends RectF {
    /** Top of the bounds in the view. */
    public float offsetY;

    public RectF getBounds() {
        return this;
    }

    /** Preferred content width in pixels for wrap_content, or null for none. */
    public Float preferredWidth() {
        return null;
    }

    /** Preferred content height in pixels for wrap_content, or null for none. */
    public Float preferredHeight() {
        return null;
    }
}
