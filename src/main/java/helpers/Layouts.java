package helpers;

import board.Layout;

import ee.britebex.android.solitaire.game.Card;
import ee.britebex.android.solitaire.game.table.TableauPile;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArrayDeque;

/**
 * Deals a deck into a new table, row by row as cards are dealt by hand: each row puts one card on every
 * column from the row's own column rightwards, so column i gets i + 1 cards, the last of them face up. The 24
 * cards left make the stock, the deck's last card on top. Foundations and waste start empty.
 */
public final class Layouts {
    private final Layout state;

    private Layouts(Layout state) {
        this.state = state;
    }

    public static Layouts fromList(List<Card> cards) {
        List<List<Card>> piles = new ArrayList<>();
        for (int column = 0; column < 7; column++) piles.add(new ArrayList<>());
        int next = 0;
        for (int row = 0; row < 7; row++) {
            for (int column = row; column < 7; column++) piles.get(column).add(cards.get(next++));
        }
        List<TableauPile> tableau = new ArrayList<>();
        for (int column = 0; column < 7; column++) {
            List<Card> pile = piles.get(column);
            tableau.add(new TableauPile(new ArrayDeque<>(pile.subList(0, column)), new ArrayList<>(pile.subList(column, column + 1))));
        }
        List<ArrayDeque<Card>> foundations = new ArrayList<>();
        for (int i = 0; i < 4; i++) foundations.add(new ArrayDeque<>());
        ArrayDeque<Card> stock = new ArrayDeque<>(cards.subList(next, cards.size()));
        return new Layouts(new Layout(tableau, foundations, stock, new ArrayDeque<>(), new ArrayList<>()));
    }

    public Layout getState() {
        return state;
    }
}
