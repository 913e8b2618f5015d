/*
 * Drives a panel through a fixed chain of overridable hooks. show builds only when no view exists,
 * create picks onAttach or onReattach, and both end in createView, which runs reloadLayout,
 * inflateContent, bindViews and onSetup in that order. Showing and hiding go from fadeIn/fadeOut
 * to animateIn/animateOut through a Forwarder, so a hide runs onClose and onHidden before its
 * caller hears the end. The theme setter and addThemeables keep every registered Themeable on the
 * current theme. The default animations finish synchronously, inside the show or hide call.
 */
package app.display

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import ads.AnalyticsReporter
import ads.BillingHost
import ads.NavigationOwner
import app.billing2.BillingRepository
import app.display.DisplayTask
import app.popup.ScreenDependencies
import app.theme.Theme
import app.theme.Themeable
import config.ConfigHolder
import screen.AnimationCallback
import java.util.Locale

/**
 * The life of one screen or prompt inside the host activity: its view is built in its container
 * on the first show (or by create), it is shown and hidden with an animation, every registered
 * Themeable follows the theme, and the host's pause, resume, billing and ad callbacks reach it.
 * Screens (BaseScreen) and prompts (PromptView) fill in the hooks.
 */
abstract class HostedPanel(dependencies: ScreenDependencies, theme: Theme) {
    @JvmField val activity: Activity = dependencies.activity
    /** The same activity under the names some callers use. */
    @JvmField val context: Activity = dependencies.activity
    @JvmField val hostActivity: Activity = dependencies.activity
    @JvmField val host: Activity = dependencies.activity

    /** The container the view is built in: activity_container for screens, prompts_container for prompts. */
    @JvmField val frame: View = dependencies.rootView
    /**
     * rootView and frame are the same object; DisplayTask compares the built view with frame so
     * that it never removes the container.
     */
    @JvmField val rootView: View = dependencies.rootView
    /**
     * Null when the container is not a ViewGroup; the safe cast never throws.
     */
    @JvmField val rootLayout: ViewGroup? = dependencies.rootView as? ViewGroup

    @JvmField val configHolder: ConfigHolder = dependencies.remoteConfig
    /**
     * ads and analytics hold the same reporter, and trackEvent logs through ads.
     */
    @JvmField val ads: AnalyticsReporter = dependencies.analyticsListener
    @JvmField val analytics: AnalyticsReporter = dependencies.analyticsListener
    /**
     * billing holds the navigation owner and tracker the billing host, while config and purchases
     * are both the same billing repository.
     */
    @JvmField val billing: NavigationOwner = dependencies.navigateListener
    @JvmField val tracker: BillingHost = dependencies.uiListener
    @JvmField val config: BillingRepository = dependencies.billingService
    @JvmField val purchases: BillingRepository = dependencies.billingService

    @JvmField val views: MutableList<View> = ArrayList()
    /**
     * Filled through addThemeables and its aliases and emptied at the start of every createView. A
     * rebuilt view must therefore register its themeables again in bindViews, or they stop
     * following the theme.
     */
    @JvmField val themeables: MutableList<Themeable> = ArrayList()

    /** The built view; null before the first build and once closed. */
    @JvmField var view: View? = null

    /**
     * Read once, at construction, from the first locale of the activity's configuration;
     * Locale.getDefault() is used when that list has no first entry. A later configuration change
     * does not update it.
     */
    @JvmField val locale: Locale = dependencies.activity.resources.configuration.locales[0] ?: Locale.getDefault()

    /**
     * Set true by show and false by hide and finishScreen before any animation or hook runs, not
     * when the animation ends.
     */
    var isActive: Boolean = false
    var isBackBlocked: Boolean = false

    /** Whether the view was built once, so the next build is a reattach. */
    private var created = false

    /**
     * Bound to the main looper, so post and postDelayed always run their actions on the UI thread,
     * whatever thread calls them; Forwarder uses it to delay a hide's end.
     */
    private val handler = Handler(Looper.getMainLooper())

    /** The theme as a field for Java readers; kept equal to [theme]. */
    @JvmField var screenTheme: Theme = theme
    /**
     * Like screenTheme, it is written only by the theme setter; assigning either field directly
     * reaches no themeable.
     */
    @JvmField var currentTheme: Theme = theme

    /**
     * Open, so an override that does not call super leaves the mirror fields and the themeables on
     * the old theme.
     */
    open var theme: Theme = theme
        set(value) {
            field = value
            screenTheme = value
            currentTheme = value
            // The loop walks a copy, so a themeable whose theme setter registers more themeables
            // cannot break the iteration.
            for (themeable in ArrayList(themeables)) {
                themeable.theme = value
            }
        }

    // Posting

    fun post(action: Runnable) {
        handler.post(action)
    }

    fun postDelayed(action: Runnable, delayMillis: Long) {
        handler.postDelayed(action, delayMillis)
    }

