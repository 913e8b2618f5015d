/*
 * Runs the main solitaire game screen. It binds the board, score, timer, buttons and a text ad,
 * restores a saved game or deals a new one, and reacts to each change on the board. Board actions,
 * undo, redo and auto-moves all pass through refreshBoard. That method updates the buttons, the
 * solve button, the score and its animated change, the clock, the win sequence, the out-of-moves
 * banner and the stock-flipping limit. The game is saved on pause and stop and restored on start
 * and resume, and dealPending keeps a first deal from running twice or being saved half-done. A
 * win plays the completion effect, then optionally an ad, then stores the finished game on a
 * worker thread and shows the leaderboard.
 */
package app.game

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.SystemClock
import android.graphics.RectF
import android.util.SizeF
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import app.ads.AdBreak as AdBreakSettings
import app.ads.TextAdData
import adtiming.AdPacing.canShowAd as isAdAllowed
import app.android.dpToPx
import display.DensityUtil.getSettingsPreferences
import display.DensityUtil.orientationKey
import display.DensityUtil.postDelayed as runDelayed
import ee.britebex.android.solitaire.data.FinishedGame
import ee.britebex.android.solitaire.data.SavedGame
import scoring.ScoringMode
import app.util.InteropUtils.Companion.getGameDataPreferences as getGamePreferences
import app.util.InteropUtils.Companion.centerSizeInRect
import app.hint.Hint
import app.prompts.LeaderboardPrompt
import app.prompts.LeaderboardPromptArgs
import display.ScreenOrientation.isLandscape
import app.navigation.trackScreenView
import calvenex.Action
import calvenex.Draw
import calvenex.TableauReveal
import calvenex.Foundation
import calvenex.Waste
import calvenex.Move
import calvenex.Flip as Pass
import calvenex.Tableau
import motion.BaseAnimation as Animation
import app.animation.FloatAnimation as FadeAnimation
import app.animation.RectAnimation
import app.review.ReviewHelper
import app.solitaire.SolitaireBaseArgs
import app.solitaire.SolitaireBaseScreen
import app.theme.Theme
import app.tracker.OutOfMovesTracker
import app.util.fadeOut
import app.util.formatted
import app.util.getOptionPreferences
import app.util.GameHelpers
import ee.britebex.android.solitaire.R
import ee.britebex.android.solitaire.view.solitaireview.SolitaireView
import ee.britebex.android.view.adview.TextAdView
import ee.britebex.android.view.button.ThemeableButton
import ee.britebex.android.view.text.TextView
import ee.britebex.android.view.timecounter.TimeCounter
import kotlin.concurrent.thread

/**
 * The views are lateinit and are set only in bindViews, so nothing that touches them may run
 * before it. themeReady marks that point for the theme setter.
 */
class GameScreen(args: SolitaireBaseArgs, theme: Theme) : SolitaireBaseScreen(args, theme) {
    lateinit var scoreContainer: ConstraintLayout
    lateinit var scoreView: TextView
    lateinit var scoreChangeView: TextView
    lateinit var timeCounter: TimeCounter
    lateinit var solitaireView: SolitaireView
    lateinit var newGameButton: ThemeableButton
    lateinit var undoButton: ThemeableButton
    lateinit var redoButton: ThemeableButton
    lateinit var solveButton: ThemeableButton
    lateinit var adView: TextAdView
    lateinit var outOfMovesContainer: View
    lateinit var outOfMovesIcon: ImageView

    /**
     * Records whether the solve button is shown or animating in, so refreshBoard animates it only
     * when the wanted state differs from this one.
     */
    private var solveButtonShown = false
    /**
     * True while the text ad is on screen. Bringing in the solve button hides the ad first.
     */
    @JvmField var adViewShown = false
    @JvmField var gameFinished = false
    /**
     * Becomes true at the end of bindViews. Until then the theme setter must not style the banner,
     * whose views aren't bound yet.
     */
    private var themeReady = false
    private val outOfMovesTracker = OutOfMovesTracker()
    /**
     * The score that the floating change label is measured from. It stays put while a label
     * animates and moves to the new score only when the animation ends, so quick successive
     * changes show one summed difference.
     */
    @JvmField var baseScore: Int? = null
    /**
     * The score from the previous refresh. A refresh that leaves the score equal to it shows no
     * label. Restore and a new game reset both fields to null, so the next score becomes the base
     * without any animation.
     */
    @JvmField var lastScore: Int? = null
    /**
     * Set while the board plays itself out. It locks undo and redo and keeps the solve button
     * hidden, and pause and stop clear auto-finishing while it is set.
     */
    @JvmField var inputLocked = false
    /**
     * Counts undo taps that came less than a second apart. A streak of six shows the hold-to-undo
     * hint.
     */
    private var undoTapCount = 0
    private var lastUndoTime = 0L
    /**
     * Loaded once per screen and written back when the hint shows, so the hint appears at most
     * once across launches.
     */
    @JvmField var undoHintShown =
        getGamePreferences(activity).getBoolean("has_undo_holding_hint_been_shown", false)
    @JvmField val reviewHelper = ReviewHelper(activity)
    /**
     * True once the clock counts for the current game. Start, stop and pause clear it, so a
     * restored game's clock stays still until the next board change in refreshBoard starts it from
     * the saved duration.
     */
    private var timerRunning = false
    lateinit var scoringMode: ScoringMode

