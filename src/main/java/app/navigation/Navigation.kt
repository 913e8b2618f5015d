package app.navigation

import app.shop.BaseScreen
import app.tracking.ScreenTracker

/** Records that the player went to the named place of the app (ScreenTracker's screen_view event). */
fun BaseScreen.trackScreenView(screenName: String) = ScreenTracker.trackScreen(this, screenName)
