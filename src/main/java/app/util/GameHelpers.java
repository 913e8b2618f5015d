/*
 * Static helpers for the game: solitaire placement rules, building a deck and turning card lists
 * into text and back, ARGB colour arithmetic, fixed theme lists, and saving and loading one game
 * in the "saved_game" preferences file. deckToText and deckFromText are inverses. saveGame writes
 * every pile as deck text, and loadSavedGame reads the piles back, treating any pile that fails to
 * parse as no save. Turns go through CalvenexPlay notation and SessionsParser. No state is kept
 * between calls.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import java.util.Arrays;
import java.util.List;

import app.theme.Theme;
import app.theme.ThemeCatalog;

/**
 * The game's own helpers: card rules, decks, colours, theme packs and the saved game.
 */
public final class GameHelpers {

    private GameHelpers() {
    }

    // --- cards and decks (rules engine, solver, deck store) ---

    // May card go onto a foundation whose top is top (null when empty): an ace first, then the next rank of its suit.
    public static boolean canPlaceOnFoundation(ee.britebex.android.solitaire.game.Card card, ee.britebex.android.solitaire.game.Card top) {
        // An empty foundation takes only an ace. Otherwise the card must match the suit and be one
        // rank higher: on a top of value 4, only value 5 of the same suit fits.
        if (top == null) return card.pip == calvenex.Rank.ACE;
        return card.suit == top.suit && card.pip.value == top.pip.value + 1;
    }

    // May card go onto a tableau column whose face-up top is top (null when empty): a king first, then the rank
    // below in the other colour.
    public static boolean canPlaceOnTableau(ee.britebex.android.solitaire.game.Card card, ee.britebex.android.solitaire.game.Card top) {
        // An empty column takes only a king. Otherwise the colours must differ and the card must
        // be one rank lower: on a top of value 8, only a value 7 of the other colour fits.
        if (top == null) return card.pip == calvenex.Rank.KING;
        return card.suit.color != top.suit.color && card.pip.value == top.pip.value - 1;
    }

    // A shuffled deck of the 52 cards; each card's id is suit * 13 + rank - 1.
    public static java.util.List<ee.britebex.android.solitaire.game.Card> shuffledDeck(kotlin.random.Random random) {
        java.util.List<ee.britebex.android.solitaire.game.Card> deck = new java.util.ArrayList<>();
        for (calvenex.Suit suit : calvenex.Suit.values()) {
            // Example: suit ordinal 2 and rank value 5 give id 2 * 13 + 5 - 1 = 30. The deck is
            // built in Suit-then-Rank order before shuffled returns a new, reordered list.
            for (calvenex.Rank rank : calvenex.Rank.values()) deck.add(new ee.britebex.android.solitaire.game.Card(suit.ordinal() * 13 + rank.value - 1, rank, suit));
        }
        return kotlin.collections.CollectionsKt.shuffled(deck, random);
    }

    // The deck as text, e.g. "49:DJ;0:SA;..." in deck order.
    public static String deckToText(java.util.List<ee.britebex.android.solitaire.game.Card> cards) {
        StringBuilder text = new StringBuilder();
        for (ee.britebex.android.solitaire.game.Card card : cards) {
            // Separators go only between entries, so a single card gives no ';' and an empty list
            // gives the empty text.
            if (text.length() > 0) text.append(';');
            text.append(card.id).append(':').append(card.suit.letter).append(card.pip.symbol);
        }
        return text.toString();
    }

