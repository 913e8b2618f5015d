/*
 * Runs the deal solver to completion on known decks. Each draw-three seed deck must be solved, and
 * the found actions, replayed on a fresh play, must clear the table with the expected score. A
 * hand-built dead deal must end unsolved, with the board as it was before the search.
 */
package app.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.calvenex.CalvenexDecks;
import kotlin.Pair;
import calvenex.Action;
import calvenex.CalvenexPlay;
import board.Layout;
import app.util.GameHelpers;
import ee.britebex.android.solitaire.game.Card;
import helpers.Layouts;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Under Robolectric: kotlin.random on a plain JVM with android-all on the class path would take it for a device.
@RunWith(RobolectricTestRunner.class)
public class SolverTest {

    // As the deck worker runs it: a fresh root, then steps until the search stops.
    static DealSearch solve(int drawCount, List<Card> deck) {
        return search(new DealSearch(drawCount, deck));
    }

    static DealSearch search(DealSearch tree) {
        // Starting a search needs both steps: searching switched on and a new SearchNode as the
        // current node.
        Solver solver = tree.solver;
        solver.searching = true;
        solver.node = new SearchNode(null, null);
        // advance does one step per call and returns false once the search stops, so the loop
        // needs no body.
        while (solver.advance()) { }
        return tree;
    }

    // The seed decks were proved winnable by this solver on this deal: every draw-3 one must be won again.
    @Test
    public void findsAWinningLineForEverySeedDeckOfDrawThree() {
        int checked = 0;
        for (Pair seed : CalvenexDecks.decks) {
            // Each seed pairs a draw count with the deck as text, and only draw-three decks are
            // taken.
            if (((Number) seed.getFirst()).intValue() != 3) continue;
            List<Card> deck = GameHelpers.deckFromText((String) seed.getSecond());
            DealSearch tree = solve(3, deck);
            assertTrue((String) seed.getSecond(), tree.game.isTableCleared());

            // The replay starts from the same dealt layout and applies every turn's actions in
            // order, checking the history apart from the solver's own game.
            CalvenexPlay replay = new CalvenexPlay(Layouts.fromList(deck).getState());
            for (List<Action> turn : tree.game.getActionHistory()) {
                for (Action action : turn) replay.applyAction(action);
            }
            assertTrue(replay.isTableCleared());
            assertEquals(208, replay.getScore());
            checked++;
        }
        // Twenty-one draw-three decks must be checked, so an empty or wrongly filtered seed list
        // cannot pass.
        assertEquals(21, checked);
    }

    @Test
    public void reportsATableWithNoWinningLine() {
        // Kings and twos face up, every ace and queen face down: no card can ever be played.
        List<Card> hidden = GameHelpers.deckFromText("0:SA;13:HA;26:CA;39:DA;11:SQ;24:HQ;37:CQ;50:DQ");
        List<Card> tops = GameHelpers.deckFromText("12:SK;25:HK;38:CK;1:S2;14:H2;27:C2;40:D2");
        // A fixed seed makes the filler cards, and so the whole deal, the same on every run.
        List<Card> rest = new ArrayList<>(GameHelpers.shuffledDeck(kotlin.random.RandomKt.Random(1)));
        rest.removeAll(hidden);
        rest.removeAll(tops);
        // Removing the 15 named cards leaves 37; 13 of them fill the hidden slots, giving 8 + 13 =
        // 21 = 28 - 7.
        hidden.addAll(rest.subList(0, 13));
        // Dealt row by row, each column's last card is its face-up top.
        List<Card> deck = new ArrayList<>();
        for (int row = 0, next = 0; row < 7; row++) {
            // Row r fills columns r..6, so column c gets c hidden cards and then its top; e.g.
            // column 0 holds only tops[0].
            for (int column = row; column < 7; column++) deck.add(row == column ? tops.get(column) : hidden.get(next++));
        }
        // The last 24 cards form the stock: 28 + 24 = 52.
        deck.addAll(rest.subList(13, rest.size()));
        assertEquals(52, deck.size());

        // A turn played before the search is the root's: giving up leaves it in place.
        DealSearch tree = new DealSearch(1, deck);
        tree.game.draw(1);
        Layout start = tree.game.table.copy();
        search(tree);
        assertFalse(tree.game.isTableCleared());
        assertEquals(start, tree.game.table);
        assertEquals(1, tree.game.getActionHistory().size());
        // The dead deal must be given up within 5000 backtracks.
        assertTrue(tree.solver.backtracks < 5000);
    }
}
