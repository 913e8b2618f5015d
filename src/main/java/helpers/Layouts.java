package helpers;

import board.Layout;

import ee.britebex.android.solitaire.game.Card;
import ee.britebex.android.solitaire.game.table.TableauPile;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArrayDeque;

/**
 * Deals a deck into a new table: column i takes the next i + 1 cards, the last of them face up, and
 * the 24 cards left make the stock, the deck's last card on top. Foundations and waste start empty.
 */
public final class Layouts {
    private final Layout state;

    private Layouts(Layout state) {
        this.state = state;
    }

    public static Layouts fromList(List<Card> cards) {
        List<TableauPile> tableau = new ArrayList<>();
        int next = 0;
        for (int column = 0; column < 7; column++) {
            ArrayDeque<Card> hidden = new ArrayDeque<>(cards.subList(next, next + column));
            next += column;
            List<Card> faceUp = new ArrayList<>();
            faceUp.add(cards.get(next++));
            tableau.add(new TableauPile(hidden, faceUp));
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
