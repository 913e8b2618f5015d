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
import billing.BillingService

import app.theme.ThemeCatalog

import com.google.android.gms.internal.ads.k71
import com.google.android.gms.internal.ads.oq
import com.google.android.gms.internal.ads.vq

import app.util.k1_2

import ee.britebex.android.solitaire.SolitaireApplication
import ee.britebex.android.solitaire.SolitaireHostActivity
import ee.britebex.android.view.burgerbackbutton.BurgerBackButton
import ee.britebex.android.view.themeselector.ThemeSelector2

import app.tasks3.k_2

import java.security.InvalidParameterException
import java.util.Stack
import java.util.concurrent.Executor

import kotlin.concurrent.thread

import m0.j1_2

import navigation.NavigationHost

import network.ConnectivityCallback

import app.popup.PromptView

import r3.a_2

import scoring.ScoringMode

import app.shop.BaseScreen

import app.game.GameScreen
import app.game.LeaderboardScreen
import app.game.MenuScreen
import app.game.SettingsScreen
import app.game.SolitaireSettingsFragment
import app.game.ThemePreviewScreen
import app.game.ThemeStoreScreen

import themes.Theme

abstract class HostActivityBase : k_2(), GameEventListener, ThemeChangeListener, AdHost,
    AdLoadListener, BillingHost, BillingListener, NavigationHost {

    private lateinit var application: AdApplication

    lateinit var activityContainer: FrameLayout

    lateinit var promptsContainer: FrameLayout

    var currentScreen: BaseScreen? = null
    var networkCallback: ConnectivityCallback? = null

    var rewardedAd: a_2? = null
    var interstitialAd: oq? = null
    var appOpenAd: vq? = null

    var rewardedLoading: Boolean = false
    var interstitialLoading: Boolean = false
    var appOpenLoading: Boolean = false

    var backPressBlocked = false
    var transitioning = false
    var promptShown = false
    val promptStack = ArrayDeque<PromptView>()

    val navigationStack = Stack<BaseScreen>()

    lateinit var theme: Theme
    lateinit var nativeView: View
    lateinit var navigationButton: BurgerBackButton
    var themeSelector: ThemeSelector2? = null
        private set

    var defaultTheme: Theme = Theme()

    val billingService: BillingService
        get() = application.billingService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflate the host container
        setContentView(ee.britebex.android.solitaire.R.layout.activity_host)

        // Configure listeners and callbacks
        application = (getApplicationContext() as AdApplication).apply {
            // The application's billing service reports to this activity until another listener
            // replaces it.
            billingService.listener = this@HostActivityBase
        }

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
                onBackPressed()
            }
        }

        // set up theme selector
        themeSelector = findViewById(ee.britebex.android.solitaire.R.id.theme_selector)
        refreshThemeSelector()
        themeSelector?.setOnThemeSelectedListener { selected ->
            theme = selected

            // apply background color
            runOnUiThread { activityContainer.setBackgroundColor(selected.primaryColor) }
            applyTaskDescription(selected)
        }

        // The preference file and the key are both named theme_name; refreshThemeSelector reads
        // the same pair.
        val themeName = getSharedPreferences("theme_name", Context.MODE_PRIVATE).getString("theme_name", null)
        val themes = listOf(k71.i0(this), k71.h(this), k71.U()).flatten()
        // A saved theme name wins. Otherwise the night-mode setting picks the dark or light
        // default, and the first available theme is used if that default is null.
        val theme = themes.find { it.name == themeName }
            ?: when {
                (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES -> ThemeCatalog.defaultDark
                else -> ThemeCatalog.defaultLight
            }
            ?: themes.first()

        this.theme = theme
        runOnUiThread { activityContainer.setBackgroundColor(theme.primaryColor) }
        applyTaskDescription(theme)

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
                        billingService, application.settings,
                        k1_2.l(this)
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
                                sizeSettings.landscape.cardWidth = bundle?.let { k71.I(it, "card_width_landscape") }
                                sizeSettings.portrait.cardWidth = bundle?.let { k71.I(it, "card_width_portrait") }
                                sizeSettings.landscape.verticalPosition = bundle?.let { k71.I(it, "vertical_position_landscape") }
                                sizeSettings.portrait.verticalPosition = bundle?.let { k71.I(it, "vertical_position_portrait") }
                            }
                        }
                        // scoring_id is an index into ScoringMode.entries. When the bundle exists
                        // but a key is absent, Bundle.getInt returns 0, so draw_count becomes 0
                        // and the first scoring mode is used.
                        LeaderboardScreen::class.java.name -> LeaderboardScreen(
                            args, theme,
                            bundle?.getInt("draw_count"),
                            bundle?.getInt("scoring_id")?.let { scoringId ->
                                ScoringMode.entries[scoringId]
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
            // restored, a fresh MenuScreen is used.
            navigationStack.isNotEmpty() -> navigationStack.pop()
            else -> MenuScreen(
                SolitaireBaseArgs(
                    activityContainer, promptsContainer,
                    this,
                    this,
                    this,
                    this,
                    this,
                    this,
                    billingService, application.settings,
                    k1_2.l(this)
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
            selector.handler.removeMessages(0)
            val animator = selector.animator
            // Both animations are marked finished so neither keeps running. An expanded selector
            // is then collapsed immediately rather than animated.
            animator.expandAnimation.finished = true
            animator.collapseAnimation.finished = true
            if (selector.state.expanded) {
                selector.setExpanded(false)
                animator.reset()
                selector.postInvalidate()
            }
        }

        // The incoming screen takes over the outgoing screen's theme.
        to.setTheme(from.currentTheme)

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
    }

    override fun onStop() {
        super.onStop()
    }

    fun showPrompt(prompt: PromptView) {
        if (transitioning) return
        promptStack.addLast(prompt)
        promptShown = true
        prompt.show {
            promptShown = false
        }
    }

    override fun onBackPressed() {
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

    fun refreshThemeSelector() {
        themeSelector?.let { selector ->
            val themes = k71.i0(this).toMutableList()
            // The base themes are always offered. The amoled and light packs are appended only
            // once purchased.
            if (billingService.isPurchased("amoled_themes")) {
                themes.addAll(k71.h(this))
            }
            if (billingService.isPurchased("light_themes")) {
                themes.addAll(k71.U())
            }
            selector.setThemeChoice(themes)
        }

        themeSelector?.let { selector ->
            getSharedPreferences("theme_name", Context.MODE_PRIVATE).run {
                // With no saved theme name, an empty name is passed.
                selector.setActiveThemeName(getString("theme_name", null) ?: "")
            }
        }
    }

    override fun loadAds() {
        val onAdsReady = { showInterstitialAd(null) }
        // adsRequested lives on the application, so consent and ad setup run once per process, not
        // once per activity or resume. Whichever path finishes calls onAdsReady, which tries to
        // show an interstitial.
        if (!application.adsRequested) {
            application.adsRequested = true
            application.appOpenAdManager.isEnabled = true

            // request a consent information update before the ads are initialized
            val params = b6.b_2().apply {
                a = false
                b = null
                c = null
            }
            val consentInformation = application.consentInformation
            synchronized(consentInformation.c) {
                consentInformation.d = true
            }
            val executorHolder = consentInformation.b
            (executorHolder.z as Executor).execute(
                j1_2(
                    executorHolder, this, params,
                    { application.requestConsentForm(this, onAdsReady) },
                    { error -> application.onConsentError(error) },
                    3
                )
            )
            application.initializeAds(onAdsReady)
        }
    }

    /**
     * 1 is rewarded, 2 is rejected, 3 is interstitial and 4 is app open. Any other value does
     * nothing and never calls invocation.
     */
    override fun showAd(value: Int, invocation: (() -> Unit)?) {
        when (value) {
            1 -> showRewardedAd(invocation)
            2 -> throw IllegalArgumentException("App open ad cannot be loaded in an activity.")
            3 -> showInterstitialAd(invocation)
            4 -> {
                val unit = (application as SolitaireApplication).adConfig.third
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
        }
    }

    fun showRewardedAd(invocation: (() -> Unit)?) {
        // Same gate as the interstitial, but with no ad unit check.
        if (!rewardedLoading && rewardedAd == null && !billingService.isPurchased("remove_ads")) {
            rewardedLoading = true
            runOnUiThread { application.loadRewardedAd(this, invocation) }
            return
        }
        invocation?.invoke()
    }

    fun showInterstitialAd(invocation: (() -> Unit)?) {
        val unit = (application as SolitaireApplication).adConfig.second
        if (unit != null && !interstitialLoading && interstitialAd == null && !billingService.isPurchased("remove_ads")) {
            interstitialLoading = true
            runOnUiThread { application.loadInterstitialAd(this, unit, invocation) }
            return
        }
        invocation?.invoke()
    }

    override fun logEvent(bundle: Bundle, event: String) {
        application.firebaseAnalytics.a(bundle, event)
    }
}
