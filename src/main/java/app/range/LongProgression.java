/*
 * Long progression with step fixed at 1; iteration is handed to a LongProgressionIterator built
 * from its three fields.
 */
package app.range;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public abstract class LongProgression implements Iterable, KMappedMarker {
    public final long first;
    public final long last;
    public final long step;

    public LongProgression(long first, long last) {
        this.first = first;
        // Aligns the last element to the step of 1.
        if (first < last) {
            // Every long modulo 1 is 0, so diff is always 0 and last is kept as given: 3..7 stays
            // 3..7.
            long lastMod = last % 1L;
            long lastRem = lastMod < 0L ? lastMod + 1L : lastMod;
            long firstMod = first % 1L;
            long diff = (lastRem - (firstMod < 0L ? firstMod + 1L : firstMod)) % 1L;
            last -= diff < 0L ? diff + 1L : diff;
        }
        this.last = last;
        this.step = 1L;
    }

    @Override
    public Iterator iterator() {
        return new LongProgressionIterator(this.first, this.last, this.step);
    }
}
