/*
 * Drives the game screen end to end under Robolectric, on the main looper's virtual clock.
 * startGame writes the scoring mode and draw count to preferences and can save a play for the
 * screen to resume. It then opens the deck store, launches the host activity and waits until all
 * 28 tableau cards are on the table. The gesture helpers build MotionEvents from the table's area
 * rects and idle the looper afterwards so moves and timers run. Assertions read the play's table,
 * the score texts, both preference files, the deck and finished-game tables and the analytics log
 * lines. After each test, queued work is cancelled and forgetDatabase is called on the store.
 */
package app.game

import android.content.Context
import android.graphics.PointF
import android.graphics.RectF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.work.Configuration
import androidx.work.WorkManager
import app.calvenex.CalvenexDecks
import app.util.InteropUtils
import calvenex.CalvenexPlay
import calvenex.Waste
import calvenex.Tableau
import app.util.GameHelpers
import ee.britebex.android.solitaire.R
import ee.britebex.android.solitaire.SolitaireHostActivity
import ee.britebex.android.solitaire.data.forgetDatabase
import ee.britebex.android.solitaire.service.CalvenexGenerationWorker
import helpers.Layouts
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import ee.britebex.android.solitaire.data.DeckEntity
import ee.britebex.android.solitaire.data.SavedGame
import scoring.ScoringMode

