/*
 * Closed long range that compares by its bounds; all empty ranges are equal and hash to -1.
 */
package app.range;

public final class LongRange extends LongProgression {
    static {
        // Builds an empty 1..0 range when the class loads and discards it.
        new LongRange(1L, 0L);
    }

    public LongRange(long first, long last) {
        super(first, last);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof LongRange) {
            if (first <= last) {
                return first == ((LongRange) obj).first && last == ((LongRange) obj).last;
            }
            // An empty range equals another LongRange only if that one is empty too.
            if (((LongRange) obj).first > ((LongRange) obj).last) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (first > last) {
            return -1;
        }
        // Mixes the high and low halves of each bound: for 2..5 this is 31·2 + 5 = 67.
        long hash = 31 * ((first >>> 32) ^ first);
        return (int) (hash + (last ^ (last >>> 32)));
    }

    @Override
    public String toString() {
        return first + ".." + last;
    }
}
