package checks;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import kotlin.jvm.internal.Intrinsics;

/**
 * The Kotlin null-check helpers under the name the callers import (each hands on to Intrinsics),
 * and the app's text-box helper.
 */
public final class Preconditions {
    private Preconditions() {
    }

    public static void checkNotNullParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /** The box of the text drawn with the paint, centred in the rect. */
    public static RectF textRect(RectF rect, String text, Paint paint) {
        Rect size = new Rect();
        paint.getTextBounds(text, 0, text.length(), size);
        float left = rect.centerX() - size.width() / 2f;
        float top = rect.centerY() - size.height() / 2f;
        return new RectF(left, top, left + size.width(), top + size.height());
    }

    public static void checkParameterIsNotNull(Object value, String name) {
        Intrinsics.checkParameterIsNotNull(value, name);
    }

    public static void checkExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
