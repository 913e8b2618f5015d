package util;

/**
 * Number helpers.
 */
public final class MathUtils {
    private MathUtils() {
    }

    /** The fraction t of the span from b to a, added to offset: scale(10, 0, 0.25, 0) is 2.5. */
    public static float scale(float a, float b, float t, float offset) {
        return (a - b) * t + offset;
    }
}
