/*
 * Keeps the playing state of a card game on a Layout, along with rules for moving cards between
 * waste, stock, foundations and tableau columns. Cards are first lifted into table.pickedUp by
 * pickUp. pickUpAreas records, at the same index, where each pile came from. moveCards or
 * returnPickUp then settles the pile, while findMove and draw change the table in a single step.
 * Each finished turn is pushed onto actionHistory as a list of Action values and clears
 * actionFuture; undo and redo move turns between the two stacks. applyAction is the shared path
 * that replays any action directly on the table.
 */
package calvenex

import app.util.GameHelpers
import board.Layout
import ee.britebex.android.solitaire.game.Card

/**
 * pickUpAreas and table.pickedUp are parallel lists: entry i of one describes pile i of the other,
 * so every removal has to hit both at the same index.
 */
class CalvenexPlay(
    @JvmField val table: Layout,
    val actionHistory: ArrayDeque<List<Action>>,
    val actionFuture: ArrayDeque<List<Action>>,
    val pickUpAreas: MutableList<Location>
) {

    /**
     * Starts with empty undo, redo and pickup lists.
     */
    constructor(table: Layout) : this(table, ArrayDeque(), ArrayDeque(), ArrayList())

    /**
     * Moves a single picked up card onto a foundation.
     * Returns true if the card moved, false if it was invalid.
     */
    fun moveToFoundation(pickUpIndex: Int, foundationIndex: Int, force: Boolean = false): Boolean {
        // A bad pickup index returns false instead of throwing, and only a one-card pile can go to
        // a foundation.
        val pickedUp = table.pickedUp.getOrNull(pickUpIndex) ?: return false
        if (pickedUp.size != 1) return false
        var moved = false

        if (foundationIndex in table.foundations.indices) {
            val foundation = table.foundations[foundationIndex]
            val card = pickedUp.first()
            // force bypasses canPlaceOnFoundation; applyAction and returnPickUp pass true so
            // replayed or returned cards land whatever the current top card is.
            if (GameHelpers.canPlaceOnFoundation(card, foundation.lastOrNull()) || force) {
                foundation.addLast(card)
                // Removing the pile shifts every later pickup down one index, so callers must drop
                // the matching pickUpAreas entry as well.
                table.pickedUp.removeAt(pickUpIndex)
                moved = true
            }
        }
        return moved
    }

    /**
     * Unlike moveToFoundation, a pile of any size is accepted.
     */
    fun moveToTableau(pickUpIndex: Int, tableauIndex: Int, force: Boolean = false): Boolean {
        val pickedUp = table.pickedUp.getOrNull(pickUpIndex) ?: return false
        var moved = false

        // An out-of-range column leaves the pile picked up and returns false.
        if (tableauIndex in table.tableau.indices) {
            val column = table.tableau[tableauIndex]
            val card = pickedUp.firstOrNull()
            if (card != null && GameHelpers.canPlaceOnTableau(card, column.cards.lastOrNull()) || force) {
                // The whole picked-up run is appended; the GameHelpers.canPlaceOnTableau check looks only at its first
                // card.
                column.cards.addAll(pickedUp)
                table.pickedUp.removeAt(pickUpIndex)
                moved = true
            }
        }
        return moved
    }

    fun applyAction(action: Action) {
        when (action) {
            is Move -> {
                when (val from = action.from) {
                    is Waste -> {
                        // The waste's top card becomes a
                        // one-card pickup.
                        table.waste.removeLastOrNull()?.let { table.pickedUp.add(listOf(it)) }
                    }

                    is Tableau -> pickUpFromTableau(from.tableauIndex, from.cardIndex)
                    is Foundation -> pickUpFromFoundation(from.foundationIndex)
                    else -> {}
                }
                // Each source branch appends at most one pile to the end of table.pickedUp, so
                // lastIndex addresses the pile it just took.
                val fromPid = table.pickedUp.lastIndex

                when (val to = action.to) {
                    is Waste -> {
                        // Only a one-card pile is put back on the waste.
                        val cards = table.pickedUp.getOrNull(fromPid) ?: return
                        if (cards.size == 1) {
                            table.pickedUp.removeAt(fromPid)
                            table.waste.addLast(cards.first())
                        }
                    }

                    is Tableau -> moveToTableau(fromPid, to.tableauIndex, true)
                    is Foundation -> moveToFoundation(fromPid, to.foundationIndex, true)
                    else -> {}
                }
            }

            is Draw -> {
                // Moves up to action.count cards from stock to waste; fewer move if the stock runs
                // out.
                drawFromStock(action.count)
            }

            is Undraw -> {
                // Each card goes from the waste top back onto the stock top, so the last card
                // drawn is the first returned and the stock order is restored.
                repeat(action.count) {
                    table.waste.removeLastOrNull()?.let(table.stock::addLast)
                }
            }

            is Flip -> {
                // Turns the whole waste back onto the stock through recycleWaste.
                recycleWaste()
            }

            is Deal -> {
                while (true) {
                    // Moves the entire stock onto the waste card by card, which reverses the pile
                    // order, just as recycleWaste reverses it back.
                    table.stock.removeLastOrNull()?.let(table.waste::addLast) ?: break
                }
            }

            is TableauReveal -> {
                // Turns up a hidden card only when the column has no face-up cards left.
                flipTopCard(action.tableauIndex)
            }

            is TableauHide -> {
                if (action.tableauIndex in table.tableau.indices) {
                    val column = table.tableau[action.tableauIndex]
                    // Acts only when exactly one face-up card remains, which is the state a reveal
                    // leaves behind; that card goes back to the end of hidden.
                    if (column.cards.size == 1) {
                        val card = if (column.cards.isEmpty()) null else column.cards.removeAt(0)
                        card?.let(column.hidden::addLast)
                    }
                }
            }
        }
    }

    /**
     * Settles pickup number pickUp on target. A null or already held target, or dropping onto the
     * source, returns the cards through returnPickUp, and so does a failed move. With a valid
     * index the pickup entry is therefore removed on every path.
     */
    fun moveCards(pickUp: Int, target: Location?, force: Boolean = false): List<Action>? {
        val source = pickUpAreas.getOrNull(pickUp) ?: return null
        if (target == null) return returnPickUp(pickUp)
        if (isPickedUp(target)) return returnPickUp(pickUp)
        if (source == target) return returnPickUp(pickUp)

        // Set when taking cards off a tableau column uncovers a hidden card.
        var reveal: TableauReveal? = null
        // Only tableau and foundation targets can succeed; a waste target falls through to false
        // and the cards go back.
        val moved = when (target) {
            is Tableau -> {
                when (source) {
                    is Waste,
                    is Foundation -> moveToTableau(pickUp, target.tableauIndex, force)

                    is Tableau -> if (moveToTableau(pickUp, target.tableauIndex, force)) {
                        // Emptying the source column lets flipTopCard turn up its next hidden
                        // card, and that reveal is recorded in the same turn as the move.
                        if (flipTopCard(source.tableauIndex)) reveal = TableauReveal(
                            source.tableauIndex
                        )
                        true
                    } else false

                    else -> false
                }
            }

            is Foundation -> {
                when (source) {
                    is Waste,
                    is Foundation -> moveToFoundation(
                        pickUp,
                        target.foundationIndex,
                        force
                    )

                    is Tableau -> if (moveToFoundation(pickUp, target.foundationIndex, force)) {
                        if (flipTopCard(source.tableauIndex)) reveal = TableauReveal(
                            source.tableauIndex
                        )
                        true
                    } else false

                    else -> false
                }
            }

            else -> false
        }
        return if (moved) {
            val move = Move(source, target)
            // A turn is either one Move or a Move followed by its TableauReveal.
            val actions: List<Action> = reveal?.let { listOf(move, it) } ?: listOf(move)
            // The move helper has already removed the pile from table.pickedUp, so dropping the
            // area here keeps the two lists aligned.
            pickUpAreas.removeAt(pickUp)
            actionHistory.addLast(actions)
            // A new turn invalidates anything waiting to be redone.
            actionFuture.clear()
            actions
        } else {
            returnPickUp(pickUp)
        }
    }

    /**
     * Returns the index of the new pile in table.pickedUp, which is also its index in pickUpAreas,
     * or null when the area is already held or has no card. For Tableau(2, 3), the cards from
     * index 3 to the top of column 2 are lifted.
     */
    fun pickUp(area: Location): Int? {
        if (isPickedUp(area)) return null
        if (area is Waste) {
            val card = table.waste.removeLastOrNull() ?: return null
            table.pickedUp.add(listOf(card))
        } else when (area) {
            is Foundation -> {
                if (!pickUpFromFoundation(area.foundationIndex)) return null
            }

            is Tableau -> {
                if (!pickUpFromTableau(area.tableauIndex, area.cardIndex)) return null
            }

            else -> return null
        }
        pickUpAreas.add(area)
        return table.pickedUp.lastIndex
    }

    fun findMove(location: Location): List<Action>? {
        // Collects the cards that would move: the waste top, the run from cardIndex upward in a
        // column, or a foundation's top card.
        val cards = when (location) {
            is Waste -> listOfNotNull(table.waste.lastOrNull())
            is Tableau -> table.tableau[location.tableauIndex].let {
                it.cards.subList(location.cardIndex, it.cards.size)
            }

            is Foundation -> listOfNotNull(table.foundations[location.foundationIndex].lastOrNull())
            else -> return null
        }
        // A foundation is tried before the columns, and both searches skip the source's own pile.
        val target = findFoundationTarget(cards, location) ?: findTableauTarget(cards, location)
        // A target equal to an area that is currently picked up is refused.
        val takenByCards = pickUpAreas.contains(target)
        if (target == null || takenByCards) return null
        val actions = mutableListOf<Action>()
        val move = Move(location, target)
        // The move runs through applyAction, the same path redo uses, with no pickup left open
        // afterwards.
        applyAction(move)
        actions.add(move)

        if (location is Tableau) {
            val column = table.tableau[location.tableauIndex]
            // The reveal is recorded only when the move emptied the face-up cards and a hidden
            // card is there to turn.
            if (column.cards.isEmpty() && column.hidden.isNotEmpty()) {
                flipTopCard(location.tableauIndex)
                actions.add(TableauReveal(location.tableauIndex))
            }
        }
        actionHistory.addLast(actions)
        actionFuture.clear()
        return actions
    }

    // Five points for every card on a foundation, minus 52.
    fun getScore(): Int {
        var score = 0
        for (pile in table.foundations) {
            // For example, 10 foundation cards give 10*5-52 = -2, and all 52 give 208.
            score += pile.count() * 5
        }
        score -= 52
        return score
    }

    fun returnPickUp(pickUpIndex: Int): List<Action>? {
        // Puts a pile back where it came from and returns a Move from the area to itself; nothing
        // is added to actionHistory.
        val area = pickUpAreas.getOrNull(pickUpIndex) ?: return null
        // The area is dropped first, and the forced move then removes the pile at the same index, so
        // both lists stay aligned index for index.
        pickUpAreas.removeAt(pickUpIndex)
        when (area) {
            is Waste -> {
                // The waste only takes back a one-card pile.
                table.pickedUp.getOrNull(pickUpIndex)?.let { cards ->
                    if (cards.size == 1) {
                        table.waste.addLast(cards.first())
                        table.pickedUp.removeAt(pickUpIndex)
                    }
                }
            }

            is Foundation -> moveToFoundation(pickUpIndex, area.foundationIndex, true)
            is Tableau -> moveToTableau(pickUpIndex, area.tableauIndex, true)
            else -> {}
        }
        return listOf(Move(area, area))
    }

    /**
     * When no card could be drawn, the waste is turned back onto the stock instead; with both
     * empty nothing happens and null is returned. The resulting Draw or Flip becomes a turn of its
     * own.
     */
    fun draw(count: Int): Action? {
        val drawn = drawFromStock(count)
        var action: Action = drawn
        if (drawn.count == 0) {
            if (table.waste.isEmpty()) return null
            action = recycleWaste()
        }
        actionHistory.addLast(listOf(action))
        actionFuture.clear()
        return action
    }

    /**
     * Draw holds the number of cards actually moved and whether the stock is now empty; for
     * example, 2 cards left with count 3 gives Draw(2, true).
     */
    fun drawFromStock(count: Int): Draw {
        var drawn = 0
        for (i in 0 until count) {
            table.stock.removeLastOrNull()?.let {
                table.waste.addLast(it)
                drawn++
            }
        }
        return Draw(drawn, table.stock.isEmpty())
    }

    fun findFoundationTarget(cards: List<Card>, location: Location?): Foundation? {
        // Only single cards go to foundations, so a run of several cards has no foundation target.
        if (cards.size != 1) return null

        val card = cards.first()

        // Foundations are scanned in index order and the first one that accepts the card wins.
        val index = table.foundations.indices.firstOrNull { fid ->
            if (location is Foundation && fid == location.foundationIndex) return@firstOrNull false
            GameHelpers.canPlaceOnFoundation(card, table.foundations[fid].lastOrNull())
        } ?: return null
        return Foundation(index)
    }

    fun findTableauTarget(cards: List<Card>, location: Location?): Tableau? {
        val card = cards.firstOrNull() ?: return null
        val index = table.tableau.indices.firstOrNull { tid ->
            if (location is Tableau && tid == location.tableauIndex) return@firstOrNull false
            GameHelpers.canPlaceOnTableau(card, table.tableau[tid].cards.lastOrNull())
        } ?: return null
        // The location points one past the column's top card, where the moved run would start; a
        // column of 4 face-up cards gives cardIndex 4.
        return Tableau(index, table.tableau[index].cards.size)
    }

    fun recycleWaste(): Flip {
        while (true) {
            // Because drawing reversed the order, reversing again restores it: stock [a, b, c]
            // drawn fully gives waste [c, b, a], which comes back as [a, b, c].
            table.waste.removeLastOrNull()?.let(table.stock::addLast)
                ?: break
        }
        return Flip()
    }

    fun getFoundationPositions(): List<Foundation> {
        // One location per foundation pile, in index order.
        return table.foundations.indices.map { Foundation(it) }
    }

    /**
     * Tries each kind of move in turn and returns true on the first hit: a target for the waste
     * top, a column run that can move, a column top that can go to a foundation, then the colour
     * rule described below.
     */
    fun hasAvailableMove(): Boolean {
        table.waste.lastOrNull()?.let { listOf(it) }?.let { cards ->
            val source = Waste()
            findFoundationTarget(cards, source)
                ?: findTableauTarget(cards, source)
        }?.let { return true }
        // A column with nothing hidden whose face-up run starts with a King is skipped; any other
        // column is tested with its whole face-up run, starting at card 0.
        table.tableau.withIndex().filterNot {
            it.value.hidden.isEmpty() && it.value.cards.firstOrNull()?.pip == Rank.KING
        }.any { (tableauIndex, tableauDeck) ->
            findTableauTarget(tableauDeck.cards, Tableau(tableauIndex, 0)) != null
        }.let { if (it) return true }
        table.tableau.mapNotNull { it.cards.lastOrNull() }.any {
            // A null location excludes no foundation from the search.
            findFoundationTarget(listOf(it), null) != null
        }.let { if (it) return true }
        // A card of a foundation's next rank and colour lying in several columns, one of them on top.
        table.foundations.forEach { pile ->
            val card = pile.lastOrNull() ?: return@forEach
            // A pile whose top rank has no next() value is skipped.
            val nextNeeded = card.pip.next() ?: return@forEach
            val suit = card.suit
            // indexOfFirst finds at most one card per column, so found holds one location for each
            // column containing a card of the needed rank and colour.
            val found = table.tableau.mapIndexedNotNull { tableauIndex, tableauDeck ->
                tableauDeck.cards.indexOfFirst {
                    it.pip == nextNeeded && it.suit.color == suit.color
                }.takeIf { it >= 0 }?.let {
                    Tableau(tableauIndex, it)
                }
            }
            // For example, matches in columns 1 and 4, with the one in column 4 on top, count as a
            // move.
            if (found.size >= 2) {
                val anyOnTop = found.any {
                    isLastInColumn(it)
                }
                if (anyOnTop) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * A Tableau area counts as held when any pickup comes from the same column, whatever its
     * cardIndex; other areas need an equal entry.
     */
    fun isPickedUp(area: Location) = when (area) {
        is Tableau -> pickUpAreas.any { it is Tableau && it.tableauIndex == area.tableauIndex }
        else -> area in pickUpAreas
    }

    /**
     * This counts as won once stock and waste are empty and no card is face down, even if face-up
     * cards remain in the columns, unlike isTableCleared.
     */
    fun isWon() = table.let {
        it.waste.isEmpty() && it.stock.isEmpty() && it.tableau.all { it.hidden.isEmpty() }
    }

    fun isLastInColumn(location: Tableau): Boolean {
        val column = table.tableau.getOrNull(location.tableauIndex) ?: return false
        // A column of 5 face-up cards has its top card at cardIndex 4.
        return location.cardIndex == column.cards.size - 1
    }

    // Every card is on a foundation: stock, waste and all columns are empty.
    fun isTableCleared(): Boolean = table.let {
        it.waste.isEmpty() &&
                it.stock.isEmpty() &&
                it.tableau.all {
                    it.hidden.isEmpty() && it.cards.isEmpty()
                }
    }

    /**
     * Turns up the last hidden card only on a column with no face-up cards, and returns whether it
     * did; moveCards uses that result to record a TableauReveal.
     */
    fun flipTopCard(tableauIndex: Int): Boolean {
        if (tableauIndex !in table.tableau.indices) return false
        val column = table.tableau[tableauIndex]
        if (column.cards.isNotEmpty()) return false
        column.hidden.removeLastOrNull()?.let { card ->
            column.cards.add(card)
            return true
        } ?: return false
    }

    fun getTableauPositions(): List<Tableau> {
        return table.tableau.indices.map {
            Tableau(it, table.tableau[it].cards.size)
        }
    }

    fun pickUpFromFoundation(foundationIndex: Int): Boolean {
        // Lifts the top foundation card as a one-card pile; returns false for a bad index or an
        // empty pile.
        table.foundations.getOrNull(foundationIndex)?.removeLastOrNull()?.let {
            table.pickedUp.add(listOf(it))
            return true
        } ?: return false
    }

    fun pickUpFromTableau(tableauIndex: Int, cardIndex: Int): Boolean {
        val column = table.tableau.getOrNull(tableauIndex) ?: return false
        if (column.cards.isEmpty()) return false
        // An index past the top card yields no pickup.
        if (cardIndex !in column.cards.indices) return false
        val sub = column.cards.subList(cardIndex, column.cards.size)
        val subList = sub.toList()
        // The view is copied first because removing cards from column.cards would invalidate it; cards
        // come off the top, down to cardIndex.
        while (column.cards.size > cardIndex) {
            column.cards.removeLast()
        }
        table.pickedUp.add(subList)
        return true
    }

    fun undo(): List<Action>? {
        // Refused while any pile is picked up.
        if (table.pickedUp.isNotEmpty()) return null
        val actions = actionHistory.removeLastOrNull() ?: return null
        // Each action is reversed, and they are applied last first, so a Move followed by its
        // TableauReveal is undone reveal first.
        val reversed = actions.reversed().map { it.reverse() }
        reversed.forEach { applyAction(it) }
        // The original forward list is stored, so redo can replay it unchanged.
        actionFuture.addLast(actions)
        return reversed
    }

    // Replays the turn undo() put last on the redo list; refused, like undo, while a pickup is open.
    fun redo(): List<Action>? {
        if (table.pickedUp.isNotEmpty()) return null
        val actions = actionFuture.removeLastOrNull() ?: return null
        // actionFuture is left as it is, so further redo calls continue through the remaining
        // turns.
        actions.forEach { applyAction(it) }
        actionHistory.addLast(actions)
        return actions
    }

    /**
     * All four fields are compared, including both history stacks, so equal tables with different
     * histories are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CalvenexPlay

        if (table != other.table) return false
        if (actionHistory != other.actionHistory) return false
        if (actionFuture != other.actionFuture) return false
        if (pickUpAreas != other.pickUpAreas) return false

        return true
    }

    override fun hashCode(): Int {
        var result = table.hashCode()
        result = 31 * result + actionHistory.hashCode()
        result = 31 * result + actionFuture.hashCode()
        result = 31 * result + pickUpAreas.hashCode()
        return result
    }

    override fun toString(): String {
        return "CalvenexPlay(table=$table, pickUpAreas=$pickUpAreas, actionHistory=$actionHistory, actionFuture=$actionFuture)"
    }

    companion object {
        // Actions of one turn are joined with "&", turns with "|".
        fun toNotation(history: ArrayDeque<List<Action>>): String {
            // For turns [m1, r1] and [d1] this produces m1.key()&r1.key()|d1.key(); an empty
            // history gives an empty string.
            val lastTurn = history.size - 1
            return buildString {
                history.forEachIndexed {i, it ->
                    val lastAction = it.size - 1
                    it.forEachIndexed {ai, action ->
                        append(action.key())
                        if(ai < lastAction) append("&")
                    }
                    if(i < lastTurn) append("|")
                }
            }
        }
    }
}
