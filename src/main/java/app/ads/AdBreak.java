/*
 * Immutable pair of millisecond values that is compared and hashed by value, so two breaks holding
 * the same two numbers count as equal in equality checks and as map keys.
 */
package app.ads;

public final class AdBreak {
    public final long sameMillis;
    public final long crossoverMillis;

    public AdBreak(long sameMillis, long crossoverMillis) {
        this.sameMillis = sameMillis;
        this.crossoverMillis = crossoverMillis;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof AdBreak) {
            if (this.sameMillis != ((AdBreak) other).sameMillis) return false;
            return this.crossoverMillis == ((AdBreak) other).crossoverMillis;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long same = this.sameMillis;
        // Folds the 64-bit value into 32 bits the same way Long.hashCode does; with sameMillis 1
        // and crossoverMillis 2 the result is 1 * 31 + 2 = 33.
        int sameHash = ((int) (same ^ same >>> 32));
        long crossover = this.crossoverMillis;
        return sameHash * 31 + ((int) (crossover ^ crossover >>> 32));
    }

    @Override
    public final String toString() {
        return "AdBreak(sameMillis=" + this.sameMillis + ", crossoverMillis=" + this.crossoverMillis + ')';
    }
}
