/*
 * Holds one state of the game table and answers which card sits at a board location. copy gives a
 * separate snapshot to keep while this table changes. equals and hashCode take all five parts
 * together and rely on each list's and pile's own equality.
 */
package board;

import calvenex.Foundation;
import calvenex.Waste;
import calvenex.Location;
import calvenex.Tableau;

import ee.britebex.android.solitaire.game.Card;
import ee.britebex.android.solitaire.game.table.TableauPile;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.collections.ArrayDeque;

/**
 * The whole table: seven tableau columns, four foundations, the stock and the waste (each pile's
 * top card last), and the piles picked up and not yet dropped.
 */
public final class Layout {
    /**
     * Indexed by tableauIndex in get. Any size is accepted here, and get checks the index instead.
     */
    public final List<TableauPile> tableau;
    public final List<ArrayDeque<Card>> foundations;
    public final ArrayDeque<Card> stock;
    public final ArrayDeque<Card> waste;
    public final List<List<Card>> pickedUp;

    public Layout(List<TableauPile> tableau, List<ArrayDeque<Card>> foundations, ArrayDeque<Card> stock,
                  ArrayDeque<Card> waste, List<List<Card>> pickedUp) {
        // The given lists themselves are kept, so changes made through the caller's references
        // show up in this table; copy is what separates two tables.
        this.tableau = tableau;
        this.foundations = foundations;
        this.stock = stock;
        this.waste = waste;
        this.pickedUp = pickedUp;
    }

    // A deep copy: no pile is shared, so the copy stays as it is while this table changes.
    public Layout copy() {
        List<TableauPile> columns = new ArrayList<>();
        // Columns are copied through TableauPile.copy, and the other piles are rebuilt with copy
        // constructors. The Card objects themselves are shared by both tables.
        for (TableauPile column : tableau) columns.add(column.copy());
        List<ArrayDeque<Card>> piles = new ArrayList<>();
        for (ArrayDeque<Card> pile : foundations) piles.add(new ArrayDeque<>(pile));
        List<List<Card>> hand = new ArrayList<>();
        for (List<Card> cards : pickedUp) hand.add(new ArrayList<>(cards));
        return new Layout(columns, piles, new ArrayDeque<>(stock), new ArrayDeque<>(waste), hand);
    }

    // The face-up card at a tableau position, a foundation's top or the waste's top; null if none.
    public Card get(Location location) {
        // A Tableau location may name any index within the column. An out-of-range column or card
        // index gives null, for example card index 5 in a 3-card column.
        if (location instanceof Tableau) {
            Tableau at = (Tableau) location;
            if (at.tableauIndex < 0 || at.tableauIndex >= tableau.size()) return null;
            List<Card> cards = tableau.get(at.tableauIndex).cards;
            return at.cardIndex >= 0 && at.cardIndex < cards.size() ? cards.get(at.cardIndex) : null;
        }
        if (location instanceof Foundation) {
            int index = ((Foundation) location).foundationIndex;
            // lastOrNull gives the top, since each pile keeps its top card last. An empty
            // foundation or an index outside 0..size-1 gives null.
            return index >= 0 && index < foundations.size() ? foundations.get(index).lastOrNull() : null;
        }
        // Any location that is not Tableau, Foundation or Waste gives null, and so does an empty
        // waste.
        return location instanceof Waste ? waste.lastOrNull() : null;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof also rejects null.
        if (!(other instanceof Layout)) return false;
        Layout that = (Layout) other;
        return tableau.equals(that.tableau) && foundations.equals(that.foundations) && stock.equals(that.stock)
                && waste.equals(that.waste) && pickedUp.equals(that.pickedUp);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal tables get equal hashes.
        return Objects.hash(tableau, foundations, stock, waste, pickedUp);
    }

    @Override
    public String toString() {
        return "Layout(tableau=" + tableau + ", foundations=" + foundations + ", stock=" + stock + ", waste=" + waste
                + ", pickedUp=" + pickedUp + ")";
    }
}
