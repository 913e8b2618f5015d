/*
 * Closed int range whose equality and hashing rest on its bounds, with every empty range counting
 * as equal.
 */
package app.range;

public final class IntRange extends IntProgression {
    /**
     * Empty because first 1 exceeds last 0.
     */
    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    public boolean contains(int value) {
        // Inclusive at both ends; step is not consulted.
        return first <= value && value <= last;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof IntRange) {
            // Bounds are compared unless both ranges are empty; step never enters into it.
            if (!isEmpty() || !((IntRange) obj).isEmpty()) {
                IntRange intRange = (IntRange) obj;
                if (first != intRange.first || last != intRange.last) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        // For 2..5 this gives 2·31 + 5 = 67; all empty ranges share -1 to match equals.
        return (first * 31) + last;
    }

    @Override
    public boolean isEmpty() {
        return first > last;
    }

    @Override
    public String toString() {
        return first + ".." + last;
    }

    public IntRange(int first, int last, int step) {
        super(first, last, step);
    }
}
