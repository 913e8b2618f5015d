/*
 * Tests the Calvenex rules object, CalvenexPlay, on small hand-built tables and on dealt prebuilt
 * decks. The static helpers turn short card texts into Card objects and a Layout, so each test
 * states its table in one call. Play is then driven through draw, pickUp with moveCards, undo and
 * redo, and the test checks both the returned actions and the table. A move always takes two
 * calls: pickUp hands back an id for the lifted cards, and moveCards drops that id on a location.
 * Further tests cover the deck texts that CalvenexDecks supplies and that GameHelpers reads and
 * writes.
 */
package calvenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.calvenex.CalvenexDecks;
import kotlin.Pair;
import board.Layout;
import app.util.GameHelpers;
import ee.britebex.android.solitaire.game.Card;
import ee.britebex.android.solitaire.game.table.TableauPile;
import helpers.Layouts;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import kotlin.collections.ArrayDeque;
import org.junit.Test;

public class CalvenexPlayTest {

    // "10H" is the ten of hearts; ids as in the deck texts (suit * 13 + rank - 1).
    static Card card(String text) {
        // The last character names the suit and everything before it the rank. So "10H" splits
        // into rank "10" and suit 'H', and with rank value 10 the id becomes suit.ordinal() * 13 +
        // 9.
        Suit suit = (Suit) Suit.byLetter.get(text.charAt(text.length() - 1));
        Rank rank = (Rank) Rank.bySymbol.get(text.substring(0, text.length() - 1));
        return new Card(suit.ordinal() * 13 + rank.value - 1, rank, suit);
    }

    static List<Card> cards(String text) {
        List<Card> cards = new ArrayList<>();
        // A leading, trailing or doubled space leaves an empty part, which is skipped. So ""
        // yields an empty list instead of reaching card(""), which would fail on charAt(-1).
        for (String part : text.split(" ")) if (!part.isEmpty()) cards.add(card(part));
        return cards;
    }

    // Columns as "hidden|face-up", bottom card first; piles list their top card last.
    static CalvenexPlay play(String stock, String waste, String foundation0, String... columns) {
        List<TableauPile> tableau = new ArrayList<>();
        for (String column : columns) {
            // The -1 limit keeps trailing empty strings: "|" gives two empty parts and "5C|" gives
            // "5C" and "". Without the limit, "|" would give an empty array and parts[0] would
            // fail.
            String[] parts = column.split("\\|", -1);
            tableau.add(new TableauPile(new ArrayDeque<>(cards(parts[0])), cards(parts[1])));
        }
        List<ArrayDeque<Card>> foundations = new ArrayList<>();
        // Only the first foundation can be seeded; the other three always start empty.
        foundations.add(new ArrayDeque<>(cards(foundation0)));
        for (int i = 1; i < 4; i++) foundations.add(new ArrayDeque<>());
        return new CalvenexPlay(new Layout(tableau, foundations, new ArrayDeque<>(cards(stock)),
                new ArrayDeque<>(cards(waste)), new ArrayList<>()));
    }

    static List<Action> move(CalvenexPlay play, Location from, Location to) {
        // A location names a column and a card index. As a source, the index is the first face-up
        // card lifted. As a target, it is the slot just above the column's top card, so Tableau(1,
        // 1) drops onto a column that holds one face-up card.
        return play.moveCards(play.pickUp(from), to, false);
    }

    @Test
    public void dealsADeckIntoSevenColumnsAndTheStock() {
        // The prebuilt decks are pairs of a draw count and a deck text (DeckStoreTest filters them
        // by the first). Here the first text is read into 52 cards and dealt.
        List<Card> deck = GameHelpers.deckFromText((String) CalvenexDecks.decks.get(0).getSecond());
        CalvenexPlay play = new CalvenexPlay(Layouts.fromList(deck).getState());

        // Dealt row by row: the first row is deck cards 0-6, the second 7-12 on columns 1-6, and so on; hidden
        // cards lie first dealt on top, and the stock's top (its last) is deck card 28.
        assertEquals(7, play.table.tableau.size());
        assertEquals(List.of(deck.get(0)), play.table.tableau.get(0).cards);
        assertTrue(play.table.tableau.get(0).hidden.isEmpty());
        assertEquals(List.of(deck.get(1), deck.get(7)), List.of(play.table.tableau.get(1).hidden.get(0), play.table.tableau.get(1).cards.get(0)));
        // Column 6 takes one card from each of the seven rows: deck cards 6, 12, 17, 21, 24, 26
        // and 27. The first six are hidden, listed from the last dealt to the first, and 27 lies
        // face up.
        assertEquals(List.of(deck.get(26), deck.get(24), deck.get(21), deck.get(17), deck.get(12), deck.get(6)),
                new ArrayList<>(play.table.tableau.get(6).hidden));
        assertEquals(List.of(deck.get(27)), play.table.tableau.get(6).cards);
        // Column i holds i hidden cards under one face-up card. The deal therefore uses 21 hidden
        // and 7 face-up cards, 28 in all, which leaves 24 for the stock.
        for (int i = 0; i < 7; i++) assertEquals(i, play.table.tableau.get(i).hidden.size());
        // Reversing deck cards 28-51 gives the stock's order, with 51 first and 28 last.
        List<Card> rest = new ArrayList<>(deck.subList(28, 52));
        Collections.reverse(rest);
        assertEquals(rest, new ArrayList<>(play.table.stock));
        assertTrue(play.table.waste.isEmpty());
        assertEquals(4, play.table.foundations.size());
        for (ArrayDeque<Card> foundation : play.table.foundations) assertTrue(foundation.isEmpty());
    }