    override fun layoutResId(): Int = R.layout.solitaire

    /**
     * Re-styles the out-of-moves banner when the theme changes, but only after bindViews, because
     * the banner's views don't exist before that.
     */
    override var theme: Theme
        get() = super.theme
        set(value) {
            super.theme = value
            if (themeReady) {
                applyOutOfMovesStyle()
            }
        }

    override fun onBackPressed() {
        navigateTo(MenuScreen(solitaireArgs, theme))
        ads.logEvent(Bundle(), "navigation_to_menu")
        trackScreenView("menu")
    }

    override fun bindViews() {
        scoreContainer = findView(R.id.score_container) as ConstraintLayout
        scoreView = findView(R.id.score_view) as TextView
        scoreChangeView = findView(R.id.score_change_view) as TextView
        timeCounter = findView(R.id.time_counter) as TimeCounter
        solitaireView = findView(R.id.solitaire_view) as SolitaireView
        newGameButton = findView(R.id.new_game_button) as ThemeableButton
        undoButton = findView(R.id.undo_button) as ThemeableButton
        redoButton = findView(R.id.redo_button) as ThemeableButton
        solveButton = findView(R.id.solve_button) as ThemeableButton
        adView = findView(R.id.ad_view) as TextAdView
        outOfMovesContainer = findView(R.id.out_of_moves_container)
        outOfMovesIcon = findView(R.id.out_of_moves_icon) as ImageView
        val outOfMovesText = findView(R.id.out_of_moves_text) as TextView
        // A screen coming back from the menu binds new views, which start hidden.
        solveButtonShown = false
        adViewShown = false

        addThemeables(
            scoreView, scoreChangeView, timeCounter, solitaireView,
            newGameButton, undoButton, redoButton, solveButton, adView,
            outOfMovesText
        )

        // The draw count (3 unless set) decides both the Vegas pass limit and the standard-score
        // pass penalties further down.
        solitaireView.drawCount = getOptionPreferences(activity).getInt("draw_count", 3)
        // The animation speed also scales the win effect. At 2, the growth takes 2000 ms instead
        // of 1000.
        solitaireView.setAnimationSpeed(getSettingsPreferences(activity).getFloat("animation_speed", 1f))
        // Each action list the board produces goes to refreshBoard. That call drives scoring, the
        // clock and the out-of-moves check after a player move.
        solitaireView.onAction = { actions -> refreshBoard(actions) }
        solitaireView.setCheatMode(false)
        solitaireView.setLeftHandMode(
            getOptionPreferences(activity).getBoolean("is_left_layout_direction", false))

        // Layout preferences are stored separately per orientation
        val landscapeForBias = isLandscape(activity)
        val biasPreferences = getSettingsPreferences(activity)
        val biasKey = orientationKey("tableau_start_y_bias", landscapeForBias)
        // Null lets the view keep its own position when nothing was saved for this orientation.
        solitaireView.preferredTableauStartYBias =
            if (biasPreferences.contains(biasKey)) biasPreferences.getFloat(biasKey, 0f) else null

        val landscapeForWidth = isLandscape(activity)
        val widthPreferences = getSettingsPreferences(activity)
        val widthKey = orientationKey("card_width_dp", landscapeForWidth)
        val cardWidth: Float? =
            if (widthPreferences.contains(widthKey)) widthPreferences.getFloat(widthKey, 0f) else null
        // Falls back to 76 dp when this orientation has no stored width.
        solitaireView.preferredCardWidthDp = cardWidth ?: 76f
        solitaireView.cardShadow =
            getSettingsPreferences(activity).getBoolean("are_cards_separated", false)

        newGameButton.setOnClickListener(GameActionClickListener(this, 0))
        newGameButton.setOnLongClickListener(CheatLongClickListener(this, 0))

        // The repeat delay shared by holding undo and holding redo, 100 ms unless set.
        val holdActionDelay = getSettingsPreferences(activity).getLong("hold_action_delay", 100L)

        undoButton.setOnClickListener { onUndo() }
        undoButton.setOnLongClickListener(CheatLongClickListener(this, 1))
        // Holding the button repeats onUndo, so each repeat also counts toward the six-tap streak
        // for the hint.
        undoButton.onHoldAction = { onUndo() }
        undoButton.holdActionDelay = holdActionDelay
        undoButton.tapTimeout = 0L

        redoButton.setOnClickListener { onRedo() }
        redoButton.setOnLongClickListener(CheatLongClickListener(this, 2))
        redoButton.onHoldAction = { onRedo() }
        redoButton.holdActionDelay = holdActionDelay
        redoButton.tapTimeout = 0L

        // Locks the controls, plays the game out step by step, then gives control back.
        solveButton.setOnClickListener(GameActionClickListener(this, 3))

        val removeAdsText = activity.getString(R.string.remove_ads_text_ad_text)
        val removeAdsAd = TextAdData(
            "remove_ads", removeAdsText,
            GameAction(this, 2),
            GameAction(this, 3),
            configHolder.getLong("text_ad_remove_ads_count").toInt(), activity
        )
        val amoledThemesText = activity.getString(R.string.amoled_themes_text_ad_text)
        val amoledThemesAd = TextAdData(
            "amoled_themes", amoledThemesText,
            GameAction(this, 0),
            GameAction(this, 1),
            configHolder.getLong("text_ad_amoled_themes_count").toInt(), activity
        )
        // Keeps an ad only if its key hasn't been interacted with, init_count has reached
        // maxShows, and fallbackAd is absent or returns true. Of the kept ads, the one with the
        // highest shownCount wins. Example: with init_count 5 and maxShows 3, the first test
        // passes.
        val textAd = listOf(removeAdsAd, amoledThemesAd).filter { ad ->
            val firstInit = ad.context.getSharedPreferences("first_init", Context.MODE_PRIVATE)
            if (firstInit.getInt("init_count", 0) < ad.maxShows ||
                ad.preferences.getBoolean(String.format("%s_text_ad_interacted", ad.adKey), false)
            ) {
                return@filter false
            }
            val condition = ad.fallbackAd
            condition == null || condition.invoke() == true
        }.maxByOrNull { it.shownCount }
        if (textAd != null) {
            adView.text = textAd.adText
            adView.onCloseClicked = { TextAdAction(textAd, this, 0).invoke() }
            adView.onAdClicked = { TextAdAction(textAd, this, 1).invoke() }
            // An ad already seen appears at once. A first showing fades in after one second.
            if (textAd.shownCount > 0) {
                adViewShown = true
                adView.isVisible = true
                adView.alpha = 1f
                adView.translationY = 0f
            } else {
                runDelayed(1000L) { GameAction(this, 16).invoke() }
            }
            // The stored count grows on each bind that picks this ad, so from the next bind on it
            // appears at once.
            val shownCount = textAd.shownCount + 1
            textAd.preferences.edit()
                .putInt(String.format("%s_text_ad_shown_count", textAd.adKey), shownCount)
                .apply()
        }

        // Read once per bind. refreshBoard, the scoring views, startNewGame and the leaderboard
        // query all branch on it.
        scoringMode = currentScoring()

        themeReady = true
        applyOutOfMovesStyle()
        // After a draw, the tracker compares the waste size against this value, which starts at
        // the draw count.
        outOfMovesTracker.lastStockSize = solitaireView.drawCount
    }

