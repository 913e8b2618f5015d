/*
 * Plain holder that pairs a value of type ix with a resolved value.
 */
package app.reflect;

import com.google.android.gms.internal.ads.ix;

import model.ResolvedValue;

public final class ResolvedPair {
    public final ix first;
    public final ResolvedValue second;

    public ResolvedPair(ix first, ResolvedValue second) {
        this.first = first;
        this.second = second;
    }
}
