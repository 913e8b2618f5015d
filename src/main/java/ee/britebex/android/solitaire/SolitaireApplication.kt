package ee.britebex.android.solitaire

import gd.TouchUtils
import ads.AdApplication
import m2.AdConfigBuilder
import java.util.concurrent.atomic.AtomicBoolean

/**
 * adVolume is recomputed from remote config on every read rather than stored.
 */
class SolitaireApplication : AdApplication() {
    override fun getAdVolume(): Float =
        TouchUtils.adjustVolume(remoteConfig.getDouble("ad_volume").toFloat())

    init {
        adsInitializing = AtomicBoolean(false)
    }

    /**
     * Banner, interstitial and app-open units are set; rewarded and native stay null.
     */
    val adConfig = AdConfigBuilder().also {
        it.bannerUnitId = "ca-app-pub-0000000000000000/0000000001"
        it.interstitialUnitId = "ca-app-pub-0000000000000000/0000000002"
        it.rewardedUnitId = null
        it.nativeUnitId = null
        it.appOpenUnitId = "ca-app-pub-0000000000000000/0000000003"
    }
}
