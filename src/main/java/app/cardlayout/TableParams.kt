/*
 * Holds everything the table view needs to lay out, draw and play a Calvenex game: the current
 * game, display and rule options, and transient drag, highlight and deal state. Options are public
 * @JvmField fields so Java code reads and writes them directly, while properties such as play,
 * cheatMode or leftHandMode forward to those same fields, so either name changes one value. Query
 * helpers read piles straight from game.table on every call, so replacing game takes effect at
 * once. Changes that must show on screen go through invalidate, which runs the callback given to
 * the constructor.
 */
package app.cardlayout

import android.content.Context
import android.graphics.Color

import app.view.ViewParams

import board.Layout

import calvenex.Action
import calvenex.CalvenexPlay
import calvenex.Foundation
import calvenex.Location
import calvenex.Tableau

import app.util.GameHelpers

import drawables.CardDrawables

import ee.britebex.android.solitaire.game.Card
import ee.britebex.android.solitaire.game.table.TableauPile

/**
 * The table params: the game on the table, the options it is laid out, drawn and played with, and
 * the state of drags and highlights. [onInvalidate] redraws the view that owns them. The Java parts
 * read the fields; the view uses the property names after the Java field names.
 */
class TableParams(context: Context, private val onInvalidate: () -> Unit) : ViewParams(context) {
    /** An empty table (seven columns, four foundations) until a game is set. */
    @JvmField var game: CalvenexPlay = CalvenexPlay(
        Layout(List(7) { TableauPile() }, List(4) { ArrayDeque() }, ArrayDeque(), ArrayDeque(), ArrayList())
    )
    @JvmField var onAction: ((List<Action>) -> Unit)? = null
    @JvmField var cardCount = 0
    @JvmField val cardImages = CardDrawables(context)
    @JvmField var drawCount = 1

    /** Animation durations are multiplied by this. */
    @JvmField var scale = 1f
    @JvmField var preferredCardWidth: Float? = null
    @JvmField var topAreaRatio: Float? = null
    /** Cheat mode: cards may be dropped against the rules. */
    @JvmField var relaxedFoundationRule = false
    @JvmField var leftHanded = false
    /** The stock and waste lie on the side away from the left hand (the right-hand layout). */
    @JvmField var reversed = true
    @JvmField var compactTop = false
    @JvmField var tightSpacing = false
    @JvmField var interactionEnabled = true
    /** An empty stock may be turned over; the symbol over it is a circle, else a cross. */
    @JvmField var outlined = true
    /** The symbol over the empty stock is shown. */
    @JvmField var framed = false
    @JvmField var shadowEnabled = false
    @JvmField var spreadCards = false
    @JvmField var autoFinishing = false

    /** Drop target highlighted by each drag, null where a drag highlights none. */
    @JvmField val pendingTableaus = ArrayList<Tableau?>()
    @JvmField var pendingHighlights = 0
    @JvmField var pendingMoves = 0
    @JvmField var skipLayout = false
    @JvmField var stepDelay = 0
    /** Paint order of the stock count; moving cards go above it, dragged stacks above all. */
    @JvmField var layerOffset = 52
    /** 2 once the drawer finds every animation settled. */
    @JvmField var phase = 0
    @JvmField val palette = SuitPalette()

    /** Colours of the black (1) and red (2) suits. */
    class SuitPalette {
        @JvmField var primarySuitColor = Color.BLACK
        @JvmField var secondarySuitColor = Color.RED
    }

    var play: CalvenexPlay
        get() = game
        set(value) { game = value }
    var animationSpeed: Float
        get() = scale
        set(value) { scale = value }
    var preferredCardWidthDp: Float?
        get() = preferredCardWidth
        set(value) { preferredCardWidth = value }
    var preferredTableauStartYBias: Float?
        get() = topAreaRatio
        set(value) { topAreaRatio = value }
    var cheatMode: Boolean
        get() = relaxedFoundationRule
        set(value) { relaxedFoundationRule = value }
    /**
     * Setting it also sets reversed to the opposite, so true gives reversed false and false gives
     * reversed true; reading it returns leftHanded only.
     */
    var leftHandMode: Boolean
        get() = leftHanded
        set(value) { leftHanded = value; reversed = !value }
    var drawAtTheTop: Boolean
        get() = compactTop
        set(value) { compactTop = value }
    var flippingEnabled: Boolean
        get() = outlined
        set(value) { outlined = value }
    var overlayShown: Boolean
        get() = framed
        set(value) { framed = value }
    /**
     * Returns the pendingTableaus list itself, not a copy, so adding or clearing through either
     * name changes the same list.
     */
    val highlights: MutableList<Tableau?>
        get() = pendingTableaus

