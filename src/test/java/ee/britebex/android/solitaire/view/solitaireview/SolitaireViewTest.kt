/*
 * Drives SolitaireView under Robolectric with native drawing at 1080×1920 and checks what it
 * paints and how touches change the CalvenexPlay it holds. Each test builds a play from the first
 * seed deck or a hand-made Layout and gives it to tableView. It then sends MotionEvents through
 * touch, tap or drag at rects taken from view.bounds and asserts on play.table. Pixel checks
 * compare a rendered bitmap with the view's theme colours. Tests that wait on animations advance
 * the main looper clock.
 */
package ee.britebex.android.solitaire.view.solitaireview

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.RectF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.calvenex.CalvenexDecks
import board.Layout
import calvenex.CalvenexPlay
import calvenex.Foundation
import calvenex.Rank
import calvenex.Suit
import calvenex.Tableau
import app.util.GameHelpers
import ee.britebex.android.solitaire.game.Card
import ee.britebex.android.solitaire.game.table.TableauPile
import helpers.Layouts
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SolitaireViewTest {

    // The first seed deck, dealt: its column tops are J♦ 2♠ A♠ 7♠ Q♦ 5♥ 8♠.
    private fun seedPlay() = CalvenexPlay(Layouts.fromList(GameHelpers.deckFromText(CalvenexDecks.decks[0].second as String)!!).state)

    // A phone-sized table view holding the play.
    private fun tableView(play: CalvenexPlay, leftHanded: Boolean = false): SolitaireView {
        // The table's own animations start at time 0; a second of uptime lets them end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val view = SolitaireView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build())
        view.setLeftHandMode(leftHanded)
        view.setPlay(play)
        // Exact specs fix the size. The rects in view.bounds that the tests aim at come from this
        // measure and layout.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
        return view
    }

    /**
     * All events of one call share a single down time, so the view takes them as one gesture. No
     * looper time passes between them.
     */
    private fun touch(view: SolitaireView, vararg steps: Pair<Int, PointF>) {
        val down = SystemClock.uptimeMillis()
        for ((action, point) in steps) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, point.x, point.y, 0))
        }
    }

    private fun tap(view: SolitaireView, rect: RectF) {
        val point = PointF(rect.centerX(), rect.centerY())
        touch(view, MotionEvent.ACTION_DOWN to point, MotionEvent.ACTION_UP to point)
    }

    // Drags the top card of a column until it lies on the target rect.
    private fun drag(view: SolitaireView, from: Int, target: RectF) {
        // Index cards.size - 1 is the column's top face-up card, the same card that top reads.
        val source = view.bounds.areaRect(Tableau(from, view.play.table.tableau[from].cards.size - 1))!!
        val start = PointF(source.centerX(), source.centerY())
        // The end point shifts the grab point by the offset between the two rects' top-left
        // corners, so the card's corner lands on the target's. For example, source.left 100 and
        // target.left 400 give end.x = start.x + 300. A single MOVE jumps straight there.
        val end = PointF(start.x + target.left - source.left, start.y + target.top - source.top)
        touch(view, MotionEvent.ACTION_DOWN to start, MotionEvent.ACTION_MOVE to end, MotionEvent.ACTION_UP to end)
    }

    private fun top(play: CalvenexPlay, column: Int) = play.table.tableau[column].cards.last()

    @Test
    fun drawsSevenColumnsStockWasteAndFoundationsWhereTheLayoutPutsThem() {
        val play = seedPlay()
        play.draw(1)
        val view = tableView(play)
        val bounds = view.bounds
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // outputStream does not create folders, so target is made first. The PNG left there shows
        // the table as drawn.
        File("target").mkdirs()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, File("target/solitaire-table.png").outputStream())

        val theme = view.theme
        fun pixel(x: Float, y: Float) = bitmap.getPixel(x.toInt(), y.toInt())
        // Seven columns side by side below the top row: the face-up top card of each shows its
        // face, away from its pip and suit marks.
        assertEquals(7, bounds.tableauPoints.size)
        for (column in 0 until 7) {
            // Tableau(column, 0) is the first face-up card. On the seed deal each column has just
            // one, its top card.
            val card = bounds.areaRect(Tableau(column, 0))!!
            assertTrue(card.top > bounds.stockRect.bottom)
            assertEquals(theme.foregroundColor, pixel(card.left + card.width() * 0.15f, card.bottom - card.height() * 0.1f))
        }
        // The stock shows a card back, the waste its one drawn card's face, the four empty
        // foundations the table through their outline, all in the top row.
        assertEquals(theme.secondary, pixel(bounds.stockRect.left + bounds.stockRect.width() * 0.15f, bounds.stockRect.bottom - bounds.stockRect.height() * 0.1f))
        val waste = bounds.stackRect(0)
        assertEquals(theme.foregroundColor, pixel(waste.left + waste.width() * 0.15f, waste.bottom - waste.height() * 0.1f))
        assertEquals(4, bounds.foundationRects.size)
        for (rect in bounds.foundationRects) {
            rect as RectF
            assertEquals(bounds.stockRect.top, rect.top, 0.01f)
            assertEquals(theme.backgroundColor, pixel(rect.centerX(), rect.centerY()))
        }
    }

    @Test
    fun tappingTheStockDrawsOneOrThreeAndRecyclesTheWasteWhenEmpty() {
        val view = tableView(seedPlay())
        val table = view.play.table
        // drawCount is read on each tap, so changing it between taps changes how many cards the
        // next draw turns.
        view.drawCount = 1
        tap(view, view.bounds.stockRect)
        assertEquals(1, table.waste.size)
        // The stock starts with 24 cards, 52 less the 28 dealt to the columns. One draw leaves 23.
        assertEquals(23, table.stock.size)

        view.drawCount = 3
        tap(view, view.bounds.stockRect)
        assertEquals(4, table.waste.size)
        // From 20 cards, six draws of three and a last draw of two empty the stock, leaving all 24
        // on the waste.
        repeat(7) { tap(view, view.bounds.stockRect) }
        assertEquals(0, table.stock.size)
        assertEquals(24, table.waste.size)

        // A tap on the empty stock turns the whole waste back into it.
        tap(view, view.bounds.stockRect)
        assertEquals(24, table.stock.size)
        assertEquals(0, table.waste.size)
    }

    @Test
    fun anEmptyStockIsNotTurnedOverWhileFlippingIsOff() {
        val view = tableView(seedPlay())
        view.drawCount = 3
        repeat(8) { tap(view, view.bounds.stockRect) }
        view.setFlippingEnabled(false)
        tap(view, view.bounds.stockRect)
        assertEquals(0, view.play.table.stock.size)
        assertEquals(24, view.play.table.waste.size)
    }

    @Test
    fun aCardDraggedToALegalPileMovesThereAndElsewhereReturns() {
        val view = tableView(seedPlay())
        val table = view.play.table
        val ace = top(view.play, 2)

        // A♠ onto J♦ is against the rules: it goes back and the table is as it was.
        val before = table.copy()
        // Tableau(0, 1) is the slot just below column 0's single card, where a card laid on J♦
        // would lie.
        drag(view, 2, view.bounds.areaRect(Tableau(0, 1))!!)
        assertEquals(before, table)

        // A♠ onto the first foundation is legal.
        drag(view, 2, view.bounds.foundationRects[0] as RectF)
        assertEquals(listOf(ace), table.foundations[0].toList())
        assertNotEquals(ace, top(view.play, 2))
        assertTrue(table.pickedUp.isEmpty())
    }

    @Test
    fun tappingACardWithALegalPlaceSendsItThere() {
        val view = tableView(seedPlay())
        val ace = top(view.play, 2)
        val two = top(view.play, 1)
        tap(view, view.bounds.areaRect(Tableau(2, 0))!!)
        // Tapping 2♠ after A♠ sends it onto the same foundation, so the order checked is ace, then
        // two.
        tap(view, view.bounds.areaRect(Tableau(1, 0))!!)
        // A♠ and then 2♠ go to a foundation, and the cards under them turn face up.
        assertEquals(listOf(ace, two), view.play.table.foundations[0].toList())
        // Column 2 keeps one face-up card, the one turned up when the ace left.
        assertEquals(1, view.play.table.tableau[2].cards.size)
        assertNotEquals(ace, top(view.play, 2))
    }

    @Test
    fun undoAndRedoThroughTheViewRestoreAndReplayTheTable() {
        val view = tableView(seedPlay())
        val before = view.play.table.copy()
        tap(view, view.bounds.areaRect(Tableau(2, 0))!!)
        val after = view.play.table.copy()
        assertTrue(view.canUndo)

        // Undo is called on the play directly, so its returned actions are passed to the view's
        // animator by hand. A null result, with nothing to undo, skips that step.
        view.play.undo()?.let { view.animator.applyActions(it, SystemClock.uptimeMillis()) }
        assertEquals(before, view.play.table)
        assertTrue(view.canRedo)

        view.redo()
        assertEquals(after, view.play.table)
    }

    @Test
    fun autoFinishOnATableThatOnlyNeedsFoundationMovesEndsWon() {
        // Each suit face up in its own column, king at the bottom and ace on top.
        val columns = Suit.values().map { suit ->
            TableauPile(kotlin.collections.ArrayDeque(), Rank.values().reversed().map { Card(suit.ordinal * 13 + it.value - 1, it, suit) }.toMutableList())
        } + List(3) { TableauPile() }
        // Four empty foundations and the other piles empty: only the 52 face-up column cards are
        // left to move.
        val play = CalvenexPlay(Layout(columns, List(4) { kotlin.collections.ArrayDeque() }, kotlin.collections.ArrayDeque(), kotlin.collections.ArrayDeque(), ArrayList()))
        val view = tableView(play)
        var steps = 0
        var finished = false
        view.autoComplete({ steps++ }, { finished = true })
        // Thirty seconds of looper time let each animated move run. The first callback counts
        // moves, one per card, hence 52.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))

        assertTrue(finished)
        assertEquals(52, steps)
        assertTrue(play.isTableCleared())
        for (pile in play.table.foundations) assertEquals(13, pile.size)
    }

    @Test
    fun theLeftHandLayoutMirrorsThePiles() {
        val right = tableView(seedPlay()).bounds
        val leftView = tableView(seedPlay(), leftHanded = true)
        val left = leftView.bounds
        // Stock and foundations change sides: each lies where the other layout's pile lies,
        // reflected about the middle.
        assertEquals(1080f - right.stockRect.right, left.stockRect.left, 0.5f)
        for (i in 0 until 4) {
            // The foundation order reverses too: left foundation i mirrors right foundation 3 − i.
            assertEquals(1080f - (right.foundationRects[3 - i] as RectF).right, (left.foundationRects[i] as RectF).left, 0.5f)
        }
        assertTrue(left.stackRect(0).left > left.stockRect.right)
        assertTrue(left.stackRect(0).right < (left.foundationRects[0] as RectF).left)
        // The stock is tapped where it now lies.
        tap(leftView, left.stockRect)
        assertEquals(1, leftView.play.table.waste.size)
    }
}
