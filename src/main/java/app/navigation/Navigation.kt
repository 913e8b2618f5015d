package app.navigation

import android.os.Bundle
import h9.AdDisplayHelper

/** Records that the player went to the named place of the app (a screen_view event). */
fun AdDisplayHelper.navigateTo(screenName: String) {
    val bundle = Bundle()
    bundle.putString("screen_name", screenName)
    ads.logEvent(bundle, "screen_view")
}