    fun invalidate() = onInvalidate()

    /** The symbol over the stock shows while the stock is empty. */
    fun shouldShowOverlay() = game.table.stock.isEmpty()

    fun columns() = game.table.tableau

    /**
     * The index must lie within the tableau list, 0 to 6 on the default table, or the list access
     * throws.
     */
    fun column(index: Int) = game.table.tableau[index]

    /** Hidden cards of a column, drawn as one collapsed stack with their count. */
    fun collapsedCount(index: Int) = game.table.tableau[index].hidden.size

    /**
     * slotOf, sizeClass and countAt all return the same hidden-card count as collapsedCount; e.g.
     * a column with 3 face-down cards gives 3 from each.
     */
    fun slotOf(index: Int) = collapsedCount(index)

    fun sizeClass(index: Int) = collapsedCount(index)

    fun countAt(index: Int) = collapsedCount(index)

    /** The waste, top card first. */
    fun stockCards(): MutableList<Card> = game.table.waste.reversed().toMutableList()

    /**
     * These build a new reversed copy of the waste on each call, so editing the result never
     * changes the waste; topCards(2) on a waste [A, B, C] with C last gives [C, B].
     */
    fun topPile() = stockCards()

    fun topCards(count: Int) = stockCards().take(count)

    /**
     * An empty foundation gives null rather than throwing.
     */
    fun topCardOf(foundation: Foundation): Card? = game.table.foundations[foundation.foundationIndex].lastOrNull()

    /** The face-up card at a tableau place, or the top card of a foundation or of the waste. */
    fun cardAt(location: Location): Card? = when (location) {
        is Tableau -> game.table.tableau.getOrNull(location.tableauIndex)?.cards?.getOrNull(location.cardIndex)
        is Foundation -> topCardOf(location)
        else -> game.table.waste.lastOrNull()
    }

    /**
     * Paint order just above the stock count: with the default layerOffset of 52, index 0 gives 53
     * and index 2 gives 55.
     */
    fun depthOf(index: Int) = layerOffset + 1 + index

    /** Whether the cards may go onto the tableau place (the card they would cover, or -1 in an empty column). */
    fun canDropOn(cards: List<Card>, target: Tableau): Boolean =
        relaxedFoundationRule || GameHelpers.canPlaceOnTableau(cards.first(), cardAt(target))

    /**
     * Cheat mode accepts any drop without reading cards; otherwise only the first moved card is
     * checked against the covered card, so cards must not be empty.
     */
    fun canDrop(cards: List<Card>, target: Tableau) = canDropOn(cards, target)

    /** A drag let go of the pile it highlighted. */
    fun release(pile: Tableau) = invalidate()

    /**
     * Static entry for Java callers; it only forwards to the instance's invalidate.
     */
    companion object {
        @JvmStatic
        fun refresh(params: TableParams) = params.invalidate()
    }

    // A new deal (DispatchingTask 8) sets dealing and clears dealt while its piles and the stock grow in
    // (ActionDispatcher 7 ends the dealing); skipStagger starts the stock with the first pile.
    @JvmField var dealing = false
    /**
     * Starts true, so a table that has never been dealt counts as dealt.
     */
    @JvmField var dealt = true
    @JvmField var skipStagger = false

    /** The tableau piles as a deal lays them out: position.y hidden cards, then the face-up cards. */
    fun piles(): List<model.DealtPile> =
        game.table.tableau.map { model.DealtPile(android.graphics.Point(0, it.hidden.size), it.cards) }
}
