/*
 * Stores, for each ad type, the wall-clock millis of its last showing in private shared
 * preferences. recordAdShown writes that time; canShowAd compares now against every type's stored
 * time.
 */
package adtiming;

import android.content.Context;
import android.content.SharedPreferences;

import app.ads.AdBreak;

import enums.EnumInts;

/**
 * Ad pacing. The prefs file ad_data holds, for each ad type (1 to 4), the time its last ad was
 * shown; AdApplication stores a time 30 s ahead for every type on the first launch.
 */
public final class AdPacing {
    private AdPacing() {
    }

    public static String keyFor(int type) {
        return "ad_last_shown_" + type;
    }

    public static void recordAdShown(Context context, int type) {
        SharedPreferences prefs = context.getSharedPreferences("ad_data", Context.MODE_PRIVATE);
        // apply updates the in-memory preferences at once, so a canShowAd call right after already
        // sees this time.
        prefs.edit().putLong(keyFor(type), System.currentTimeMillis()).apply();
    }

    /**
     * An ad of this type may show once the same type was last shown at least sameMillis ago and
     * every other type at least crossoverMillis ago.
     */
    public static boolean canShowAd(Context context, int type, AdBreak adBreak) {
        SharedPreferences prefs = context.getSharedPreferences("ad_data", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        for (int other : EnumInts.values(4)) {
            long gap = other == type ? adBreak.sameMillis : adBreak.crossoverMillis;
            // A type never recorded reads as 0, so now minus 0 exceeds any ordinary gap. Example:
            // sameMillis 60000 with the same type shown 45000 ms ago gives 45000 < 60000, so
            // false.
            if (now - prefs.getLong(keyFor(other), 0L) < gap) {
                return false;
            }
        }
        return true;
    }
}