    override fun onStart() {
        // Cleared before restoring, so a restored game's clock waits for the first board change.
        timerRunning = false
        restoreGame()
    }

    override fun onStop() {
        runOnUi { hideHint() }
        // Stops a running auto-solve, which then gives control back.
        if (inputLocked) {
            solitaireView.params.autoFinishing = false
        }
        timeCounter.stop()
        saveGameState()
        timerRunning = false
    }

    override fun onPause() {
        if (!gameFinished) {
            ads.logEvent(Bundle(), "game_paused")
        }
        if (inputLocked) {
            solitaireView.params.autoFinishing = false
        }
        timeCounter.stop()
        // Pause stops the clock and saves just as stop does, so a game left in the background
        // keeps its current time.
        saveGameState()
        timerRunning = false
    }

    override fun onResume() {
        restoreGame()
    }

    private fun restoreGame() {
        // Resetting both scores makes the next refresh take the restored score as its base, so no
        // change label pops up on restore.
        lastScore = null
        baseScore = null
        val savedGame = GameHelpers.loadSavedGame(activity)
        if (savedGame == null) {
            // No game yet: a deck is dealt (once, though start and resume both come here).
            if (!dealPending) {
                dealPending = true
                runInBackground()
            }
        } else {
            ads.logEvent(Bundle(), "game_resumed")
            gameFinished = savedGame.isFinished
            timeCounter.duration = savedGame.duration
            solitaireView.setPlay(savedGame.play)
            // timerRunning was cleared in onStart, so after a start a restored game normally stays
            // stopped here until a move starts the clock.
            if (!gameFinished && timerRunning) {
                timeCounter.start()
            } else {
                timeCounter.stop()
            }
            showScoringViews()
            // A refresh with null actions also re-arms the out-of-moves warning.
            refreshBoard(null)
        }
    }

    // Shows the score or the time, as the scoring mode wants.
    private fun showScoringViews() {
        // The when picks a view, and its result gets isVisible = false. Scored modes hide the
        // timer, timing hides the change label, and any other mode hides the whole score
        // container.
        when (scoringMode) {
            ScoringMode.STANDARD, ScoringMode.VEGAS, ScoringMode.VEGAS_CUMULATIVE -> {
                scoreView.isVisible = true
                timeCounter
            }

            ScoringMode.TIMING -> {
                timeCounter.isVisible = true
                scoreView.isVisible = false
                scoreChangeView
            }

            else -> scoreContainer
        }.isVisible = false
    }

