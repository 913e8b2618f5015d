// Stand-in for Google Mobile Ads (play-services-ads, not available here): the result of loading
// an interstitial ad.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