    @Test
    public void movesFollowTheRules() {
        // The ace and two of hearts lie alone in columns 0 and 6, ready for foundation 0. Column 4
        // holds a king under a queen, column 5 is empty, and the waste holds only the two of
        // spades.
        CalvenexPlay play = play("", "2S", "", "|AH", "5C|7S", "|6D", "|6C", "|KD QS", "|", "|2H");

        assertEquals(List.of(new Move(new Tableau(0, 0), new Foundation(0))), move(play, new Tableau(0, 0), new Foundation(0)));
        assertEquals(List.of(new Move(new Tableau(6, 0), new Foundation(0))), move(play, new Tableau(6, 0), new Foundation(0)));
        assertEquals(cards("AH 2H"), new ArrayList<>(play.table.foundations.get(0)));

        // Illegal: a spade on the hearts, a black six on a black seven, a six into an empty column.
        Layout before = play.table.copy();
        move(play, new Waste(), new Foundation(0));
        move(play, new Tableau(3, 0), new Tableau(1, 1));
        move(play, new Tableau(3, 0), new Tableau(0, 0));
        // Each refused drop leaves the table equal to the snapshot and getPickUpAreas empty, so
        // the lifted card went back where it lay.
        assertEquals(before, play.table);
        assertTrue(play.getPickUpAreas().isEmpty());

        // A red six goes onto a black seven.
        move(play, new Tableau(2, 0), new Tableau(1, 1));
        assertEquals(cards("7S 6D"), play.table.tableau.get(1).cards);
        // The king-led pair may enter the empty column. Column 4 had no hidden card, so nothing is
        // revealed.
        move(play, new Tableau(4, 0), new Tableau(5, 0));
        assertEquals(cards("KD QS"), play.table.tableau.get(5).cards);
        assertTrue(play.table.tableau.get(4).cards.isEmpty());
        // The two foundation moves and two tableau moves make the four entries; the three refused
        // drops added none.
        assertEquals(4, play.getActionHistory().size());
    }

    @Test
    public void drawsOneOrThreeRecyclesTheWasteAndRevealsANewTopCard() {
        // The stock's top is 5C. Column 0 hides 9H under 8S, and column 1 holds 9D face up.
        CalvenexPlay play = play("2C 3C 4C 5C", "", "", "9H|8S", "|9D");

        assertEquals(new Draw(3, false), play.draw(3));
        assertEquals(cards("5C 4C 3C"), new ArrayList<>(play.table.waste));
        // Only 2C remains, so a three-card draw moves just one card.
        assertEquals(new Draw(1, true), play.draw(3));
        // With the stock empty, the next draw turns the waste over. The waste was 5C 4C 3C 2C with
        // 2C on top, and turning it restores the stock as 2C 3C 4C 5C with 5C on top again.
        assertEquals(new Flip(), play.draw(3));
        assertEquals(cards("2C 3C 4C 5C"), new ArrayList<>(play.table.stock));
        assertTrue(play.table.waste.isEmpty());
        assertEquals(new Draw(1, false), play.draw(1));
        assertEquals(cards("5C"), new ArrayList<>(play.table.waste));

        // The 8S goes onto the red nine, leaving column 0 with only its hidden 9H. That card is
        // turned up in the same turn and reported as TableauReveal(0) after the Move.
        List<Action> turn = move(play, new Tableau(0, 0), new Tableau(1, 1));
        assertEquals(List.of(new Move(new Tableau(0, 0), new Tableau(1, 1)), new TableauReveal(0)), turn);
        assertEquals(cards("9H"), play.table.tableau.get(0).cards);
        assertTrue(play.table.tableau.get(0).hidden.isEmpty());
    }

