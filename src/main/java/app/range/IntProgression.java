/*
 * Keeps first, last and step exactly as given and hands out a new IntRangeIterator on every
 * iterator() call. isEmpty follows the sign of step: (1, 3, 1) and (3, 1, -1) are not empty, (3,
 * 1, 1) is, and a step of 0 takes the descending test.
 */
package app.range;

/**
 * Base of IntRange: the integers from first to last in steps of step, walked by IntRangeIterator.
 */
public class IntProgression implements Iterable {
    public final int first;
    public final int last;
    public final int step;

    public IntProgression(int first, int last, int step) {
        this.first = first;
        this.last = last;
        this.step = step;
    }

    public boolean isEmpty() {
        return step > 0 ? first > last : first < last;
    }

    @Override
    public IntRangeIterator iterator() {
        return new IntRangeIterator(first, last, step);
    }
}
