/*
 * Holds the text, the two actions and the show limit for one text ad, and reads how many times
 * that ad has been shown from private shared preferences. Every instance opens the same
 * preferences file, so the counts of different ads stay apart only through the ad key used as a
 * prefix.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;
import app.game.GameAction;
import kotlin.jvm.functions.Function0;

public final class TextAdData {
    public final String prefsName;
    public final Context context;
    public final Function0 primaryAd;
    public final Function0 fallbackAd;
    public final String adText;
    public final int maxShows;
    public final String adKey;

    public TextAdData(String adKey, String adText, GameAction primaryAd, GameAction fallbackAd, int maxShows, Activity context) {
        // A null context throws here, at construction, rather than later inside getPreferences.
        Intrinsics.checkNotNullParameter(context, "context");
        this.adKey = adKey;
        this.adText = adText;
        this.primaryAd = primaryAd;
        this.fallbackAd = fallbackAd;
        this.maxShows = maxShows;
        this.context = context;
        this.prefsName = "text_ad_data";
    }

    public final SharedPreferences getPreferences() {
        SharedPreferences preferences = this.context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(preferences, "this.context.getSharedPr\u2026ey, Context.MODE_PRIVATE)");
        return preferences;
    }

    /**
     * The key is the ad key followed by a fixed suffix, so an adKey of "hint" reads
     * "hint_text_ad_shown_count"; a key that was never written yields 0.
     */
    public final int getShownCount() {
        return this.getPreferences().getInt(
                String.format("%s_text_ad_shown_count", this.adKey),
                0
        );
    }
}
