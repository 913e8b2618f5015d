/*
 * Walks an int progression from first toward last by step, returning last itself and then
 * stopping.
 */
package app.range;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class IntRangeIterator implements Iterator, KMappedMarker {
    public final int last;
    public boolean hasNext;
    public final int step;
    public int next;

    public IntRangeIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        boolean hasMore = true;
        // There are no elements when a positive step starts beyond last or a non-positive step
        // starts below it.
        if (step <= 0 ? first < last : first > last) {
            hasMore = false;
        }
        this.hasNext = hasMore;
        // When empty, next is parked on last so nextInt hits the end check and throws
        // NoSuchElementException.
        this.next = hasMore ? first : last;
    }

    public final Object nextValue() {
        return nextInt();
    }

    public int nextInt() {
        int current = this.next;
        // Reaching last ends iteration by clearing hasNext instead of stepping: for 1, 3, 1 the
        // calls return 1, 2, 3 and then hasNext is false. Stepping relies on last being reachable
        // from first in whole steps.
        if (current == this.last) {
            if (!this.hasNext) {
                throw new NoSuchElementException();
            }
            this.hasNext = false;
        } else {
            this.next = this.step + current;
        }
        return current;
    }

    public final void throwReadOnly() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean hasNext() {
        return this.hasNext;
    }

    @Override
    public Object next() {
        return nextValue();
    }

    @Override
    public void remove() {
        // throwReadOnly always throws UnsupportedOperationException, so removal never proceeds.
        throwReadOnly();
        throw null;
    }
}
