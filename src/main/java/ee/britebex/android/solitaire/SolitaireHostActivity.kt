/*
 * Extends HostActivityBase with the burger menu switched on, a HostHelper instance and a fixed
 * version string.
 */
package ee.britebex.android.solitaire

import ads.HostActivityBase
import app.prompts.HostHelper

class SolitaireHostActivity : HostActivityBase() {
    @JvmField val helper = HostHelper()
    @JvmField val version = "1.13.1"
    override val hasBurgerMenu = true
}