    private fun saveGameState(duration: Long? = null) {
        // Nothing to save while the first deck is still being dealt.
        if (dealPending) return
        // An explicit duration wins. Otherwise the live clock is used while it runs; otherwise the
        // duration already saved, or 0 if none was saved. This way a stopped clock never
        // overwrites the stored time with a stale reading.
        val finalDuration = duration ?: if (timerRunning) {
            getElapsedTime()
        } else {
            GameHelpers.loadSavedGame(activity)?.duration ?: 0L
        }
        GameHelpers.saveGame(activity, SavedGame(solitaireView.play, finalDuration, gameFinished))
    }

    fun shouldShowAd(): Boolean {
        // Both break lengths come from remote config and go to the pacing check. Together with the
        // remove_ads purchase, it decides whether an ad may run.
        val adBreak = AdBreakSettings(
            configHolder.getLong("ad_break_millis"),
            configHolder.getLong("crossover_ad_break_millis")
        )
        if (!config.hasPurchase("remove_ads")) {
            if (isAdAllowed(activity, 3, adBreak)) {
                return true
            }
        }
        return false
    }

    private fun hideAd() {
        adViewShown = false
        // The ad is made visible at full opacity first, so the fade always starts from a shown ad.
        // It then slides 15 dp down and is hidden when the animation ends.
        adView.isVisible = true
        adView.alpha = 1f
        adView.animate()
            .alpha(0f)
            .translationY(15f.dpToPx(activity))
            .setInterpolator(DecelerateInterpolator())
            .withEndAction { adView.isVisible = false }
            .start()
    }

    fun hideSolveButton() {
        solveButtonShown = false
        // The button is reset to its shown state, then fades out and slides 50 dp down over 300
        // ms. It is hidden only when the animation ends.
        solveButton.apply {
            translationY = 0f
            alpha = 1f
            isVisible = true
        }
            .animate()
            .setDuration(300)
            .alpha(0f)
            .setInterpolator(AccelerateInterpolator(0.5f))
            .translationY(50f.dpToPx(activity))
            .withEndAction { solveButton.isVisible = false }
            .start()
    }