    @Test
    public void undoRestoresTheTableStepByStep() {
        // The turns that follow: draw 3S, AH to the foundation, 7S onto 8D (turning up 5C), 6D
        // onto 7S, draw 2H, 2H to the foundation. With the stock then empty, the last draw is a
        // Flip.
        CalvenexPlay play = play("2H 3S", "", "", "|AH", "5C|7S", "|6D", "|8D");
        List<Layout> before = new ArrayList<>();
        before.add(play.table.copy());
        play.draw(1);
        before.add(play.table.copy());
        move(play, new Tableau(0, 0), new Foundation(0));
        before.add(play.table.copy());
        move(play, new Tableau(1, 0), new Tableau(3, 1));
        before.add(play.table.copy());
        move(play, new Tableau(2, 0), new Tableau(3, 2));
        before.add(play.table.copy());
        play.draw(1);
        before.add(play.table.copy());
        move(play, new Waste(), new Foundation(0));
        before.add(play.table.copy());
        assertEquals(new Flip(), play.draw(1));
        Layout end = play.table.copy();

        // Each snapshot was taken between turns, so each undo must take back exactly one turn,
        // including any reveal made in it. Seven undos reach the start, the eighth returns null,
        // and redo then replays every turn up to the flipped end.
        for (int i = before.size() - 1; i >= 0; i--) {
            play.undo();
            assertEquals(before.get(i), play.table);
        }
        assertNull(play.undo());
        while (play.redo() != null) { }
        assertEquals(end, play.table);
    }

    @Test
    public void scoresVegasAndTellsAWin() {
        // Foundation 0 holds the spades from ace to nine, and column 0 holds 10S face up over a
        // hidden 4C. The expected scores fit a start of -52 plus 5 per foundation card: nine cards
        // give -7 and ten give -2.
        CalvenexPlay play = play("", "", "AS 2S 3S 4S 5S 6S 7S 8S 9S", "4C|10S", "|");
        assertEquals(-7, play.getScore());
        assertFalse(play.isWon());
        move(play, new Tableau(0, 0), new Foundation(0));
        assertEquals(-2, play.getScore());
        // No stock, waste or hidden card remains, but the turned-up 4C still lies in a column. The
        // test expects isWon to hold while isTableCleared does not.
        assertTrue(play.isWon());
        assertFalse(play.isTableCleared());
    }

    @Test
    public void layoutCopiesStayApartAndCompareByContent() {
        CalvenexPlay play = new CalvenexPlay(Layouts.fromList(GameHelpers.deckFromText((String) CalvenexDecks.decks.get(1).getSecond())).getState());
        // The copy must equal the live table and hash the same, so a HashSet built from the copy
        // finds the table.
        Layout copy = play.table.copy();
        HashSet<Layout> seen = new HashSet<>(List.of(copy));
        assertTrue(seen.contains(play.table));
        play.draw(1);
        // pickUp alone lifts column 6's card without a drop. The copy keeps its stock size, its
        // one card in column 6, and its empty waste and pickedUp, so neither call reached into it.
        play.pickUp(new Tableau(6, 0));
        assertNotEquals(copy, play.table);
        assertEquals(copy.stock.size() - 1, play.table.stock.size());
        assertEquals(1, copy.tableau.get(6).cards.size());
        assertTrue(copy.waste.isEmpty() && copy.pickedUp.isEmpty());
    }

    @Test
    public void deckTextsReadBackIntoTheSameCards() {
        for (Pair seed : CalvenexDecks.decks) {
            List<Card> deck = GameHelpers.deckFromText((String) seed.getSecond());
            // Every prebuilt text must name 52 distinct cards whose ids follow the same formula as
            // card(). Writing the cards back must give the text unchanged.
            assertEquals(52, new HashSet<>(deck).size());
            for (Card card : deck) assertEquals(card.suit.ordinal() * 13 + card.pip.value - 1, card.id);
            assertEquals(seed.getSecond(), GameHelpers.deckToText(deck));
        }
        // An empty text reads as an empty deck, while each malformed text reads as null rather
        // than throwing.
        assertTrue(GameHelpers.deckFromText("").isEmpty());
        assertNull(GameHelpers.deckFromText("3:X4"));
        assertNull(GameHelpers.deckFromText("3:S"));
        assertNull(GameHelpers.deckFromText("S4"));
    }

    @Test
    public void refusedTurnsLeaveNoTrace() {
        // Stock and waste are both empty, so draw has nothing to move or turn and returns null.
        CalvenexPlay play = play("", "", "", "|9H", "|");
        assertNull(play.draw(1));
        Integer pid = play.pickUp(new Tableau(0, 0));
        // Lifting a card records nothing, so undo still has nothing to take back.
        assertNull(play.undo());
        // Dropping the lifted card back on its own column comes back as a Move from Tableau(0, 0)
        // to itself. The card lies where it was, and no turn is recorded.
        assertEquals(List.of(new Move(new Tableau(0, 0), new Tableau(0, 0))), play.moveCards(pid, new Tableau(0, 1), false));
        assertEquals(cards("9H"), play.table.tableau.get(0).cards);
        assertTrue(play.getActionHistory().isEmpty());
    }

    @Test
    public void seesAMoveWhereTheFoundationsNextRankLiesInTwoColumns() {
        // Hearts stand at 4; the 5 of diamonds is on top of a column, the 5 of hearts under the 3 of clubs.
        CalvenexPlay play = play("", "", "AH 2H 3H 4H", "KS|5D", "KC|5H 3C");
        // Neither top card follows the 4H, and neither has a column to go to. So the move the
        // check reports involves the 5H under the 3C.
        assertTrue(play.hasAvailableMove());
    }
}
