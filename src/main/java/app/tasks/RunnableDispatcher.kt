/*
 * Runs one short task on demand, chosen by an integer kind, casting the untyped target and payload
 * to whatever that kind expects. Kind 17 starts an app-open ad load, and kind 19 marks ad setup
 * finished and turns on the app-open ad manager. Kind 18 pushes a theme onto an activity's views
 * and system bars. Kinds 20 and 21 hide a text view or fade in a prompt, then continue. Any other
 * kind hands a View to a callback.
 */
package app.tasks

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
import android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
import android.view.WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
import android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS

import ee.britebex.android.solitaire.SolitaireApplication
import ee.britebex.android.view.text.TextView

import com.google.android.gms.ads.appopen.AppOpenAd
import ads.AdApplication
import ads.CallbackRunnable
import ads.HostActivityBase
import ads.OpenAdLoadCallback
import app.prompts.SettingsPrompt
import app.theme.Theme

/**
 * Runs one of several small tasks, picked by [kind], with [target] and [payload].
 */
class RunnableDispatcher(

    @JvmField val target: Any?,

    @JvmField val kind: Int,

    @JvmField val payload: Any?
) : Runnable {

    /**
     * Nothing checks that kind matches the argument types, so a class-typed cast that does not fit
     * throws ClassCastException inside run.
     */
    override fun run() {
        when (kind) {
            // The load is asynchronous, and the continuation goes to OpenAdLoadCallback instead of
            // being called here, so it runs only through that callback.
            17 -> {
                val activity = target as HostActivityBase
                val continuation = payload as () -> Unit

                val adRequest = AdApplication.createAdRequest()
                // The ad unit id comes from the application's adConfig, so the host's application
                // must be a SolitaireApplication and the id must be a String.
                val application = activity.adApplication as SolitaireApplication
                AppOpenAd.load(
                    activity,
                    application.adConfig.appOpenUnitId as String,
                    adRequest,
                    OpenAdLoadCallback(activity, continuation)
                )
            }

            // Nullable elements are skipped through safe calls, while every entry in themedItems
            // and the navigation button always get the theme.
            18 -> {
                val activity = target as HostActivityBase
                val theme = payload as Theme

                // Apply the theme to the screen's elements
                activity.themedContent?.theme = theme

                for (themeable in activity.themedItems) {
                    themeable.theme = theme
                }
                activity.themeSelector?.theme = theme
                activity.navigationButton
                    .theme = theme

                // Set the root view color
                activity.rootView
                    .setBackgroundColor(theme.backgroundColor)
                // Also set the parent view of root view
                (activity.rootView
                    .getParent() as View)
                    .setBackgroundColor(theme.backgroundColor)
                // Set status bar color
                activity.getWindow().setStatusBarColor(theme.backgroundColor)
                // Set navbar color
                activity.getWindow().setNavigationBarColor(theme.backgroundColor)

                // Set status bar icon tint
                val isLightBackground =
                    (0.299 * Color.red(theme.backgroundColor) + 0.587 * Color.green(theme.backgroundColor) + 0.114 * Color.blue(
                        theme.backgroundColor
                    )) / 255 >= 0.5
                // isLightBackground is true when (0.299R + 0.587G + 0.114B) / 255 is at least 0.5. For
                // example, white (255,255,255) gives 1.0, so the bars get dark icons. Pure red
                // (255,0,0) gives 0.299, so they do not. On API 30+, the mask argument limits the
                // change to the status-bar appearance bit.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // If the insets controller is null, the status-bar appearance stays as it was.
                    activity.getWindow().getDecorView().getWindowInsetsController()
                        ?.let { c ->
                            c.setSystemBarsAppearance(
                                if (isLightBackground)
                                    APPEARANCE_LIGHT_STATUS_BARS
                                else
                                    0,
                                APPEARANCE_LIGHT_STATUS_BARS
                            )
                        }
                } else {
                    // Below API 30 only the light-status-bar flag is ORed in or masked out of the
                    // current visibility bits, so other system UI flags stay as they were.
                    var sysUi: Int =
                        activity.getWindow().getDecorView().getSystemUiVisibility()
                    activity.getWindow().getDecorView().setSystemUiVisibility(
                        if (isLightBackground)
                            sysUi or SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        else
                            sysUi and SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                    )
                }

                // Set navigation bar icon tint
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // The mask argument limits this call to the navigation-bar bit, so the
                    // status-bar bit set above stays.
                    activity.getWindow().getDecorView().getWindowInsetsController()
                        ?.let { c ->
                            c.setSystemBarsAppearance(
                                if (isLightBackground)
                                    APPEARANCE_LIGHT_NAVIGATION_BARS
                                else
                                    0,
                                APPEARANCE_LIGHT_NAVIGATION_BARS
                            )
                        }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // This branch runs only on API 26 to 29, so below API 26 the navigation icon
                    // tint is left unchanged.
                    val sysUi: Int =
                        activity.getWindow().getDecorView().getSystemUiVisibility()
                    activity.getWindow().getDecorView().setSystemUiVisibility(
                        if (isLightBackground)
                            sysUi or SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                        else
                            sysUi and SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
                    )
                }
            }

            // The in-progress flag is cleared and the initialized flag is set before the manager
            // is enabled and asked to load.
            19 -> {
                val application = target as AdApplication
                // The callback is optional and is invoked only when it is not null, after the load
                // request has been issued.
                val callback = payload as (() -> Unit)?

                application.adsInitializing.set(false)
                application.adsInitialized = true

                application.appOpenAdManager.enabled = true
                application.appOpenAdManager.loadAd()

                callback?.invoke()
            }

            // Setting GONE removes the view from layout. The continuation then runs right away on
            // the calling thread.
            20 -> {
                val textView = target as TextView
                val continuation = payload as () -> Unit

                textView.setVisibility(View.GONE)
                continuation()
            }

            21 -> {
                val prompt = target as SettingsPrompt
                val continuation = payload as () -> Unit
                // Alpha is set to 0 before the view is made visible, so the prompt appears
                // transparent and then fades in instead of showing at full opacity first.
                prompt.savedPrompt
                    .setAlpha(0f)
                prompt.savedPrompt
                    .setVisibility(View.VISIBLE)
                // The end action runs only if the animation finishes without being canceled, so
                // the continuation, wrapped with kind 1, may not run.
                prompt.savedPrompt
                    .animate()
                    .alpha(1f)
                    .withEndAction(
                        CallbackRunnable(continuation, 1)
                    )
            }

            else -> {
                // Every kind not matched above, including undefined values, treats target as a
                // View callback and payload as its argument.
                val receiver = target as (View) -> Unit
                val view = payload as View
                receiver(view)
            }
        }
    }

}