    @Suppress("CyclomaticComplexMethod", "LongMethod")
    fun refreshBoard(
        actions: List<Action>? = null,
        isUndo: Boolean = false,
        isAutoMove: Boolean = false
    ) {
        refreshEnabled()

        // The solve button is wanted when the play reports isWon, the table isn't cleared yet, and
        // no auto-solve holds input. It animates only when this differs from solveButtonShown.
        val buttonShouldBeShown = solitaireView.play.isWon() &&
                !solitaireView.play.isTableCleared() && !inputLocked
        if (solveButtonShown && !buttonShouldBeShown) {
            hideSolveButton()
        } else if (!solveButtonShown && buttonShouldBeShown) {
            // The solve button takes the ad's place, so a shown ad is hidden first.
            if (adViewShown) {
                hideAd()
            }
            solveButtonShown = true
            // The button starts 50 dp low and transparent, then rises and fades in over 500 ms.
            solveButton.apply {
                translationY = 50f.dpToPx(activity)
                alpha = 0f
                isVisible = true
            }
                .animate()
                .setDuration(500)
                .alpha(1f)
                .setInterpolator(DecelerateInterpolator(3f))
                .translationY(0f)
                .withEndAction { solveButton.isVisible = true }
                .start()
        }

        // Only a real change starts the clock: actions, undo or redo, or an auto-move. A plain
        // refresh after restore does not.
        val boardChanged = actions != null || isUndo || isAutoMove

        if (!timerRunning && boardChanged && !gameFinished) {
            timerRunning = true
            // The clock resumes from the saved duration, so time from before a pause is kept.
            timeCounter.duration = GameHelpers.loadSavedGame(activity)?.duration ?: 0L
            timeCounter.start()
        }

        val scoring = scoringMode
        // VEGAS_CUMULATIVE adds the stored running total to this game's Vegas score, and the sum
        // is what is shown and compared.
        if (scoring.isVegas() || scoring == ScoringMode.STANDARD) {
            val newScore = when (scoring) {
                ScoringMode.STANDARD -> calculateStandardScore()
                ScoringMode.VEGAS -> solitaireView.play.getScore()
                ScoringMode.VEGAS_CUMULATIVE ->
                    getOptionPreferences(activity).getInt("vegas_cumulative_score", 0) +
                            solitaireView.play.getScore()

                else -> 0
            }
            val text = if (scoring == ScoringMode.STANDARD) {
                newScore.toString()
            } else if (scoring.isVegas()) {
                newScore.formatted
            } else {
                ""
            }
            scoreView.text = text
            val base = baseScore
            val last = lastScore
            // With no base yet (the first refresh after restore or a new game), the score becomes
            // the base silently.
            if (base != null && last != null) {
                val diff = newScore - base
                // Example: base 50, last 50, new 60 shows "+10". If the score reaches 65 before
                // that label ends, the running animation is cancelled, and a cancelled
                // ViewPropertyAnimator skips its end action. Base therefore stays 50 and "+15" is
                // shown. Base becomes 65 only when that label finishes.
                if (diff != 0 && last != newScore) {
                    val action = { baseScore = newScore }
                    val changeText = (if (scoring == ScoringMode.STANDARD) {
                        diff.toString()
                    } else if (scoring.isVegas()) {
                        diff.formatted
                    } else {
                        null
                    })?.let { if (it.first() != '-') "+$it" else it }

                    if (changeText != null) {
                        val gain = diff > 0
                        // Gains float up and losses float down. The distance takes the sign of the
                        // change and is negated in translationY.
                        val translationDistance = 20f
                            .dpToPx(activity)
                            .let { if (gain) it else -it }

                        scoreChangeView.apply {
                            animate().cancel()
                            alpha = 0.5f
                            isVisible = true
                            this.text = changeText
                            translationY = 0f
                            animate().translationY(-translationDistance).alpha(0f)
                                .setInterpolator(AccelerateInterpolator(3f))
                                .setDuration(600)
                                .setStartDelay(100)
                                .withEndAction {
                                    scoreChangeView.isVisible = false
                                    action()
                                }
                                .start()
                        }
                    }
                }
            } else {
                baseScore = newScore
            }
            // lastScore follows every refresh, while baseScore lags behind until a label ends.
            lastScore = newScore
        }

        val completed = solitaireView.play.isTableCleared()
        // gameFinished guards this block, so a win is counted, logged and celebrated only once per
        // game, even if the cleared table is refreshed again.
        if (!gameFinished && completed) {
            gameFinished = true
            timeCounter.stop()
            val finishedScoring = scoringMode
            val gamePreferences = getGamePreferences(activity)
            val wonCount = gamePreferences.getInt("games_won_count", 0)
            gamePreferences.edit()
                .putInt("games_won_count", wonCount + 1)
                .apply()
            val time = getElapsedTime()
            val bundle = Bundle()
            bundle.putLong("duration", time)
            bundle.putString("scoring", finishedScoring.analyticsName)
            ads.logEvent(bundle, "game_finished")
            val minGamesForReviews = configHolder.getLong("min_wins_before_review_prompt").toInt()
            // Reads back the count just written. apply() updates the in-memory preferences at
            // once, so this win is included.
            val enoughWins =
                getGamePreferences(activity).getInt("games_won_count", 0) >= minGamesForReviews
            val reviewAvailable = reviewHelper.reviewInfo != null && reviewHelper.isAvailable()
            // The native review prompt needs enough wins and a loaded, available review. When it
            // will show, no ad is placed before the results.
            val showNativePrompt = enoughWins && reviewAvailable
            // The review prompt (never, later, okay) follows when the results close.
            val onResultsClosed: () -> Unit = {
                StartupTask(this, showNativePrompt).invoke()
            }
            // The default next step saves the finished game and then shows the leaderboard,
            // passing the new row's id as activeId.
            var next: () -> Unit = {
                saveFinishedGame { id -> showLeaderboard(true, id, onResultsClosed) }
            }
            if (!showNativePrompt && shouldShowAd() && configHolder.getBoolean("ad_after_game_win")) {
                val afterAd = next
                // An ad wraps the saving step: showAd receives it as an argument, and then
                // GameAction 4 runs.
                next = { showAd(3, afterAd); GameAction(this, 4).runAction() }
            }
            showCompletionEffect(next)
        }

        // Runs on every refresh. actions is null for restore, undo and redo, which re-arms the
        // tracker.
        checkForOutOfMoves(actions)

        // In Vegas the stock can be turned only within the pass limit. With draw 3 it works while
        // fewer than 4 passes are in the history (3 allowed, 4 blocked); with draw 1 it works only
        // before the first pass. Other modes always enable it.
        solitaireView.setFlippingEnabled(if (scoringMode.isVegas()) {
            val passes = countPasses()
            if (solitaireView.drawCount == 3) passes < 4 else passes < 1
        } else {
            true
        })
    }

    // Scales the cards up and fades the board out, then runs the given action
    private fun showCompletionEffect(next: () -> Unit) {
        // All effects share one start time, so the fade and the growth stay in step.
        val uptimeMillis = SystemClock.uptimeMillis()
        val renderer = solitaireView.renderer
        val params = renderer.params
        // At speed 1: delay 50 ms, growth 1000 ms, fade 400 ms. The fade starts at 650 ms and ends
        // at 1050 ms, the same moment next runs.
        val delay = (params.animationSpeed * 50f).toLong()
        val animations = ArrayList<Animation>()
        val speed = params.animationSpeed
        val duration = (speed * 1000f).toLong()
        val fadeDuration = (speed * 400f).toLong()
        val fade = FadeAnimation(1f, 0f, fadeDuration, LinearInterpolator())
        renderer.effectFade = fade
        fade.start(duration - fadeDuration + delay + uptimeMillis)
        val layout = renderer.bounds
        val cardSize = layout.cardSize()
        // Each pile grows by 60% of the gap in both width and height, centred on its old
        // rectangle.
        val growth = layout.gap * 0.6f
        val targetSize = SizeF(cardSize.width + growth, cardSize.height + growth)
        // Every card lies on a foundation by now: the four foundation piles grow.
        val cardAnimations = layout.foundationRects.map { rect ->
            val from = rect as RectF
            val to = centerSizeInRect(from, targetSize)
            val animation: Animation = RectAnimation(from, to, duration, DecelerateInterpolator(1.5f))
            animation.start(delay + uptimeMillis)
            animation
        }
        animations.addAll(cardAnimations)
        renderer.effectAnimations = animations
        // next runs once the growth has finished. postInvalidate asks for a redraw so the renderer
        // picks up the new fade and animations.
        runDelayed(delay + duration) { next() }
        solitaireView.postInvalidate()
    }

