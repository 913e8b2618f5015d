/*
 * End-to-end Robolectric tests of the game screen. Each test builds a deal from named cards,
 * stores it as the saved game, starts the host activity on it, and drives it with synthetic taps
 * while idling the paused main looper. The tests cover the solver, the out-of-moves banner, the
 * win flow with its leaderboard and review prompts, and the game surviving pause and recreation.
 * They also cover the menu round trip, the house text ads and their suppression after a purchase,
 * and the long-press sequence for cheat mode. Analytics events are read back from the log under
 * their tag.
 */
package app.game

import android.content.Context
import android.graphics.PointF
import android.graphics.RectF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.work.Configuration
import androidx.work.WorkManager
import board.Layout
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import calvenex.CalvenexPlay
import calvenex.Tableau
import app.util.InteropUtils
import app.util.GameHelpers
import ee.britebex.android.solitaire.data.forgetDatabase
import ee.britebex.android.solitaire.R
import ee.britebex.android.solitaire.SolitaireHostActivity
import ee.britebex.android.solitaire.game.Card
import ee.britebex.android.solitaire.game.table.TableauPile
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import ee.britebex.android.solitaire.data.SavedGame
import review.ReviewPromptDialog
import app.prompts.LeaderboardPrompt

@RunWith(RobolectricTestRunner::class)
class GameFlowsTest {
    /**
     * A getter, so each use asks Robolectric for the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    // The app's database and WorkManager are kept for the process: each test stops the deck
    // generation its deals asked for and leaves a fresh store to the next.
    @After
    fun forgetStore() {
        // `.result.get()` blocks until the cancellation has completed.
        WorkManager.getInstance(app).cancelAllWork().result.get()
        forgetDatabase(InteropUtils.getDatabase(app))
    }

    @Before
    fun setUp() {
        // WorkManager can be initialized only once per process, so later tests reuse the first
        // instance.
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(app, Configuration.Builder().build())
        }
    }

    // Cards by name ("SK", "H10"); ids run spades, hearts, clubs, diamonds, ace to king.
    private fun cards(vararg names: String): List<Card> = GameHelpers.deckFromText(names.joinToString(";") { name ->
        val id = "SHCD".indexOf(name[0]) * 13 + RANKS.indexOf(name.substring(1))
        "$id:$name"
    })!!

    /**
     * Takes the first upTo ranks of one suit in order, so suit('H', 3) gives HA, H2, H3. Each name
     * becomes "id:name", so HA is "13:HA" and H10 is "22:H10".
     */
    private fun suit(s: Char, upTo: Int) = cards(*RANKS.take(upTo).map { "$s$it" }.toTypedArray())

    /**
     * Each column pair is (hidden cards, face-up cards). The stock is empty unless one is given.
     */
    private fun play(columns: List<Pair<List<Card>, List<Card>>>, foundations: List<List<Card>>, stock: List<Card> = listOf()) =
        CalvenexPlay(Layout(columns.map { TableauPile(ArrayDeque(it.first), ArrayList(it.second)) },
            foundations.map { ArrayDeque(it) }, ArrayDeque(stock), ArrayDeque(), ArrayList()))

    // Every card up on its foundation but the kings, which lie face up in the first columns.
    private fun kingsLeft(vararg kings: String) = play(
        List(7) { i -> listOf<Card>() to (if (i < kings.size) cards(kings[i]) else listOf()) },
        "SHCD".map { s -> suit(s, if ("${s}K" in kings) 12 else 13) })

    /** Stores a game as the screen saves it, then starts the app on it. */
    private fun startOn(play: CalvenexPlay?): ActivityController<SolitaireHostActivity> {
        // With null nothing is saved, and the app deals a game of its own.
        if (play != null) GameHelpers.saveGame(app, SavedGame(play, 0L, false))
        // setup() takes the activity through create, start and resume.
        val controller = Robolectric.buildActivity(SolitaireHostActivity::class.java).setup()
        idle(1000)
        return controller
    }