    // The cards of a text made by deckToText (an empty text gives no cards), or null when it does not read as cards.
    public static java.util.List<ee.britebex.android.solitaire.game.Card> deckFromText(String text) {
        java.util.List<ee.britebex.android.solitaire.game.Card> cards = new java.util.ArrayList<>();
        // This is checked first because splitting the empty text yields one empty entry, which
        // would fail the colon check and give null.
        if (text.isEmpty()) return cards;
        // Java's split drops trailing empty strings, so a trailing ';' is ignored, but an empty
        // entry in the middle has no colon and gives null.
        for (String entry : text.split(";")) {
            int colon = entry.indexOf(':');
            // colon < 1 rejects an entry with no colon or an empty id, and colon + 2 >= length
            // rejects one with no rank symbol after the suit letter. For "12:XY", colon is 2 and 4
            // < 5, so the bounds check passes.
            if (colon < 1 || colon + 2 >= entry.length()) return null;
            calvenex.Suit suit = (calvenex.Suit) calvenex.Suit.byLetter.get(entry.charAt(colon + 1));
            calvenex.Rank rank = (calvenex.Rank) calvenex.Rank.bySymbol.get(entry.substring(colon + 2));
            // One bad entry makes the whole result null; a partial list is never returned.
            if (suit == null || rank == null) return null;
            try {
                cards.add(new ee.britebex.android.solitaire.game.Card(Integer.parseInt(entry.substring(0, colon)), rank, suit));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return cards;
    }

    // Colours, drawables and theme packs (views and themes)

    /** ARGB blend: each channel moved the fraction t from `from` to `to`. */
    public static int blendColors(int from, int to, float t) {
        // Example: a red channel moving from 200 to 100 with t = 0.25 gives round(200 * 0.75 + 100
        // * 0.25) = 175. t = 0 returns from, and t = 1 returns to.
        float s = 1f - t;
        return Color.argb(Math.round(Color.alpha(from) * s + Color.alpha(to) * t),
                Math.round(Color.red(from) * s + Color.red(to) * t),
                Math.round(Color.green(from) * s + Color.green(to) * t),
                Math.round(Color.blue(from) * s + Color.blue(to) * t));
    }

    /** The colour with its alpha multiplied by the fraction (1 keeps it, 0 makes it transparent). */
    public static int withAlpha(int color, float alpha) {
        // The low 24 bits keep RGB, and the scaled alpha goes into the top byte: 0xFF336699 with
        // 0.5 gives alpha round(127.5) = 128, so the result is 0x80336699.
        return (color & 0x00FFFFFF) | (Math.round(Color.alpha(color) * alpha) << 24);
    }

    /** A copy of the drawable that can be tinted without touching others from the same resource. */
    public static Drawable mutableCopy(Drawable drawable) {
        // Tint the returned drawable. After mutate it has state of its own, so other drawables
        // loaded from the same resource keep theirs.
        return drawable.mutate();
    }

    /** The base theme pack. */
    public static List<Theme> baseThemes(Context context) {
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove themes. The list
        // order is the order of the pack.
        return Arrays.asList(ThemeCatalog.ALPINE, ThemeCatalog.DILETTO, ThemeCatalog.AURUM, ThemeCatalog.KAWA,
                ThemeCatalog.LAUREL, ThemeCatalog.ROSSA, ThemeCatalog.NENNAU, ThemeCatalog.AMBRA, ThemeCatalog.ROSSA_DARK);
    }

    /** The Amoled theme pack. */
    public static List<Theme> amoledThemes(Context context) {
        return Arrays.asList(ThemeCatalog.RED_AMOLED, ThemeCatalog.PINK_AMOLED, ThemeCatalog.PURPLE_AMOLED,
                ThemeCatalog.BLUE_AMOLED, ThemeCatalog.CYAN_AMOLED, ThemeCatalog.GREEN_AMOLED,
                ThemeCatalog.LIME_AMOLED, ThemeCatalog.YELLOW_AMOLED, ThemeCatalog.ORANGE_AMOLED);
    }

    /** The Light theme pack. */
    public static List<Theme> lightThemes() {
        return Arrays.asList(ThemeCatalog.RED_LIGHT, ThemeCatalog.PINK_LIGHT, ThemeCatalog.PURPLE_LIGHT,
                ThemeCatalog.BLUE_LIGHT, ThemeCatalog.CYAN_LIGHT, ThemeCatalog.GREEN_LIGHT,
                ThemeCatalog.LIME_LIGHT, ThemeCatalog.YELLOW_LIGHT, ThemeCatalog.ORANGE_LIGHT);
    }

    // --- the saved game (game screen, menu, leaderboard) ---

    // Each pile of the table is kept as a deck text (deckToText), the turns as CalvenexPlay.toNotation, read back by
    // SessionsParser.parseGroups.
    private static android.content.SharedPreferences savedGamePreferences(Context context) {
        return context.getSharedPreferences("saved_game", Context.MODE_PRIVATE);
    }

    /** The saved game, or null when none is saved (or it does not read back). */
    public static ee.britebex.android.solitaire.data.SavedGame loadSavedGame(Context context) {
        android.content.SharedPreferences prefs = savedGamePreferences(context);
        // The stock key marks a save. saveGame writes it for every game and clears it for null, so
        // its absence means there is no save.
        if (!prefs.contains("stock")) return null;
        List<ee.britebex.android.solitaire.game.table.TableauPile> tableau = new java.util.ArrayList<>();
        // Exactly 7 columns and 4 foundations are read. An absent key reads as the empty text,
        // which gives an empty pile.
        for (int i = 0; i < 7; i++) {
            List<ee.britebex.android.solitaire.game.Card> hidden = deckFromText(prefs.getString("tableau_hidden_" + i, ""));
            List<ee.britebex.android.solitaire.game.Card> cards = deckFromText(prefs.getString("tableau_cards_" + i, ""));
            // A single pile that does not read back voids the whole save, and null is returned.
            if (hidden == null || cards == null) return null;
            tableau.add(new ee.britebex.android.solitaire.game.table.TableauPile(
                    new kotlin.collections.ArrayDeque<>(hidden), new java.util.ArrayList<>(cards)));
        }
        List<kotlin.collections.ArrayDeque<ee.britebex.android.solitaire.game.Card>> foundations = new java.util.ArrayList<>();
        for (int i = 0; i < 4; i++) {
            List<ee.britebex.android.solitaire.game.Card> cards = deckFromText(prefs.getString("foundation_" + i, ""));
            if (cards == null) return null;
            foundations.add(new kotlin.collections.ArrayDeque<>(cards));
        }
        List<ee.britebex.android.solitaire.game.Card> stock = deckFromText(prefs.getString("stock", ""));
        List<ee.britebex.android.solitaire.game.Card> waste = deckFromText(prefs.getString("waste", ""));
        if (stock == null || waste == null) return null;
        // The layout's fifth list starts empty, because no key holds anything for it.
        board.Layout table = new board.Layout(tableau, foundations, new kotlin.collections.ArrayDeque<>(stock),
                new kotlin.collections.ArrayDeque<>(waste), new java.util.ArrayList<>());
        // history and future are rebuilt through turns; the play's last list starts empty.
        calvenex.CalvenexPlay play = new calvenex.CalvenexPlay(table, turns(prefs.getString("history", "")),
                turns(prefs.getString("future", "")), new java.util.ArrayList<>());
        // An absent duration reads as 0, and an absent finished flag reads as false.
        return new ee.britebex.android.solitaire.data.SavedGame(play, prefs.getLong("duration", 0L), prefs.getBoolean("is_finished", false));
    }

    @SuppressWarnings("unchecked")
    private static kotlin.collections.ArrayDeque<List<calvenex.Action>> turns(String notation) {
        // The double cast through Collection<?> only changes the static type to fit the deque's
        // element type; no element is checked.
        return new kotlin.collections.ArrayDeque<>((java.util.Collection<List<calvenex.Action>>) (java.util.Collection<?>)
                app.process.SessionsParser.parseGroups(notation));
    }

    /** Saves the game (cards being dragged are not kept); null clears the save. */
    public static void saveGame(Context context, ee.britebex.android.solitaire.data.SavedGame savedGame) {
        // clear() empties the file within the same edit, so keys from an earlier save never mix
        // with the new one, and a null savedGame leaves the file empty.
        android.content.SharedPreferences.Editor editor = savedGamePreferences(context).edit().clear();
        if (savedGame != null) {
            calvenex.CalvenexPlay play = savedGame.play;
            board.Layout table = play.table;
            // Pile counts come from the table, while loadSavedGame reads back exactly 7 columns
            // and 4 foundations.
            for (int i = 0; i < table.tableau.size(); i++) {
                editor.putString("tableau_hidden_" + i, deckToText(new java.util.ArrayList<>(table.tableau.get(i).hidden)));
                editor.putString("tableau_cards_" + i, deckToText(table.tableau.get(i).cards));
            }
            for (int i = 0; i < table.foundations.size(); i++) {
                editor.putString("foundation_" + i, deckToText(new java.util.ArrayList<>(table.foundations.get(i))));
            }
            editor.putString("stock", deckToText(new java.util.ArrayList<>(table.stock)));
            editor.putString("waste", deckToText(new java.util.ArrayList<>(table.waste)));
            editor.putString("history", calvenex.CalvenexPlay.Companion.toNotation(play.getActionHistory()));
            editor.putString("future", calvenex.CalvenexPlay.Companion.toNotation(play.getActionFuture()));
            editor.putLong("duration", savedGame.duration);
            editor.putBoolean("is_finished", savedGame.isFinished);
        }
        // apply writes to disk in the background, but the in-memory values change at once, so a
        // loadSavedGame right after sees them.
        editor.apply();
    }

    /** A float a screen saved in its state bundle (putFloat), or null when the key is absent. */
    public static Float getFloatOrNull(android.os.Bundle bundle, String key) {
        // containsKey tells an absent key apart from a stored 0f, which is also what getFloat
        // returns for a missing key.
        return bundle.containsKey(key) ? bundle.getFloat(key) : null;
    }
}