    private fun refreshEnabled() {
        // A button is locked when there is nothing to undo or redo, or while an auto-solve holds
        // input.
        undoButton.isLocked = !solitaireView.canUndo || inputLocked
        redoButton.isLocked = !solitaireView.canRedo || inputLocked
    }

    private fun checkForOutOfMoves(actions: List<Action>?) {
        val play = solitaireView.play
        val tracker = outOfMovesTracker
        // A refresh without actions (restore, undo, redo) counts as progress and lets the warning
        // show again.
        if (actions == null) {
            tracker.hasProgress = true
            tracker.warningShown = false
        } else if (!play.isTableCleared()) {
            // A move counts only when it changes pile.
            val move = actions.firstOrNull { it is Move } as? Move
            val moved = move != null && move.from != move.to
            val board = play.table
            var isOutOfMoves = false
            // After a draw, a waste no larger than lastStockSize means no progress, and any
            // available move means progress. Once the stock is empty, a draw with no progress
            // shows the warning once. Progress is then cleared, so the next round through the
            // stock must earn it again.
            if (actions.any { it is Draw }) {
                val stockEmpty = board.stock.isEmpty()
                if (board.waste.size <= tracker.lastStockSize) {
                    tracker.hasProgress = false
                }
                if (play.hasAvailableMove()) {
                    tracker.hasProgress = true
                }
                if (stockEmpty) {
                    if (!tracker.hasProgress && !tracker.warningShown) {
                        tracker.warningShown = true
                        isOutOfMoves = true
                    }
                    tracker.hasProgress = false
                }
            } else if (moved) {
                // While stock or waste still hold cards, a move counts as progress and lets the
                // warning show again. With both empty, the warning shows once when the play has no
                // move left.
                if (board.stock.isNotEmpty() || board.waste.isNotEmpty()) {
                    tracker.hasProgress = true
                    tracker.warningShown = false
                } else {
                    tracker.hasProgress = play.hasAvailableMove()
                    if (!tracker.hasProgress && !tracker.warningShown) {
                        tracker.warningShown = true
                        isOutOfMoves = true
                    }
                    tracker.hasProgress = false
                }
            }
            if (isOutOfMoves) {
                // The banner fades in and slides up 48 dp after a 250 ms delay. At the end,
                // ViewSlideOutRunnable gets the same distance.
                val distance = 48f.dpToPx(activity)
                outOfMovesContainer.isVisible = true
                outOfMovesContainer.alpha = 0f
                outOfMovesContainer.translationY = distance
                outOfMovesContainer.animate()
                    .setStartDelay(250)
                    .translationY(0f)
                    .alpha(1f)
                    .setInterpolator(DecelerateInterpolator())
                    .withEndAction(ViewSlideOutRunnable(outOfMovesContainer, distance))
                    .start()
            }
        }
    }

    private fun applyOutOfMovesStyle() {
        (outOfMovesContainer.background as GradientDrawable).apply {
            setColor(theme.card)
            setStroke(1f.dpToPx(activity).toInt(), theme.listItem)
        }
        // MULTIPLY tints the icon with the theme's background colour.
        outOfMovesIcon.setColorFilter(theme.boxEmpty, PorterDuff.Mode.MULTIPLY)
    }

    // Number of history steps that contained a pass through the stock
    private fun countPasses(): Int =
        solitaireView.play.actionHistory.count { actions -> actions.any { it is Pass } }

