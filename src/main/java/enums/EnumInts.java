/*
 * Converts between enum positions and stored ints that count from 1.
 */
package enums;

/**
 * Enum constants kept as ints 1..n (the first constant is 1).
 */
public final class EnumInts {
    private EnumInts() {
    }

    /** The values 1..n, in order. */
    public static int[] values(int n) {
        // values(3) gives [1, 2, 3] and ordinal(1) gives 0; ordinal does not check its range.
        int[] values = new int[n];
        for (int i = 0; i < n; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static int ordinal(int value) {
        return value - 1;
    }
}
