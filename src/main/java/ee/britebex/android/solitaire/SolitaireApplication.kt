package ee.britebex.android.solitaire

import app.util.UnitInterval
import ads.AdApplication
import ads.AdUnitIds
import java.util.concurrent.atomic.AtomicBoolean

/**
 * adVolume is recomputed from remote config on every read rather than stored.
 */
class SolitaireApplication : AdApplication() {
    override fun getAdVolume(): Float =
        UnitInterval.clamp(remoteConfig.getDouble("ad_volume").toFloat())

    init {
        adsInitializing = AtomicBoolean(false)
    }

    /**
     * Banner, interstitial and app-open units are set; rewarded and native stay null.
     */
    val adConfig = AdUnitIds().also {
        it.bannerUnitId = "ca-app-pub-0000000000000000/0000000001"
        it.interstitialUnitId = "ca-app-pub-0000000000000000/0000000002"
        it.rewardedUnitId = null
        it.nativeUnitId = null
        it.appOpenUnitId = "ca-app-pub-0000000000000000/0000000003"
    }
}