    @Suppress("CyclomaticComplexMethod")
    private fun calculateStandardScore(): Int {
        // Adds points for each action in the whole history: +10 onto a foundation from elsewhere,
        // +5 waste to tableau, -15 foundation back to tableau, +5 per reveal. Passes are counted
        // here per Pass action, unlike countPasses, which counts history steps.
        val drawCount = solitaireView.drawCount
        val play = solitaireView.play
        val elapsed = getElapsedTime()
        var score = 0
        var passes = 0
        for (actions in play.actionHistory) {
            for (action in actions) {
                score += when (action) {
                    is Move -> {
                        val from = action.from
                        val to = action.to
                        when {
                            to is Foundation && from !is Foundation -> 10
                            from is Waste && to is Tableau -> 5
                            from is Foundation && to is Tableau -> -15
                            else -> 0
                        }
                    }

                    is TableauReveal -> 5

                    is Pass -> {
                        passes++
                        if (drawCount == 3) {
                            // With draw 3 the first four passes are free and each later one costs
                            // 20. With draw 1 each pass after the first costs 100.
                            if (passes > 4) -20 else 0
                        } else if (passes > 1) {
                            -100
                        } else {
                            0
                        }
                    }

                    else -> 0
                }
            }
        }
        // Time costs 2 points per whole 10000 units of elapsed time. Example: +10 and +5 from
        // actions with elapsed 25000 gives 2 × -2 + 15 = 11.
        return (elapsed / 10000L).toInt() * -2 + score
    }

    fun getElapsedTime() = timeCounter.time

    // Clears the table and deals a new deck (after an interstitial when one is due). Callers on a worker
    // thread (a finished game just saved) come here too, so the work goes to the UI thread.
    fun prepareNewGame() {
        runOnUi { startNewGame() }
    }

    private fun startNewGame() {
        // Undo and redo are locked at once, so no input acts on the old game while its views fade.
        undoButton.isLocked = true
        redoButton.isLocked = true
        timeCounter.stop()
        // VEGAS_CUMULATIVE and NONE fall to else and leave their views as they are.
        when (scoringMode) {
            ScoringMode.STANDARD, ScoringMode.VEGAS -> {
                lastScore = null
                baseScore = null
                scoreView.fadeOut()
            }

            ScoringMode.TIMING -> timeCounter.fadeOut()
            else -> {}
        }
        // The next step, GameAction 14, runs only once the board's fade has ended.
        solitaireView.fadeOut { GameAction(this, 14).invoke() }
    }

    fun saveFinishedGame(onSaved: (Int) -> Unit) {
        // All values are taken on the calling thread before the worker starts, so the stored row
        // matches the board at the win.
        val now = System.currentTimeMillis()
        val duration = getElapsedTime()
        val standardScore = calculateStandardScore()
        val drawCount = solitaireView.drawCount
        val passes = countPasses()
        // Vegas scores only count for games within the pass limit
        val vegasScore: Int? = if (drawCount == 3) {
            if (passes >= 4) null else solitaireView.play.getScore()
        } else if (passes >= 1) {
            null
        } else {
            solitaireView.play.getScore()
        }
        val finishedGame = FinishedGame(
            0,
            now,
            duration,
            standardScore,
            vegasScore,
            gameFinished,
            solitaireView.drawCount
        )
        // The insert runs on a new thread, and onSaved is called on that same thread.
        // showLeaderboard therefore queries off the UI thread and presents through runOnUi.
        thread {
            val id = solitaireArgs.database.finishedGameStatsDao.insert(finishedGame)
            onSaved(id.toInt())
        }
    }

    private fun showLeaderboard(isCongratulations: Boolean, activeId: Int, onClosed: () -> Unit) {
        val drawCount = solitaireView.drawCount
        val scoring = scoringMode
        val database = solitaireArgs.database
        // Each mode ranks the top ten games with the same draw count. Standard ranks by standard
        // score. Vegas ranks by Vegas score, skipping rows without one. The other modes rank
        // finished games by shortest duration.
        val entries = when (scoring) {
            ScoringMode.STANDARD -> queryFinishedGames(
                database,
                "SELECT * FROM calvenex_finished_game WHERE draw_count = ? ORDER BY standard_score DESC LIMIT ?",
                drawCount
            )

            ScoringMode.VEGAS, ScoringMode.VEGAS_CUMULATIVE -> queryFinishedGames(
                database,
                "SELECT * FROM calvenex_finished_game WHERE draw_count = ? AND vegas_score IS NOT NULL ORDER BY vegas_score DESC LIMIT ?",
                drawCount
            )

            ScoringMode.NONE, ScoringMode.TIMING -> queryFinishedGames(
                database,
                "SELECT * FROM calvenex_finished_game WHERE draw_count = ? AND is_finished = 1 ORDER BY duration LIMIT ?",
                drawCount
            )
        }
        val leaderboardArgs = LeaderboardPromptArgs()
        leaderboardArgs.activeId = activeId
        leaderboardArgs.drawCount = solitaireView.drawCount
        leaderboardArgs.scoring = scoring
        leaderboardArgs.games = entries
        leaderboardArgs.isCongratulations = isCongratulations
        leaderboardArgs.onClosed = onClosed
        // The prompt is built on the worker thread but presented on the UI thread.
        val leaderboardPrompt = LeaderboardPrompt(createPrompt(), leaderboardArgs, theme)
        runOnUi { present(leaderboardPrompt) }
    }