@RunWith(RobolectricTestRunner::class)
class GameScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val database by lazy { InteropUtils.getDatabase(app) }
    /**
     * Set by startGame on each call; the scoring test calls startGame several times, so this
     * always holds the most recent activity.
     */
    private lateinit var activity: SolitaireHostActivity

    @After
    fun forgetDatabase() {
        // Checked first because a test may end without ever calling startGame, which is where
        // WorkManager gets initialized.
        if (WorkManager.isInitialized()) WorkManager.getInstance(app).cancelAllWork()
        forgetDatabase(database)
    }

    /**
     * Advances the virtual clock by the given time and runs every task that falls due in it,
     * delayed posts included.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Columns are read by position under SELECT *: 1 as a string and 0 and 2 as ints. The sequence
     * ends at the first null, that is, when the cursor has no row left.
     */
    private fun decks(drawCount: Int): List<DeckEntity> =
        database.query("SELECT * FROM calvenex_deck WHERE draw_count = ?", arrayOf(drawCount)).use { cursor ->
            generateSequence { if (cursor.moveToNext()) DeckEntity(cursor.getString(1), cursor.getInt(0), cursor.getInt(2)) else null }.toList()
        }

    private fun options() = app.getSharedPreferences("options", Context.MODE_PRIVATE)
    private fun gameData() = app.getSharedPreferences("game_data", Context.MODE_PRIVATE)
    /**
     * Only the message texts are kept; the tests match the event name at the start of each message
     * and parameters such as scoring=vegas_cumulative within it.
     */
    private fun events() = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }

    // The first seed deck, dealt: its column tops are J♦ 2♠ A♠ 7♠ Q♦ 5♥ 8♠.
    private fun seedPlay() = CalvenexPlay(Layouts.fromList(GameHelpers.deckFromText(CalvenexDecks.decks[0].second as String)!!).state)

    /**
     * A fresh deal holds 1 + 2 + … + 7 = 28 cards on the tableau, hidden and shown together, which
     * is how startGame tells that the deal is on the table.
     */
    private fun cardsOnTable(game: GameScreen) = game.solitaireView.play.table.tableau.sumOf { it.hidden.size + it.cards.size }

    // Starts the app as the manifest names it, in the given scoring mode and draw count. With a play given, it is
    // the saved game the screen resumes; without, the screen deals. Returns once the table shows the game.
    private fun startGame(scoring: ScoringMode = ScoringMode.STANDARD, drawCount: Int = 3, saved: CalvenexPlay? = null): GameScreen {
        // Robolectric does not start the manifest's androidx.startup provider, so WorkManager is started here.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        // commit writes synchronously, so the activity sees these values when it starts.
        options().edit().putInt("scoring", scoring.id).putInt("draw_count", drawCount).commit()
        if (saved != null) GameHelpers.saveGame(app, SavedGame(saved, 0L, false))
        // The store is opened first, which seeds it as on the app's first start.
        database
        // setup() takes the activity through create, start and resume before the looper is idled.
        activity = Robolectric.buildActivity(SolitaireHostActivity::class.java).setup().get()
        idle(1000)
        val game = activity.currentScreen as GameScreen
        // The virtual clock runs another 2000 ms after the cards appear, so work the screen posted
        // meanwhile has run before the test touches it.
        waitFor { cardsOnTable(game) == 28 }
        idle(2000)
        return game
    }

    /**
     * Gives up to 500 rounds: 50 ms of virtual time for the looper and 10 ms of real sleep for
     * work on other threads. That is at least 5 s of real time in all. The condition is checked
     * once more at the end, so success on the last round still passes.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            if (condition()) return
            idle(50)
            Thread.sleep(10)
        }
        assertTrue("timed out", condition())
    }

    /**
     * Every event carries the same down time, and nothing idles between them, so the whole gesture
     * happens at one instant of the virtual clock.
     */
    private fun touch(view: View, vararg steps: Pair<Int, PointF>) {
        val down = SystemClock.uptimeMillis()
        for ((action, point) in steps) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, point.x, point.y, 0))
        }
        // Idled only after the gesture: an animation run while idling can move the clock past the long-press time.
        idle(20)
    }

    /**
     * With no rect given, the tap lands in the centre of the whole view; pass an area rect to hit
     * a card or the stock.
     */
    private fun tap(view: View, rect: RectF = RectF(0f, 0f, view.width.toFloat(), view.height.toFloat())) {
        val point = PointF(rect.centerX(), rect.centerY())
        touch(view, MotionEvent.ACTION_DOWN to point, MotionEvent.ACTION_UP to point)
    }

    /**
     * The down and up events are separated by `millis` of idling, so the button's hold handling
     * runs; the undo test holds for 1000 and 3000 ms.
     */
    private fun hold(view: View, millis: Long) {
        val down = SystemClock.uptimeMillis()
        val point = PointF(view.width / 2f, view.height / 2f)
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, point.x, point.y, 0))
        idle(millis)
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, point.x, point.y, 0))
        idle(20)
    }

    /**
     * Looks up the last face-up card of the column, at index cards.size - 1; the !! turns a
     * missing rect into a test failure.
     */
    private fun topRect(game: GameScreen, column: Int): RectF {
        val view = game.solitaireView
        return view.bounds.areaRect(Tableau(column, view.play.table.tableau[column].cards.size - 1))!!
    }

    // Drags the top card of a column until it lies on the target rect.
    private fun drag(game: GameScreen, from: Int, target: RectF) {
        val source = topRect(game, from)
        val start = PointF(source.centerX(), source.centerY())
        // Shifts the touch point by the offset between the two rects' top-left corners. For
        // example, source.left 100 and target.left 400 move x by 300, so the card's corner ends on
        // the target's corner.
        val end = PointF(start.x + target.left - source.left, start.y + target.top - source.top)
        touch(game.solitaireView, MotionEvent.ACTION_DOWN to start, MotionEvent.ACTION_MOVE to end, MotionEvent.ACTION_UP to end)
        // Leaves time for an accepted move to settle, or for a rejected card to go back, before
        // the caller asserts.
        idle(1000)
    }

    /**
     * The top face-up card's text, compared before and after a drag to see whether the column
     * changed.
     */
    private fun top(game: GameScreen, column: Int) = game.solitaireView.play.table.tableau[column].cards.last().toString()

    @Test
    fun aFirstStartDealsADeckTakenFromTheStoreAndStartsTheWorker() {
        val stored = decks(3)
        // A lambda, so it is counted again after the start; it returns zero while WorkManager is
        // still uninitialized, because startGame is what initializes it.
        val workers = { if (WorkManager.isInitialized()) WorkManager.getInstance(app).getWorkInfosByTag(CalvenexGenerationWorker::class.java.name).get().size else 0 }
        val enqueued = workers()

        val game = startGame()

        val left = decks(3)
        assertEquals(stored.size - 1, left.size)
        // single fails unless exactly one stored deck is gone, which ties the dealt game to one
        // removal from the store.
        val taken = stored.single { it !in left }
        val dealt = CalvenexPlay(Layouts.fromList(GameHelpers.deckFromText(taken.deck)!!).state)
        // The tableaus are compared by card ids per column, so the screen must have dealt exactly
        // the removed deck.
        assertEquals(dealt.table.tableau.map { it.cards.map { c -> c.id } }, game.solitaireView.play.table.tableau.map { it.cards.map { c -> c.id } })
        assertTrue(events().any { it.startsWith("new_game_started") })
        assertTrue(game.getElapsedTime() < 5000)
        // Exactly one more piece of work tagged with the worker class name must be queued by the
        // start.
        assertEquals(enqueued + 1, workers())
    }

    @Test
    fun withAnEmptyStoreAShuffledDeckIsDealt() {
        // With no stored deck for any draw count, the screen must still deal: 28 cards on the
        // tableau, 52 − 28 = 24 in the stock, and one face-up card on each of the seven columns.
        database.openHelper.writableDatabase.execSQL("DELETE FROM calvenex_deck")

        val game = startGame(drawCount = 1)

        val table = game.solitaireView.play.table
        assertEquals(28, cardsOnTable(game))
        assertEquals(24, table.stock.size)
        assertEquals(7, table.tableau.count { it.cards.size == 1 })
    }

    @Test
    fun theNewGameButtonAsksAndCountsTheUnfinishedGameAsLost() {
        // The cumulative total starts at 100, so the lost deal's −52 leaves 48.
        options().edit().putInt("vegas_cumulative_score", 100).commit()
        val game = startGame(ScoringMode.VEGAS_CUMULATIVE)
        val stored = decks(3)
        // Kept to tell the new deal apart by identity, since both deals show 28 cards.
        val firstDeal = game.solitaireView.play
        // The counter ticks on the wall clock.
        Thread.sleep(2100)
        val played = game.getElapsedTime()
        assertTrue(played >= 1000)

        tap(game.newGameButton)
        idle(500)
        val yes = activity.findViewById<View>(R.id.prompt_positive_button)
        // Nothing is counted as lost while the prompt is only shown.
        assertEquals(0, gameData().getInt("games_lost_count", 0))
        tap(yes)
        waitFor { game.solitaireView.play !== firstDeal && cardsOnTable(game) == 28 }
        idle(2000)

        assertEquals(1, gameData().getInt("games_lost_count", 0))
        assertTrue(events().any { it.startsWith("game_lost") && it.contains("scoring=vegas_cumulative") })
        // The unfinished game is booked at the Vegas opening cost of −52 with no gain, so 100 − 52
        // = 48.
        assertEquals(100 - 52, options().getInt("vegas_cumulative_score", 0))
        database.query("SELECT is_finished, vegas_score FROM calvenex_finished_game", null).use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals(0, it.getInt(0))
            assertEquals(-52, it.getInt(1))
        }
        // The new deal's deck is taken out of the store (the deck worker may add others meanwhile).
        val tableau = game.solitaireView.play.table.tableau.map { it.cards.map { c -> c.id } }
        // Re-deals each stored deck and matches its tableau ids against the screen; single fails
        // if no deck or more than one matches.
        val taken = stored.single { CalvenexPlay(Layouts.fromList(GameHelpers.deckFromText(it.deck)!!).state).table.tableau.map { p -> p.cards.map { c -> c.id } } == tableau }
        assertFalse(taken in decks(3))
        // One event for the first deal and one for the new deal.
        assertEquals(2, events().count { it.startsWith("new_game_started") })
        // The counter restarts with the new deal, so it reads less than the time played before the
        // tap.
        assertTrue(game.getElapsedTime() < played)
    }

    @Test
    fun cardsMoveByTheRulesAndTheStockDrawsAndRecyclesWithinTheVegasPassLimit() {
        // Vegas with draw one, resuming the seed deal so the column tops are known.
        val game = startGame(ScoringMode.VEGAS, drawCount = 1, saved = seedPlay())
        val view = game.solitaireView
        val table = view.play.table

        // A tapped ace goes to a foundation, and the card under it is revealed.
        tap(view, topRect(game, 2))
        idle(1000)
        // Column 2's ace went up, and the card under it was turned face up as its single shown
        // card.
        assertEquals(1, table.foundations.sumOf { it.size })
        assertEquals(1, table.tableau[2].cards.size)
        // The eight of spades dropped on the jack of diamonds goes back.
        val jack = top(game, 0)
        drag(game, 6, topRect(game, 0))
        // Column 0 still ends in the jack and column 6 still has its eight, so the illegal drop
        // changed nothing.
        assertEquals(jack, top(game, 0))
        assertEquals(1, table.tableau[6].cards.size)
        // The two of spades dropped on the ace lands.
        val ace = table.foundations.indexOfFirst { it.isNotEmpty() }
        drag(game, 1, view.bounds.foundationRects[ace] as RectF)
        // The two of spades landed on the foundation that holds the ace.
        assertEquals(2, table.foundations[ace].size)

        // One card a tap, the empty stock turns the waste over once; Vegas draw one allows no second pass.
        repeat(24) { tap(view, view.bounds.stockRect) }
        // The 24 stock cards went one a tap to the waste; the 25th tap turns the waste back into a
        // 24-card stock.
        assertEquals(24, table.waste.size)
        tap(view, view.bounds.stockRect)
        assertEquals(24, table.stock.size)
        repeat(24) { tap(view, view.bounds.stockRect) }
        tap(view, view.bounds.stockRect)
        // After the second run through the stock, a further tap leaves the stock empty and the
        // waste at 24, because no second pass is allowed.
        assertEquals(0, table.stock.size)
        assertEquals(24, table.waste.size)
    }

    @Test
    fun undoAndRedoByTapAndHoldAndTheHintAfterQuickUndosShowsOnce() {
        val game = startGame(drawCount = 1, saved = seedPlay())
        val view = game.solitaireView
        val table = view.play.table
        val prompts = activity.findViewById<ViewGroup>(R.id.prompts_container)
        // Standard scoring with draw one: twelve taps move twelve stock cards to the waste, one
        // per undo step.
        repeat(12) { tap(view, view.bounds.stockRect) }
        assertEquals(12, table.waste.size)

        repeat(5) { tap(game.undoButton) }
        assertEquals(7, table.waste.size)
        val shown = prompts.childCount
        // The sixth quick undo adds one prompt, the holding hint, and sets its flag in game_data.
        tap(game.undoButton)
        assertEquals(6, table.waste.size)
        assertEquals(shown + 1, prompts.childCount)
        assertTrue(gameData().getBoolean("has_undo_holding_hint_been_shown", false))

        tap(game.redoButton)
        assertEquals(7, table.waste.size)
        // Holding redo replays all five remaining draws, 7 → 12, and the button then locks with
        // nothing left to redo.
        hold(game.redoButton, 1000)
        assertEquals(12, table.waste.size)
        assertTrue(game.redoButton.isLocked)
        // Holding undo takes the waste back to 0, past the point where the game was resumed.
        hold(game.undoButton, 3000)
        assertEquals(0, table.waste.size)
        idle(5000)
        val after = prompts.childCount
        // Six more quick redos and undos add no prompt, because the hint shows only once.
        repeat(6) { tap(game.redoButton) }
        repeat(6) { tap(game.undoButton) }
        assertEquals(after, prompts.childCount)
    }

    @Test
    fun eachScoringModeScoresAMoveToAFoundation() {
        options().edit().putInt("vegas_cumulative_score", 100).commit()
        // Each mode's text before and after moving the ace from column 2. Standard scores 10 for
        // the move plus 5 for the revealed card. The Vegas modes open at −$52 and gain $5. The
        // cumulative total runs from 100 − 52 = $48 to $53.
        val expected = mapOf(
            ScoringMode.STANDARD to ("0" to "15"), ScoringMode.VEGAS to ("-\$52" to "-\$47"),
            ScoringMode.VEGAS_CUMULATIVE to ("\$48" to "\$53")
        )
        for ((mode, scores) in expected) {
            val game = startGame(mode, drawCount = 1, saved = seedPlay())
            assertEquals(scores.first, game.scoreView.text.toString())
            tap(game.solitaireView, topRect(game, 2))
            assertEquals(scores.second, game.scoreView.text.toString())
            // The change popup showed the gain.
            assertEquals(if (mode == ScoringMode.STANDARD) "+15" else "+\$5", game.scoreChangeView.text.toString())
            assertFalse(game.timeCounter.isShown)
            // Finished so the next startGame builds a new activity, which reads the newly written
            // mode.
            activity.finish()
        }

        // Timing hides the score and shows only the counter once it has ticked.
        val timed = startGame(ScoringMode.TIMING, drawCount = 1, saved = seedPlay())
        assertFalse(timed.scoreView.isShown)
        tap(timed.solitaireView, topRect(timed, 2))
        // The counter ticks on the wall clock, once a second.
        Thread.sleep(2100)
        idle(50)
        assertTrue(timed.timeCounter.isShown)
        assertTrue(timed.getElapsedTime() >= 1000)
        assertNotEquals("0S", timed.timeCounter.text.toString())
        activity.finish()

        val none = startGame(ScoringMode.NONE, drawCount = 1, saved = seedPlay())
        assertFalse(none.scoreContainer.isShown)
        // No scoring at all: the whole score container is hidden, not only the text.
        assertNotEquals(View.VISIBLE, none.scoreContainer.visibility)
    }

    @Test
    fun theStandardScoreCountsEachKindOfMoveAndTheRepeatedPassesOfDrawOne() {
        val game = startGame(ScoringMode.STANDARD, drawCount = 1, saved = seedPlay())
        val view = game.solitaireView
        val table = view.play.table
        fun score() = game.scoreView.text.toString()
        // Waits 1000 ms so a tapped card has finished moving before the score is read.
        fun tapCard(rect: RectF) {
            tap(view, rect)
            idle(1000)
        }
        val stock = { tap(view, view.bounds.stockRect) }
        val waste = { tapCard(view.bounds.areaRect(Waste())!!) }

        // Tableau to foundation +10, each revealed card +5: A♠ then 2♠, then 8♠ onto 9♦.
        tapCard(topRect(game, 2))
        tapCard(topRect(game, 1))
        // A♠ and then 2♠ to a foundation, each scoring 10 + 5 for the revealed card: 15 + 15 = 30.
        assertEquals("30", score())
        tapCard(topRect(game, 6))
        // A move between tableau columns scores nothing itself; only the revealed card's 5 counts,
        // for 35.
        assertEquals("35", score())
        // Waste to foundation +10 (A♦), waste to tableau +5 (4♠ onto a red five).
        stock(); stock(); waste()
        // Two draws bring A♦ to the top of the waste, and it goes up for +10: 45.
        assertEquals("45", score())
        stock(); waste()
        // The 4♠ from the waste onto the tableau scores +5: 50.
        assertEquals("50", score())
        tap(game.undoButton)
        // Undo takes the 5 back off and redo gives it again.
        assertEquals("45", score())
        tap(game.redoButton)
        assertEquals("50", score())
        // Draw one: the first turn of the waste is free, the second costs 100.
        while (table.stock.isNotEmpty()) stock()
        stock()
        // The first turn of the waste costs nothing, so the score stays at 50.
        assertEquals("50", score())
        while (table.stock.isNotEmpty()) stock()
        stock()
        // The second turn costs 100: 50 − 100 = −50.
        assertEquals("-50", score())
    }
}
