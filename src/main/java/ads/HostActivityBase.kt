package ads

import android.app.ActivityManager
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.edit

import app.solitaire.SolitaireBaseArgs

import app.billing2.BillingListener
import app.billing2.PurchaseFailure
import app.billing2.BillingRepository as BillingService

import app.theme.ThemeCatalog

import app.util.GameHelpers
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.ump.ConsentRequestParameters

import app.util.InteropUtils

import ee.britebex.android.solitaire.SolitaireApplication
import ee.britebex.android.solitaire.SolitaireHostActivity
import ee.britebex.android.view.burgerbackbutton.BurgerBackButton
import ee.britebex.android.view.themeselector.ThemeSelector2

// The host is a plain Activity (AppCompat is not on the class path).
import android.app.Activity
import app.tasks.RunnableDispatcher

import java.security.InvalidParameterException
import java.util.Stack
import java.util.concurrent.Executor

import kotlin.concurrent.thread

import navigation.NavigationHost

import network.ConnectivityCallback

import app.popup.PromptView

import scoring.ScoringMode

import app.shop.BaseScreen
import app.shop.ShopScreen

import app.game.GameScreen
import app.game.LeaderboardScreen
import app.game.MenuScreen
import app.game.SettingsScreen
import app.game.SolitaireSettingsFragment
import app.game.ThemePreviewScreen
import app.game.ThemeStoreScreen

import app.theme.Theme

