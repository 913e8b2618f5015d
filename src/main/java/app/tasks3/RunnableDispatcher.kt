package app.tasks3

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
import android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
import android.view.WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
import android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS

import ee.britebex.android.solitaire.SolitaireApplication
import ee.britebex.android.view.text.TextView

import com.google.android.gms.ads.appopen.AppOpenAd as StartupAd
import ads.AdApplication as AdsApplication
import ads.CallbackRunnable
import ads.HostActivityBase as HomeActivity
import ads.OpenAdLoadCallback
import app.prompts.SettingsPrompt as SaveScreen
import app.theme.Theme as ColorTheme

/**
 * Runs one of several small tasks, picked by [kind], with [target] and [payload].
 */
class RunnableDispatcher(

    @JvmField val target: Any?,

    @JvmField val kind: Int,

    @JvmField val payload: Any?
) : Runnable {

    /**
     * A target or payload of the wrong type for kind fails its cast with ClassCastException before
     * that branch does any work.
     */
    override fun run() {
        when (kind) {
            17 -> {
                val request = target as HomeActivity
                val continuation = payload as () -> Unit

                // continuation is not run here. It goes to OpenAdLoadCallback along with the
                // activity.
                val newRequest = AdsApplication.createAdRequest()
                val appname = request.adApplication as SolitaireApplication
                StartupAd.load(
                    request,
                    appname.adConfig.appOpenUnitId as String,
                    newRequest,
                    OpenAdLoadCallback(request, continuation)
                )
            }

            18 -> {
                val request = target as HomeActivity
                val template = payload as ColorTheme

                // Apply the theme to the screen's elements
                request.themedContent?.theme = template

                for (filter in request.themedItems) {
                    filter.theme = template
                }
                request.themeSelector?.theme = template
                request.navigationButton
                    .theme = template

                // Set the root view color
                request.rootView
                    .setBackgroundColor(template.backgroundColor)
                // Also set the parent view of root view
                (request.rootView
                    .getParent() as View)
                    .setBackgroundColor(template.backgroundColor)
                // Set status bar color
                request.getWindow().setStatusBarColor(template.backgroundColor)
                // Set navbar color
                request.getWindow().setNavigationBarColor(template.backgroundColor)

                // Set status bar icon tint
                val backColor =
                    (0.299 * Color.red(template.backgroundColor) + 0.587 * Color.green(template.backgroundColor) + 0.114 * Color.blue(
                        template.backgroundColor
                    )) / 255 >= 0.5
                // backColor is true when (0.299R + 0.587G + 0.114B) / 255 is at least 0.5. For
                // example, white (255,255,255) gives 1.0, so the bars get dark icons. Pure red
                // (255,0,0) gives 0.299, so they do not. On API 30+, the mask argument limits the
                // change to the status-bar appearance bit.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    request.getWindow().getDecorView().getWindowInsetsController()
                        ?.let { c ->
                            c.setSystemBarsAppearance(
                                if (backColor)
                                    APPEARANCE_LIGHT_STATUS_BARS
                                else
                                    0,
                                APPEARANCE_LIGHT_STATUS_BARS
                            )
                        }
                } else {
                    // Only SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is set or cleared here. Every other
                    // visibility bit read from the decor view is written back unchanged.
                    var sysUi: Int =
                        request.getWindow().getDecorView().getSystemUiVisibility()
                    request.getWindow().getDecorView().setSystemUiVisibility(
                        if (backColor)
                            sysUi or SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        else
                            sysUi and SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                    )
                }

                // Set navigation bar icon tint
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    request.getWindow().getDecorView().getWindowInsetsController()
                        ?.let { c ->
                            c.setSystemBarsAppearance(
                                if (backColor)
                                    APPEARANCE_LIGHT_NAVIGATION_BARS
                                else
                                    0,
                                APPEARANCE_LIGHT_NAVIGATION_BARS
                            )
                        }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Below API 26 the navigation bar icon tint is left as it was. Only the status
                    // bar tint is applied.
                    val sysUi: Int =
                        request.getWindow().getDecorView().getSystemUiVisibility()
                    request.getWindow().getDecorView().setSystemUiVisibility(
                        if (backColor)
                            sysUi or SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                        else
                            sysUi and SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
                    )
                }
            }

            19 -> {
                val manager = target as AdsApplication
                val callback = payload as (() -> Unit)?

                manager.adsInitializing.set(false)
                // The flags are updated and refresh() is called before the callback runs. A null
                // callback is skipped.
                manager.adsInitialized = true

                manager.appOpenAdManager.enabled = true
                manager.appOpenAdManager.loadAd()

                callback?.invoke()
            }

            20 -> {
                val request = target as TextView
                val continuation = payload as () -> Unit

                // The view is hidden before continuation runs.
                request.setVisibility(View.GONE)
                continuation()
            }

            21 -> {
                val request = target as SaveScreen
                val continuation = payload as () -> Unit
                // Alpha is zeroed before the view becomes visible, so it fades in from 0 to 1
                // instead of appearing at full opacity. continuation runs from the animation's end
                // action.
                request.savedPrompt
                    .setAlpha(0f)
                request.savedPrompt
                    .setVisibility(View.VISIBLE)
                request.savedPrompt
                    .animate()
                    .alpha(1f)
                    .withEndAction(
                        CallbackRunnable(continuation, 1)
                    )
            }

            else -> {
                // Any kind not matched above treats target as a (View) -> Unit and calls it with
                // payload.
                val receiver = target as (View) -> Unit
                val view = payload as View
                receiver(view)
            }
        }
    }

}
