/*
 * Plain arithmetic over a strip's item extents, with no state.
 */
package app.math;

/**
 * Scroll extents of a strip of items.
 */
public final class ScrollMath {
    private ScrollMath() {
    }

    /** The items' total extent plus a gap of (side - itemSize) between each. */
    public static float totalExtent(float side, int itemSize, int gaps, float itemsExtent) {
        // Example: side 12, itemSize 10 and 3 gaps add 6 to an itemsExtent of 30, giving 36; a
        // side smaller than itemSize makes each gap negative.
        return (side - itemSize) * gaps + itemsExtent;
    }
}