abstract class HostActivityBase : Activity(), NavigationOwner, PromptHost, AdHost,
    AnalyticsReporter, BillingHost, BillingListener, NavigationHost {

    private lateinit var application: AdApplication

    /** The application, for Java callers (Activity.getApplication is final). */
    lateinit var adApplication: AdApplication

    lateinit var activityContainer: FrameLayout

    lateinit var promptsContainer: FrameLayout

    @JvmField var currentScreen: BaseScreen? = null
    var networkCallback: ConnectivityCallback? = null

    @JvmField var rewardedAd: RewardedAd? = null
    @JvmField var interstitialAd: InterstitialAd? = null
    @JvmField var appOpenAd: AppOpenAd? = null

    @JvmField var rewardedLoading: Boolean = false
    @JvmField var interstitialLoading: Boolean = false
    @JvmField var appOpenLoading: Boolean = false

    var backPressBlocked = false
    @JvmField var transitioning = false
    @JvmField var promptShown = false
    val promptStack = ArrayDeque<PromptView>()

    @JvmField val navigationStack = Stack<BaseScreen>()

    lateinit var appTheme: Theme
    lateinit var nativeView: View
    lateinit var navigationButton: BurgerBackButton
    var themeSelector: ThemeSelector2? = null
        private set

    @JvmField var defaultTheme: Theme = Theme()

    val billingService: BillingService
        get() = application.billingService

    /** With the burger menu, the navigation button is always shown (SolitaireHostActivity sets it). */
    abstract val hasBurgerMenu: Boolean

    // The full-screen ad on show, and the fade of the current screen back in after it (the ads/*
    // callbacks).
    @JvmField var fullScreenAd: InterstitialAd? = null
    @JvmField var fullScreenAdLoading = false
    @JvmField var adShowing = false
    @JvmField var currentScreenView: View? = null

    /** What a theme pick recolours (RunnableDispatcher kind 18): the current screen and the prompts. */
    val themedContent: BaseScreen?
        get() = currentScreen
    val themedItems: List<PromptView>
        get() = promptStack
    val rootView: View
        get() = activityContainer.parent as View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflate the host container
        setContentView(ee.britebex.android.solitaire.R.layout.activity_host)

        // Configure listeners and callbacks
        application = (getApplicationContext() as AdApplication).apply {
            // The application's billing service reports to this activity until another listener
            // replaces it or this activity is destroyed.
            billingService.listener = this@HostActivityBase
        }
        adApplication = application

        // Configure network callbacks
        networkCallback = ConnectivityCallback(this).also {
            val request = NetworkRequest.Builder()
                .addCapability(NET_CAPABILITY_INTERNET)
                .build()
            (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).registerNetworkCallback(request, it)
        }

        // View objects
        nativeView = findViewById(ee.britebex.android.solitaire.R.id.activity_native)
        promptsContainer = findViewById(ee.britebex.android.solitaire.R.id.prompts_container)
        activityContainer = findViewById(ee.britebex.android.solitaire.R.id.activity_container)
        navigationButton = findViewById<BurgerBackButton>(ee.britebex.android.solitaire.R.id.back_button).also {
            it.setOnClickListener {
                handleBack(true)
            }
        }

        // set up theme selector
        themeSelector = findViewById(ee.britebex.android.solitaire.R.id.theme_selector)
        refreshThemeSelector()
        themeSelector?.onThemeSelectedListener = { selected ->
            appTheme = selected

            // apply background color
            runOnUiThread { activityContainer.setBackgroundColor(selected.primaryColor) }
            applyTaskDescription(selected)
            // The host's views, the current screen and the prompts take the theme, and it is
            // saved under theme_name for the next start (theme_changed is logged).
            runOnUiThread(RunnableDispatcher(this, 18, selected))
            StartupTask(this, 2).invoke()
        }

        // The preference file and the key are both named theme_name; refreshThemeSelector reads
        // the same pair.
        val themeName = getSharedPreferences("theme_name", Context.MODE_PRIVATE).getString("theme_name", null)
        val themes = listOf(GameHelpers.baseThemes(this), GameHelpers.amoledThemes(this), GameHelpers.lightThemes()).flatten()
        // A saved theme name wins. Otherwise the night-mode setting picks the dark or light
        // default, and the first available theme is used if that default is null.
        val theme = themes.find { it.name == themeName }
            ?: when {
                (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES -> ThemeCatalog.defaultDark
                else -> ThemeCatalog.defaultLight
            }
            ?: themes.first()

        this.appTheme = theme
        runOnUiThread { activityContainer.setBackgroundColor(theme.primaryColor) }
        applyTaskDescription(theme)
        // The host's views (selector, navigation button, bars) take the theme as on a pick.
        RunnableDispatcher(this, 18, theme).run()
        refreshThemeSelector()

        // restore navigation stack
        val cleanStack = savedInstanceState?.getBundle("clean_navigation_stack")
        val order = cleanStack?.getStringArray("navigation_order")

        // Each id is a screen's class name and also the key of its saved bundle. An id that
        // matches no known screen maps to null and is dropped by filterNotNull, so that entry is
        // lost from the stack.
        if (cleanStack != null && order != null) {
            navigationStack.addAll(order
                .map { id ->
                    val bundle = cleanStack.getBundle(id)
                    val args = SolitaireBaseArgs(
                        activityContainer, promptsContainer,
                        this,
                        this,
                        this,
                        this,
                        this,
                        this,
                        billingService, application.remoteConfig,
                        InteropUtils.getDatabase(this)
                    )

                    when (id) {
                        MenuScreen::class.java.name -> MenuScreen(args, theme)
                        GameScreen::class.java.name -> GameScreen(args, theme)
                        SettingsScreen::class.java.name -> SettingsScreen(args, theme)
                        ThemeStoreScreen::class.java.name -> ThemeStoreScreen(args, theme)
                        SolitaireSettingsFragment::class.java.name -> {
                            SolitaireSettingsFragment(args, theme).apply {
                                // Sizes are only restored when a bundle was saved for this screen;
                                // otherwise each value is null.
                                sizeSettings.landscape.cardWidthDp = bundle?.let { GameHelpers.getFloatOrNull(it, "card_width_landscape") }
                                sizeSettings.portrait.cardWidthDp = bundle?.let { GameHelpers.getFloatOrNull(it, "card_width_portrait") }
                                sizeSettings.landscape.tableauStartYBias = bundle?.let { GameHelpers.getFloatOrNull(it, "vertical_position_landscape") }
                                sizeSettings.portrait.tableauStartYBias = bundle?.let { GameHelpers.getFloatOrNull(it, "vertical_position_portrait") }
                            }
                        }
                        // scoring_id is the saved mode's id. When the bundle exists
                        // but a key is absent, Bundle.getInt returns 0, so draw_count becomes 0
                        // and the mode is the one with id 0, if any.
                        LeaderboardScreen::class.java.name -> LeaderboardScreen(
                            args, theme,
                            bundle?.getInt("draw_count"),
                            bundle?.getInt("scoring_id")?.let { scoringId ->
                                ScoringMode.entries.firstOrNull { it.id == scoringId }
                            },
                        )
                        ThemePreviewScreen::class.java.name -> ThemePreviewScreen(
                            bundle?.getString("theme_sku_id") ?: "",
                            bundle?.getString("theme_pack_name") ?: "",
                            args, theme
                        )
                        else -> null
                    }
                }.filterNotNull())
        }

        // set up screen
        val screen = when {
            // The last saved entry is the screen that was current, so it is popped to become
            // current again and the entries below it stay as the back stack. With nothing
            // restored, a fresh GameScreen is used: the game is the root, the menu is opened
            // from it.
            navigationStack.isNotEmpty() -> navigationStack.pop()
            else -> GameScreen(
                SolitaireBaseArgs(
                    activityContainer, promptsContainer,
                    this,
                    this,
                    this,
                    this,
                    this,
                    this,
                    billingService, application.remoteConfig,
                    InteropUtils.getDatabase(this)
                ), theme
            )
        }

        updateNavigationButton()
        // currentScreen must still be null here, otherwise startup fails instead of opening a
        // second screen over the first.
        if (currentScreen != null) {
            throw InvalidParameterException("Cannot start activity. Activity already present.")
        }
        currentScreen = screen
        screen.create()
        screen.start()
        // The screen is created and started right away but is only shown after 600 ms.
        screen.postDelayed({ screen.show(null) }, 600)
    }

    fun applyTaskDescription(theme: Theme) {
        // set status bar and task colors
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the builder is used. Older releases take the constructor with no label
            // or icon.
            ActivityManager.TaskDescription
                .Builder()
                .setPrimaryColor(theme.primaryColor)
                .setStatusBarColor(theme.primaryColor)
                .setBackgroundColor(theme.primaryColor)
                .build()
        } else {
            ActivityManager.TaskDescription(null, null, theme.primaryColor)
        }.let {
            setTaskDescription(it)
        }
    }

    fun updateNavigationButton() {
        val enabled = (this as SolitaireHostActivity).hasBurgerMenu
        // Without the burger menu, the button is always a back button and is visible only while
        // the back stack is non-empty. With it, the button is always visible and turns into a back
        // button only while there is somewhere to go back to.
        val backButton = !enabled || !navigationStack.isEmpty()
        val isVisible = enabled || !navigationStack.isEmpty()

        navigationButton.setBackButton(backButton)
        if (isVisible) {
            navigationButton.visibility = View.VISIBLE
            navigationButton.alpha = 1f
        } else {
            navigationButton.visibility = View.INVISIBLE
        }
    }

    override fun transitionScreen(from: BaseScreen, to: BaseScreen) {
        // While this flag is set, showPrompt ignores new prompts. It is cleared only after the old
        // screen has finished hiding.
        transitioning = true

        // stop the selector animations and collapse it
        themeSelector?.let { selector ->
            // The pending auto-collapse is on the selector's own handler: with auto-collapse
            // off, scheduleAutoCollapse only cancels it.
            val autoCollapse = selector.doesAutoCollapse
            selector.doesAutoCollapse = false
            selector.scheduleAutoCollapse()
            selector.doesAutoCollapse = autoCollapse
            val animator = selector.animator
            // Both animations are marked finished so neither keeps running. An expanded selector
            // is then collapsed immediately rather than animated.
            selector.onDragStart()
            if (selector.state.expanded) {
                selector.setExpanded(false)
                animator.resetAnimations()
                selector.postInvalidate()
            }
        }

        // The incoming screen takes over the outgoing screen's theme.
        to.theme = from.currentTheme

        if (!(this as SolitaireHostActivity).hasBurgerMenu) {
            if (navigationStack.isEmpty()) {
                if (navigationButton.visibility != View.INVISIBLE) {
                    navigationButton.post {
                        navigationButton.visibility = View.INVISIBLE
                    }
                }
            } else {
                if (navigationButton.visibility != View.VISIBLE) {
                    navigationButton.post {
                        navigationButton.visibility = View.VISIBLE
                        navigationButton.alpha = 1f
                    }
                }
            }
        } else {
            navigationButton.setIsBackButtonWithAnimation(!navigationStack.isEmpty())
        }

        from.hide {
            // currentScreen switches only inside the hide callback, so until then back presses and
            // ad or billing callbacks still reach the old screen.
            currentScreen = to
            to.show(null)
            transitioning = false
        }
    }

    override fun onPause() {
        logEvent(Bundle(), "app_paused")
        val currentScreen = currentScreen
        if (currentScreen != null && currentScreen.isActive) {
            currentScreen.onPause()
        }
        // The close time is written on every pause, before the superclass call.
        getSharedPreferences("app_variables", Context.MODE_PRIVATE).edit {
            putLong("app_last_closed_timestamp", System.currentTimeMillis())
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val currentScreen = currentScreen
        if (currentScreen != null && currentScreen.isActive) {
            currentScreen.onResume()
        }
        loadAds()
    }

    /**
     * Screens are written from the bottom of the back stack upward, with the current screen last.
     * onCreate relies on that order when it pops the last entry.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // the saved state of every screen, from the bottom of the stack to the current one
        val screens = ArrayList<Pair<String, Bundle?>>()
        for (screen in navigationStack) {
            screens.add(screen.javaClass.name to screen.saveState())
        }
        currentScreen?.let {
            screens.add(it.javaClass.name to it.saveState())
        }

        val cleanStack = Bundle()
        cleanStack.putStringArray("navigation_order", screens.map { it.first }.toTypedArray())
        for ((name, bundle) in screens) {
            cleanStack.putBundle(name, bundle)
        }
        outState.putBundle("clean_navigation_stack", cleanStack)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (billingService.listener === this) billingService.listener = null
        networkCallback?.apply {
            (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                .unregisterNetworkCallback(this)
            // Clearing the field keeps a later call from unregistering the same callback twice.
            networkCallback = null
        }
    }

    override fun onStart() {
        super.onStart()
        logEvent(Bundle(), "app_opened")
        // Purchases made since the process started are fetched once billing is ready.
        thread { StartupTask(this, 1).invoke() }
    }

    override fun onStop() {
        super.onStop()
    }

    fun showPrompt(prompt: PromptView) {
        if (transitioning) return
        promptStack.addLast(prompt)
        promptShown = true
        prompt.show(AnimationEndListener(this))
    }

    override fun onBackPressed() {
        handleBack(false)
    }

    /**
     * The back key and the navigation button. On the root screen the key closes the app
     * (goBack logs app_closed), while the button is the screen's own back: the burger that opens
     * the menu.
     */
    fun handleBack(fromButton: Boolean) {
        if (backPressBlocked) return
        // Prompts whose view is gone are pruned first. A prompt that is not cancelable does not
        // absorb the press: it falls through to the screen unless the screen blocks back.
        promptStack.removeAll { it.view == null }
        val prompt = promptStack.lastOrNull()
        val screen = currentScreen

        when {
            prompt != null && prompt.view != null && prompt.isCancelable() -> {
                prompt.hide()
            }

            screen != null && !screen.isBackBlocked && !fromButton && navigationStack.isEmpty() -> {
                screen.goBack()
            }

            screen != null && !screen.isBackBlocked -> {
                screen.onBackPressed()
            }
        }
    }

    override fun adFailed(id: String?, failureCode: Int) {
        currentScreen?.adFailed(id, failureCode)
    }

    override fun onBillingUnavailable() {
        runOnUiThread { refreshThemeSelector() }
        currentScreen?.onBillingUnavailable()
    }

    override fun onPurchasesUpdated(purchases: ArrayList<*>?) {
        refreshThemeSelector()
        currentScreen?.onPurchasesUpdated(purchases)
    }

    override fun onBillingReady() {
        // Purchases are queried off the calling thread. Ads are reloaded because remove_ads may
        // now be known.
        thread { billingService.queryPurchases() }
        currentScreen?.onBillingReady()
        loadAds()
    }

    override fun onPurchasesLoaded(products: ArrayList<*>?) {
        onPurchasesUpdated(products)
    }

    /** The purchase outcome goes to the shop when it is the current screen. */
    override fun onTokenAcknowledged(token: String, status: Int) {
        runOnUiThread { (currentScreen as? ShopScreen)?.onTokenAcknowledged(token, PurchaseFailure.of(status)) }
    }

    fun refreshThemeSelector() {
        themeSelector?.let { selector ->
            val themes = GameHelpers.baseThemes(this).toMutableList()
            // The base themes are always offered. The amoled and light packs are appended only
            // once purchased.
            if (billingService.isPurchased("amoled_themes")) {
                themes.addAll(GameHelpers.amoledThemes(this))
            }
            if (billingService.isPurchased("light_themes")) {
                themes.addAll(GameHelpers.lightThemes())
            }
            selector.themeChoice = themes
        }

        themeSelector?.let { selector ->
            getSharedPreferences("theme_name", Context.MODE_PRIVATE).run {
                // With no saved theme name, the selector marks the theme it shows.
                selector.activeThemeName = getString("theme_name", null) ?: selector.theme.name
            }
        }
    }

    override fun loadAds() {
        val onAdsReady = { loadInterstitialAd(null) }
        // adsRequested lives on the application, so consent and ad setup run once per process, not
        // once per activity or resume. Whichever path finishes calls onAdsReady, which tries to
        // load an interstitial.
        if (!application.adsRequested) {
            application.adsRequested = true
            application.appOpenAdManager.enabled = true

            // request a consent information update before the ads are initialized
            val params = ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build()
            val consentInformation = application.consentInformation
            consentInformation.requestConsentInfoUpdate(
                    this, params,
                    { application.requestConsentForm(this, onAdsReady) },
                    { error -> application.onConsentError(error) }
            )
            application.initializeAds(onAdsReady)
        }
    }

    /**
     * 1 is rewarded, 2 is rejected, 3 is interstitial and 4 is app open. Any other value does
     * nothing and never calls invocation. With an invocation and an ad of that type held, the ad
     * is shown and invocation runs when it is dismissed; otherwise the ad is loaded.
     */
    override fun showAd(value: Int, invocation: (() -> Unit)?) {
        when (value) {
            1 -> showRewardedAd(invocation)
            2 -> throw IllegalArgumentException("App open ad cannot be loaded in an activity.")
            3 -> showInterstitialAd(invocation)
            4 -> {
                if (invocation != null && showHeldAd(appOpenAd, 2, invocation)) return
                loadAppOpenAd(invocation)
            }
        }
    }

    /** Loads an ad (1 and 3 interstitial, 2 app open, 4 rewarded: the ad types of AdPacing). */
    fun loadAd(type: Int, callback: (() -> Unit)?) {
        when (type) {
            2 -> loadAppOpenAd(callback)
            4 -> loadRewardedAd(callback)
            else -> loadInterstitialAd(callback)
        }
    }

    /**
     * Shows a held ad unless remove_ads is bought or another ad is on screen. AdDismissCallback
     * clears it by type, records the show, reloads it and then runs invocation.
     */
    private fun showHeldAd(ad: Any?, type: Int, invocation: () -> Unit): Boolean {
        if (ad == null || adShowing || billingService.isPurchased("remove_ads")) return false
        val callback = AdDismissCallback(this, type, invocation, {})
        when (ad) {
            is InterstitialAd -> {
                ad.setFullScreenContentCallback(callback)
                ad.show(this)
            }
            is RewardedAd -> {
                ad.setFullScreenContentCallback(callback)
                ad.show(this, null)
            }
            is AppOpenAd -> {
                ad.setFullScreenContentCallback(callback)
                ad.show(this)
            }
        }
        return true
    }

    /** After an ad: the view that AdShowAction fades back in is the screen container. */
    fun restoreAfterAd() {
        currentScreenView = activityContainer
    }

    fun loadAppOpenAd(invocation: (() -> Unit)?) {
        val unit = (application as SolitaireApplication).adConfig.appOpenUnitId
        // A load starts only when a unit is configured, no load is running, no ad is held
        // and remove_ads is not purchased. Otherwise invocation runs at once. The loading
        // flag is set before posting, so a second call cannot start another load.
        if (unit != null && !appOpenLoading && appOpenAd == null && !billingService.isPurchased("remove_ads")) {
            appOpenLoading = true
            runOnUiThread { application.loadAppOpenAd(this, unit, invocation) }
        } else {
            invocation?.invoke()
        }
    }

    fun showRewardedAd(invocation: (() -> Unit)?) {
        if (invocation != null && showHeldAd(rewardedAd, 4, invocation)) return
        loadRewardedAd(invocation)
    }

    fun loadRewardedAd(invocation: (() -> Unit)?) {
        // Same gate as the interstitial, but with no ad unit check.
        if (!rewardedLoading && rewardedAd == null && !billingService.isPurchased("remove_ads")) {
            rewardedLoading = true
            runOnUiThread { application.loadRewardedAd(this, invocation) }
            return
        }
        invocation?.invoke()
    }

    fun showInterstitialAd(invocation: (() -> Unit)?) {
        if (invocation != null && showHeldAd(interstitialAd, 3, invocation)) return
        loadInterstitialAd(invocation)
    }

    fun loadInterstitialAd(invocation: (() -> Unit)?) {
        val unit = (application as SolitaireApplication).adConfig.interstitialUnitId
        if (unit != null && !interstitialLoading && interstitialAd == null && !billingService.isPurchased("remove_ads")) {
            interstitialLoading = true
            runOnUiThread { application.loadInterstitialAd(this, unit, invocation) }
            return
        }
        invocation?.invoke()
    }

    override fun logEvent(bundle: Bundle?, event: String) {
        application.analytics.logEvent(event, bundle)
    }
}
