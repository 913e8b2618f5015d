/*
 * Lets callers ask the host to load ads, or show one ad by type with a completion callback.
 */
package ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Ad commands of the host. Types for showAd: 1 rewarded, 3 interstitial, 4 app-open.
 */
public interface AdHost {
    void loadAds();

    void showAd(int type, Function0<Unit> callback);
}