    fun runOnUi(action: () -> Unit) {
        // runOnUiThread runs the action immediately when already on the UI thread, whereas post
        // always queues it.
        activity.runOnUiThread { action() }
    }

    // Views and theming

    fun findView(id: Int): View = findPromptView(id)

    /**
     * Both names end in findPromptView, which searches frame by default; because the return type
     * is non-null, an id that is not found throws instead of returning null.
     */
    fun findViewById(id: Int): View = findView(id)

    fun getString(id: Int): String = activity.getString(id)

    /** Logs an analytics event through the host. */
    fun trackEvent(bundle: Bundle, event: String) {
        ads.logEvent(bundle, event)
    }

    /** Registers the themeables and gives each the current theme. */
    fun addThemeables(vararg items: Themeable?) {
        // Null entries are skipped, so callers can pass optional views. Each item gets the current
        // theme before it is added, and adding the same item twice registers it twice.
        for (item in items) {
            if (item != null) {
                item.theme = theme
                themeables.add(item)
            }
        }
    }

    /**
     * Every alias below ends in addThemeables and shares its null skipping and theme assignment.
     */
    fun applyThemes(items: Array<out Themeable?>) = addThemeables(*items)

    fun registerThemeables(items: Array<out Themeable?>) = addThemeables(*items)

    fun addViews(vararg items: Themeable?) = addThemeables(*items)

    /**
     * This three-argument bindViews is an overload; createView calls the no-argument bindViews
     * hook, not this one.
     */
    fun bindViews(first: Themeable?, second: Themeable?, third: Themeable?) = addThemeables(first, second, third)

    fun bindView(item: Themeable?) = addThemeables(item)

    // Life cycle

    /** Builds the view: the first time through onAttach, later through onReattach. */
    fun create() {
        // created is set before onAttach runs, so if onAttach throws, the next create goes to
        // onReattach.
        if (created) {
            onReattach()
        } else {
            created = true
            onAttach()
        }
    }

    fun start() {
        onStart()
    }

    /** Builds and starts the view when it is not there, then animates it in and marks it active. */
    fun show(callback: Animation.AnimationListener? = null) {
        // Only a missing view triggers a build. Example: the first show runs onAttach then
        // onStart; after finishScreen clears view, the next show runs onReattach then onStart; a
        // show while a view exists only animates in again.
        if (view == null) {
            create()
            start()
        }
        isActive = true
        fadeIn(Forwarder(callback, false), DEFAULT_DURATION)
    }

    /**
     * With the default animateIn, onShown runs before show returns, because a show's Forwarder
     * passes the end straight to the listener.
     */
    fun show(onShown: () -> Unit) = show(listenerOf(onShown))

    /**
     * Marks it inactive and animates it out; at the end it is closed (onClose, onHidden) and then
     * the callback hears the end, on the next loop so the next screen can be built.
     */
    fun hide(callback: Animation.AnimationListener? = null, duration: Int = DEFAULT_DURATION) {
        // Nothing checks for a view, so hiding a panel that was never built still reaches onClose
        // and onHidden when the animation ends.
        isActive = false
        fadeOut(Forwarder(callback, true), duration)
    }

    /**
     * With the default animateOut, onClose and onHidden run before hide returns, while the given
     * function runs later from the main looper because Forwarder posts it.
     */
    fun hide(onHidden: () -> Unit) = hide(listenerOf(onHidden))

    fun dismiss() = hide(null)

    /** A screen leaves: it stops and its view is built again on its next show. */
    fun finishScreen() {
        // Unlike hide, no animation runs and onClose and onHidden are not called. The view is
        // dropped from the field but stays in its container, and created stays true, so the next
        // show reattaches.
        isActive = false
        onStop()
        view = null
    }

    /** The view is built in its container; a screen's is the container itself. */
    open fun createView() {
        // The order matters: the layout is reloaded and the content inflated before the view
        // defaults to frame, and bindViews runs only after a view exists, so lookups in bindViews
        // find the new children.
        themeables.clear()
        reloadLayout()
        inflateContent()
        // view stays null here only when no hook assigned it; it then becomes frame, which
        // DisplayTask later leaves attached.
        if (view == null) {
            view = frame
        }
        bindViews()
        onSetup()
    }

    open fun saveState(): Bundle? = null

    open fun onBackPressed() {}

    open fun onPause() {}

    open fun onResume() {}

    open fun onStart() {}

    open fun onStop() {}

    open fun adFailed(id: String?, code: Int) {}

    open fun onBillingReady() {
        onBillingSetupFinished()
    }

    /** onBillingReady under the shop's name. */
    open fun onBillingSetupFinished() {}

    open fun onBillingUnavailable() {}

    open fun onPurchasesUpdated(purchases: ArrayList<*>?) {}

    // Hooks

    /** Looks up the views; prompts may name it initViews or onInflate. */
    open fun bindViews() {
        initViews()
    }

