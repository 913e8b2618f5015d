/*
 * Holds static number helpers and cannot be instantiated.
 */
package util;

/**
 * Number helpers.
 */
public final class MathUtils {
    private MathUtils() {
    }

    /** The fraction of the span from start to end, added to offset: scale(10, 0, 0.25, 0) is 2.5. */
    public static float scale(float end, float start, float fraction, float offset) {
        // A fraction outside 0..1 extrapolates beyond the span, and the result is shifted by
        // offset, not by start.
        return (end - start) * fraction + offset;
    }
}
