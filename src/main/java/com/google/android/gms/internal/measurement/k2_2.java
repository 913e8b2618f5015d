package com.google.android.gms.internal.measurement;

import java.util.Arrays;

/**
 * App helper under this name (not the Play services class): the text-ad preference keys are built
 * with it (app/ads/TextAdData, app/game/TextAdAction).
 */
public final class k2_2 {
    private k2_2() {
    }

    /** The format filled with the first count arguments; the last parameter is not used. */
    public static String m(Object[] args, int count, String format, String unused) {
        return String.format(format, Arrays.copyOf(args, count));
    }
}