    /**
     * An override of bindViews that does not call super (as Hint's does) skips initViews and
     * onInflate.
     */
    open fun initViews() {
        onInflate()
    }

    open fun onInflate() {}

    open fun onSetup() {}

    open fun onClose() {}

    open fun reloadLayout() {}

    open fun removeAds() {}

    /**
     * Either level can be overridden, but a hide's onClose and onHidden run only when the given
     * callback's onAnimationEnd is called, so an override must always end the callback.
     */
    open fun fadeIn(callback: AnimationCallback, duration: Int) {
        animateIn(callback, duration)
    }

    open fun fadeOut(callback: AnimationCallback, duration: Int) {
        animateOut(callback, duration)
    }

    /**
     * With no animation, the start and the end are reported at once with a null Animation, and
     * displayDuration is not read.
     */
    open fun animateIn(callback: AnimationCallback, displayDuration: Int) {
        callback.onAnimationStart(null)
        callback.onAnimationEnd(null)
    }

    open fun animateOut(callback: AnimationCallback, displayDuration: Int) {
        callback.onAnimationStart(null)
        callback.onAnimationEnd(null)
    }

    open fun onAttach() {
        createView()
    }

    open fun onReattach() {
        createView()
    }

    open fun onDetach() {}

    /**
     * Runs the task on the calling thread; post hands it to the main looper instead.
     */
    open fun runAction(task: DisplayTask) {
        task.run()
    }

    open fun buildPrompt() {}

    /** Builds the prompt's content; InfoPrompt adds to it. */
    open fun inflateContent() {
        buildPrompt()
    }

    open fun findPromptView(id: Int): View = frame.findViewById(id)

    // Prompt hooks

    open fun onPromptHidden() {}

    /** Called at the end of every hide; onPromptHidden under the settings prompt's name. */
    open fun onHidden() {
        onPromptHidden()
    }

    /** A cancel (negative button, background tap) hides it. */
    open fun onCancel() {
        // isCancelable is not checked here; PromptCancelClickListener checks isDismissible before
        // calling this for background taps.
        hide(null)
    }

    open fun onPositiveClicked() {}

    open fun isCancelable(): Boolean = true

    open fun isDismissible(): Boolean = true

    /** Hands the animation events on; a hide closes the view first and reports its end afterwards. */
    private inner class Forwarder(
        private val listener: Animation.AnimationListener?,
        private val closing: Boolean
    ) : AnimationCallback {
        override fun onAnimationStart(animation: Animation?) {
            listener?.onAnimationStart(animation)
        }

        override fun onAnimationEnd(animation: Animation?) {
            // The closing order is fixed: onClose, then onHidden, then the caller's end through
            // the handler.
            if (closing) {
                onClose()
                onHidden()
                if (listener != null) {
                    // Nothing is queued when listener is null; otherwise the end runs on the main
                    // looper after the current callback has returned.
                    post { listener.onAnimationEnd(animation) }
                }
            } else {
                listener?.onAnimationEnd(animation)
            }
        }

        override fun onAnimationRepeat(animation: Animation?) {
            listener?.onAnimationRepeat(animation)
        }
    }

    companion object {
        /**
         * In milliseconds, passed as displayDuration; the default animateIn and animateOut do not
         * read it.
         */
        const val DEFAULT_DURATION = 300

        /**
         * Only the end event runs the action; start and repeat events are dropped.
         */
        private fun listenerOf(action: () -> Unit): Animation.AnimationListener =
            object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) {
                    action()
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            }

        /** show(callback) for Java callers. */
        @JvmStatic
        fun show(panel: HostedPanel, callback: Animation.AnimationListener?) {
            panel.show(callback)
        }

        /** hide with Kotlin's default mask: bit 1 drops the callback, the duration is the default. */
        @JvmStatic
        fun hide(panel: HostedPanel, callback: Animation.AnimationListener?, mask: Int) {
            // Java callers cannot pass a duration here; every hide through these statics uses
            // DEFAULT_DURATION. Example: mask 1 or 3 hides with no callback, and mask 0 or 2 keeps
            // the given one.
            panel.hide(if (mask and 1 != 0) null else callback, DEFAULT_DURATION)
        }

        /**
         * Java code that calls hide$default reaches the same masked hide as the static hide.
         */
        @JvmStatic
        @JvmName("hide\$default")
        fun hideDefault(panel: HostedPanel, callback: Animation.AnimationListener?, mask: Int) =
            hide(panel, callback, mask)

        /**
         * close and hidePrompt are further names for the same masked hide.
         */
        @JvmStatic
        fun close(panel: HostedPanel, callback: Animation.AnimationListener?, mask: Int) =
            hide(panel, callback, mask)

        @JvmStatic
        fun hidePrompt(panel: HostedPanel, callback: Animation.AnimationListener?, mask: Int) =
            hide(panel, callback, mask)
    }
}