    /**
     * Advances the paused main looper's clock by ms and runs everything that falls due in that
     * time.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Idles the main looper (and lets worker threads run) until the condition holds, for at most 10 s. */
    private fun waitFor(condition: () -> Boolean) {
        // 200 rounds of a 20 ms sleep, which lets worker threads run, plus 50 ms of looper time
        // each: about 4 s of real time at most.
        repeat(200) {
            if (condition()) return
            Thread.sleep(20)
            idle(50)
        }
        // Checked once more, so a timeout fails with a message instead of passing silently.
        assertTrue("condition not reached", condition())
    }

    private val ActivityController<SolitaireHostActivity>.game get() = get().currentScreen as GameScreen

    private fun events() = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }

    private fun touch(view: View, x: Float, y: Float) {
        // Down and up share the down time and are 20 ms apart on the looper's clock, well under
        // the long-press timeout, so the view sees a tap.
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        idle(20)
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        idle(20)
    }

    private fun tap(view: View) = touch(view, view.width / 2f, view.height / 2f)

    private fun tap(view: View, rect: RectF) = touch(view, rect.centerX(), rect.centerY())

    @Test
    fun solvePlaysTheGameOutAndGivesControlBack() {
        // Four kings are left face up with all other cards on the foundations, so the solve button
        // is offered.
        val controller = startOn(kingsLeft("SK", "HK", "CK", "DK"))
        val game = controller.game
        idle(1000)
        assertEquals(View.VISIBLE, game.solveButton.visibility)
        tap(game.solveButton)
        // The solver plays over many looper frames; inputLocked clears once it is done.
        waitFor { game.solitaireView.play.isTableCleared() && !game.inputLocked }
        idle(1000)
        assertEquals(View.GONE, game.solveButton.visibility)
        assertFalse(game.undoButton.isLocked)
        tap(game.undoButton)
        // Undo after the solve takes moves back, so the tableau holds cards again.
        assertTrue(game.solitaireView.play.table.tableau.sumOf { it.cards.size } > 0)
    }

    @Test
    fun outOfMovesBannerSlidesInAndOut() {
        // Black cards on every column top, one red nine in the stock: once drawn, nothing can move.
        val tops = cards("S5", "S7", "S9", "C5", "C7", "C9", "SJ")
        val hidden = cards("H2", "H3", "H4", "D2", "D3", "D4", "H6")
        // Every hidden card is a low red card, and no black ten is on top for the D9, so drawing
        // it leaves no move.
        val controller = startOn(play(List(7) { listOf(hidden[it]) to listOf(tops[it]) }, List(4) { listOf() }, cards("D9")))
        val game = controller.game
        val banner = game.outOfMovesContainer
        assertEquals(View.GONE, banner.visibility)
        // The tap draws D9 from the stock, which shows the banner.
        tap(game.solitaireView, game.solitaireView.bounds.stockRect)
        // In, then up and out: it ends faded above its place.
        idle(3000)
        // The banner is hidden by alpha 0 and an upward offset, not by visibility.
        assertEquals(View.VISIBLE, banner.visibility)
        assertEquals(0f, banner.alpha, 0.01f)
        assertTrue(banner.translationY < 0f)
    }

    @Test
    fun winCountsStoresAndShowsTheLeaderboardThenTheReviewPrompt() {
        // Two earlier wins are on record, so this win makes three.
        app.getSharedPreferences("game_data", Context.MODE_PRIVATE).edit().putInt("games_won_count", 2).commit()
        // Only the spade king is left, so one tap on it finishes the game.
        val controller = startOn(kingsLeft("SK"))
        val game = controller.game
        val view = game.solitaireView
        // Tableau(0, 0) is column 0, card 0: the king, which the tap sends to its foundation.
        tap(view, view.bounds.areaRect(Tableau(0, 0))!!)
        val host = controller.get()
        waitFor { host.promptStack.any { it is LeaderboardPrompt } }
        assertEquals(3, app.getSharedPreferences("game_data", Context.MODE_PRIVATE).getInt("games_won_count", 0))
        assertTrue(events().any { it.startsWith("game_finished") })
        val prompt = host.promptStack.first { it is LeaderboardPrompt } as LeaderboardPrompt
        assertTrue(prompt.games.isNotEmpty())
        // The list includes the game just won, marked by activeId.
        assertTrue(prompt.games.any { (it as ee.britebex.android.solitaire.data.FinishedGame).id == prompt.activeId })
        // Idled so the tap comes after the prompt has had time to finish appearing.
        idle(1000)
        tap(prompt.closeButton)
        waitFor { host.promptStack.any { it is ReviewPromptDialog } }
        assertFalse(prompt.isActive)
        // "Never" closes it, and the game asks no more.
        idle(1000)
        tap((host.promptStack.first { it is ReviewPromptDialog } as ReviewPromptDialog).neverButton)
        idle(1000)
        assertTrue(host.promptStack.none { it is ReviewPromptDialog && it.isActive })
        // Once "never" is chosen, the review helper reports that no prompt is available.
        assertFalse(game.reviewHelper.isAvailable())
    }

    @Test
    fun firstWinShowsTheResultsButNoReviewPrompt() {
        // Robolectric starts each test with empty preferences, so this is the first win on record.
        val controller = startOn(kingsLeft("SK"))
        val view = controller.game.solitaireView
        tap(view, view.bounds.areaRect(Tableau(0, 0))!!)
        val host = controller.get()
        waitFor { host.promptStack.any { it is LeaderboardPrompt } }
        val prompt = host.promptStack.first { it is LeaderboardPrompt } as LeaderboardPrompt
        idle(1000)
        tap(prompt.closeButton)
        idle(2000)
        assertFalse(prompt.isActive)
        assertTrue(host.promptStack.none { it is ReviewPromptDialog && it.isActive })
    }

    @Test
    fun gameComesBackAfterPauseAndRecreation() {
        val controller = startOn(null)
        val game = controller.game
        // With no saved game, the deal arrives later, so the test waits for the stock to fill.
        waitFor { game.solitaireView.play.table.stock.isNotEmpty() }
        idle(1000)
        tap(game.solitaireView, game.solitaireView.bounds.stockRect)
        // The clock shows whole seconds, ticked on the system time.
        Thread.sleep(2500)
        idle(1000)
        // Pausing and stopping the activity is what makes the game save, which is read right
        // after.
        controller.pause().stop()
        val saved = GameHelpers.loadSavedGame(app)!!
        assertEquals(game.solitaireView.play.table.waste.toList(), saved.play.table.waste.toList())
        // The 2.5 s real sleep must have counted at least one whole second on the clock.
        assertTrue(saved.duration >= 1000)
        val score = game.scoreView.text
        // recreate builds a new activity and screen, which have to restore the game from the save.
        controller.recreate()
        idle(1500)
        val again = controller.game
        assertTrue(again !== game)
        assertEquals(saved.play.table.waste.toList(), again.solitaireView.play.table.waste.toList())
        assertEquals(saved.play.table.tableau.map { it.cards }, again.solitaireView.play.table.tableau.map { it.cards })
        // Compared in whole seconds, since the clock shows whole seconds.
        assertEquals(saved.duration / 1000, again.timeCounter.time / 1000)
        assertEquals(score, again.scoreView.text)
        // The moves come back too: undo takes the draw back.
        tap(again.undoButton)
        // Undoing the draw empties the waste, which shows the move history was restored.
        assertTrue(again.solitaireView.play.table.waste.isEmpty())
    }

    @Test
    fun backOnTheGameOpensTheMenu() {
        val controller = startOn(null)
        tap(controller.get().findViewById<View>(R.id.back_button))
        idle(2000)
        assertTrue(controller.get().currentScreen is MenuScreen)
        // The exact event name must have been logged.
        assertTrue(events().contains("navigation_to_menu"))
    }

    @Test
    fun theGameAndItsSolveButtonAreThereAgainAfterTheMenu() {
        // Two kings are left, so the solve button is offered.
        val controller = startOn(kingsLeft("SK", "HK"))
        val host = controller.get()
        val game = controller.game
        idle(1000)
        assertEquals(View.VISIBLE, game.solveButton.visibility)
        val back = host.findViewById<View>(R.id.back_button)
        tap(back)
        idle(2000)
        assertTrue(host.currentScreen is MenuScreen)
        // The same back button, now on the menu, returns to the game.
        tap(back)
        idle(2000)
        // The very same screen object comes back, not a new one.
        assertTrue(host.currentScreen === game)
        // Still the two kings: nothing moved while the menu was open.
        assertEquals(2, game.solitaireView.play.table.tableau.sumOf { it.cards.size })
        assertEquals(View.VISIBLE, game.solveButton.visibility)
    }

    // A phone 360 dp wide, with text measured in its font: each ad, close icon included, fits.
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun houseAdShowsClosesAndOpensTheShop() {
        // Three starts are on record, and the remove-ads ad is the one expected.
        app.getSharedPreferences("first_init", Context.MODE_PRIVATE).edit().putInt("init_count", 3).commit()
        var controller = startOn(null)
        var game = controller.game
        idle(1000)
        assertEquals(View.VISIBLE, game.adView.visibility)
        assertEquals(app.getString(R.string.remove_ads_text_ad_text), game.adView.text)
        // preferredWidth is nullable. With native graphics, the text is measured for real and must
        // fit the view's width.
        assertTrue(game.adView.bounds.preferredWidth()!! <= game.adView.width)
        game.adView.onCloseClicked!!.invoke()
        idle(1000)
        assertEquals(View.GONE, game.adView.visibility)
        // The event text starts with the event name followed by the ad id.
        assertTrue(events().any { it.startsWith("text_ad_closed text_ad_id=remove_ads") })

        // Closed for good; at five starts the other product's ad comes, and a tap opens the shop.
        controller.pause().stop().destroy()
        // Written after destroy, so the next start reads the new count.
        app.getSharedPreferences("first_init", Context.MODE_PRIVATE).edit().putInt("init_count", 5).commit()
        controller = startOn(null)
        game = controller.game
        idle(1000)
        assertEquals(app.getString(R.string.amoled_themes_text_ad_text), game.adView.text)
        assertTrue(game.adView.bounds.preferredWidth()!! <= game.adView.width)
        game.adView.onAdClicked!!.invoke()
        idle(2000)
        assertTrue(events().any { it.startsWith("text_ad_clicked text_ad_id=amoled_themes") })
        // Compared by simple class name, so the shop screen's class does not have to be imported.
        assertEquals("ThemeStoreScreen", controller.get().currentScreen!!.javaClass.simpleName)
    }

    @Test
    fun houseAdIsLeftOutForABoughtProduct() {
        // The purchase is recorded in the test billing client before any start.
        BillingClient.recordTestPurchase(Purchase("{\"productId\":\"remove_ads\",\"purchaseToken\":\"t1\"}", ""))
        try {
            // The store told of the purchase on an earlier start; the ad is picked at the next one.
            val first = startOn(null)
            // The purchase query runs on a thread of its own and answers on the main looper.
            waitFor { first.get().billingService.isPurchased("remove_ads") }
            first.pause().stop().destroy()
            app.getSharedPreferences("first_init", Context.MODE_PRIVATE).edit().putInt("init_count", 3).commit()
            val controller = startOn(null)
            idle(2000)
            assertEquals(View.GONE, controller.game.adView.visibility)
        } finally {
            // Cleared in finally, so the purchase cannot leak into other tests even when an
            // assertion fails.
            BillingClient.clearTestPurchases()
        }
    }

    @Test
    fun longPressSequenceTurnsOnCheatMode() {
        val controller = startOn(null)
        val game = controller.game
        // The long-press order is undo, new game, redo, undo; cheat mode stays off until the last
        // press.
        for (button in listOf(game.undoButton, game.newGameButton, game.redoButton, game.undoButton)) {
            assertFalse(game.solitaireView.params.cheatMode)
            button.performLongClick()
        }
        assertTrue(game.solitaireView.params.cheatMode)
    }

    private companion object {
        /**
         * Rank order gives each card's place within its suit: A is 0, 10 is 9 and K is 12.
         */
        val RANKS = listOf("A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K")
    }
}