    private fun queryFinishedGames(
        database: RoomDatabase,
        sql: String,
        drawCount: Int
    ): List<FinishedGame> {
        // Two arguments are bound: the draw count, and a row limit fixed at 10.
        val query = RoomSQLiteQuery.acquire(sql, 2)
        query.bindLong(1, drawCount.toLong())
        query.bindLong(2, 10L)
        // Room's check that this blocking query doesn't run inside a suspending transaction.
        database.assertNotSuspendingTransaction()
        val cursor = database.query(query)
        try {
            val idIndex = cursor.getColumnIndexOrThrow("id")
            val dateFinishedIndex = cursor.getColumnIndexOrThrow("date_finished")
            val durationIndex = cursor.getColumnIndexOrThrow("duration")
            val standardScoreIndex = cursor.getColumnIndexOrThrow("standard_score")
            val vegasScoreIndex = cursor.getColumnIndexOrThrow("vegas_score")
            val isFinishedIndex = cursor.getColumnIndexOrThrow("is_finished")
            val drawCountIndex = cursor.getColumnIndexOrThrow("draw_count")
            // Columns are looked up by name, so their order in the table doesn't matter. A missing
            // column throws.
            val games = ArrayList<FinishedGame>(cursor.count)
            while (cursor.moveToNext()) {
                games.add(
                    FinishedGame(
                        cursor.getInt(idIndex),
                        cursor.getLong(dateFinishedIndex),
                        cursor.getLong(durationIndex),
                        cursor.getInt(standardScoreIndex),
                        if (cursor.isNull(vegasScoreIndex)) null else cursor.getInt(vegasScoreIndex),
                        cursor.getInt(isFinishedIndex) != 0,
                        cursor.getInt(drawCountIndex)
                    )
                )
            }
            return games
        } finally {
            // The cursor is closed and the query released back to Room even if reading fails.
            cursor.close()
            query.release()
        }
    }

    fun onUndo() {
        val now = SystemClock.uptimeMillis()
        val actions = solitaireView.play.undo()
        // undo() returns null when there is nothing to undo. The board is then left alone, but
        // still refreshed.
        if (actions != null) {
            val uptimeMillis = SystemClock.uptimeMillis()
            // The renderer replays the undone actions from this moment. Then the cached layout is
            // dropped and a redraw is scheduled.
            solitaireView.renderer.applyActions(actions, uptimeMillis)
            solitaireView.resetLayoutCache()
            solitaireView.scheduleRedraw(uptimeMillis)
        }
        refreshBoard(isUndo = true)
        // A tap less than a second after the previous one extends the streak; a slower tap starts
        // a new streak at 1. Example: taps at 0, 400, 800, 1200, 1600 and 2000 ms reach 6 and show
        // the hint once.
        if (now < lastUndoTime + 1000) {
            ++undoTapCount
        } else {
            undoTapCount = 1
        }
        if (!undoHintShown && undoTapCount >= 6) {
            val hint = Hint(
                getString(R.string.undo_button_hint),
                createPrompt(),
                theme
            )
            showHint(hint)
            undoHintShown = true
            getGamePreferences(activity).edit()
                .putBoolean("has_undo_holding_hint_been_shown", true)
                .apply()
        }
        lastUndoTime = now
    }

    fun onRedo() {
        solitaireView.redo()
        // Passing isUndo makes the redo count as a board change, which can start the clock.
        refreshBoard(isUndo = true)
    }

    // Count of the hidden long-press sequence that turns cheat mode on (CheatLongClickListener).
    @JvmField var cheatSequenceStep = 0

    // True from the start of a first deal until it is on the table.
    private var dealPending = false

    /** Takes a deck from the store on a worker thread and deals it (GameAction's deck loading). */
    fun runInBackground() {
        // Set here as well as in restoreGame, so any caller blocks saving until startTimer clears
        // it.
        dealPending = true
        thread { GameAction(this, -1).runAction() }
    }

    /** A new deal is on the table: the timer runs from the given time, and the game is saved. */
    fun startTimer(duration: Long) {
        dealPending = false
        showScoringViews()
        // A new deal starts with the out-of-moves tracker showing progress and its warning ready
        // to show again.
        outOfMovesTracker.hasProgress = true
        outOfMovesTracker.warningShown = false
        timeCounter.duration = duration
        timeCounter.start()
        timerRunning = true
        // Saves with the given duration, so the new deal is stored at once now that dealPending is
        // cleared.
        saveGameState(duration)
    }

    fun onStockTapped() = solitaireView.drawFromStock()

    fun updateUndoRedoButtons() = refreshEnabled()

    fun hideTextAd() = hideAd()

    companion object {
        // The static forms the Java helpers (GameAction, DispatchingTask) call.
        @JvmStatic
        fun refreshBoardWithDefaults(game: GameScreen, actions: List<Action>?, isUndo: Boolean, isAutoMove: Boolean, mask: Int) =
            game.refreshBoard(actions, isUndo, isAutoMove)

        @JvmStatic
        fun runInBackgroundWithDefaults(game: GameScreen) = game.runInBackground()
    }
}

// The theme colours the out-of-moves banner is drawn in: the card colour, its border, and the table colour for the icon.
private val Theme.card get() = foregroundColor
private val Theme.listItem get() = strokeColor
private val Theme.boxEmpty get() = backgroundColor
