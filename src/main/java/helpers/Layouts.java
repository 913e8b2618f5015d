/*
 * Builds a starting table Layout from an ordered card list: the private constructor leaves
 * fromList as the only way to build one, and getState returns the result.
 */
package helpers;

import board.Layout;

import ee.britebex.android.solitaire.game.Card;
import ee.britebex.android.solitaire.game.table.TableauPile;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArrayDeque;

/**
 * Deals a deck into a new table row by row: each row puts one card on every column from the row's own column
 * rightwards, so column i gets i + 1 cards, the last of them face up. The hidden cards under it lie in the
 * opposite order, the first dealt on top (the next to be turned up), and the 24 cards left make the stock with
 * the first of them on top: the deal on which the seed decks (CalvenexDecks) are won. Foundations and waste
 * start empty.
 */
public final class Layouts {
    private final Layout state;

    private Layouts(Layout state) {
        this.state = state;
    }

    public static Layouts fromList(List<Card> cards) {
        List<List<Card>> piles = new ArrayList<>();
        // The row loop deals 7 + 6 + ... + 1 = 28 cards, so the list needs at least 28 or get
        // throws IndexOutOfBoundsException; with exactly 28 the stock is empty.
        for (int column = 0; column < 7; column++) piles.add(new ArrayList<>());
        int next = 0;
        for (int row = 0; row < 7; row++) {
            // Row 0 gives cards 0 to 6 to columns 0 to 6 and row 1 gives cards 7 to 12 to columns
            // 1 to 6, so column 2 ends with cards 2, 8 and 13.
            for (int column = row; column < 7; column++) piles.get(column).add(cards.get(next++));
        }
        List<TableauPile> tableau = new ArrayList<>();
        for (int column = 0; column < 7; column++) {
            List<Card> pile = piles.get(column);
            ArrayDeque<Card> hidden = new ArrayDeque<>();
            // addFirst reverses the hidden cards: column 2's cards 2 and 8 go into the deque as
            // [8, 2].
            for (Card card : pile.subList(0, column)) hidden.addFirst(card);
            // The face-up card is the last one dealt to the column, card 13 for column 2; copying
            // the subList keeps the pile from being a view into piles.
            tableau.add(new TableauPile(hidden, new ArrayList<>(pile.subList(column, column + 1))));
        }
        List<ArrayDeque<Card>> foundations = new ArrayList<>();
        for (int i = 0; i < 4; i++) foundations.add(new ArrayDeque<>());
        ArrayDeque<Card> stock = new ArrayDeque<>();
        // addFirst reverses these cards too, so with 52 cards the stock deque holds 51 down to 28.
        for (Card card : cards.subList(next, cards.size())) stock.addFirst(card);
        return new Layouts(new Layout(tableau, foundations, stock, new ArrayDeque<>(), new ArrayList<>()));
    }

    public Layout getState() {
        return state;
    }
}
