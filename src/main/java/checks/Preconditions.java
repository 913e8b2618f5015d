package checks;

import android.content.Context;
import android.content.SharedPreferences;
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

    /** The options file: draw_count, is_left_layout_direction, scoring (a ScoringMode id), vegas_cumulative_score. */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("options", Context.MODE_PRIVATE);
    }

    public static SharedPreferences preferences(Context context) {
        return getPreferences(context);
    }

    public static void setVegasCumulativeScore(Context context, int score) {
        getPreferences(context).edit().putInt("vegas_cumulative_score", score).apply();
    }

    public static void saveVegasCumulativeScore(Context context, int score) {
        setVegasCumulativeScore(context, score);
    }

    /** Vegas money: 52 gives "$52", -52 gives "-$52". */
    public static String formatScore(int score) {
        return (score < 0 ? "-$" : "$") + Math.abs((long) score);
    }

    public static void checkNotNull(Object value, String message) {
        Intrinsics.checkNotNull(value, message);
    }

    public static void checkParameterIsNotNull(Object value, String name) {
        Intrinsics.checkParameterIsNotNull(value, name);
    }

    public static void checkParameterNotNull(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void throwUninitializedPropertyAccessException(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }

    public static void throwUninitializedProperty(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }

    public static void throwUninitialized(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }

    public static void checkExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
