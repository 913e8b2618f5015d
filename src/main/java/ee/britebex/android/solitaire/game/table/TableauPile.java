package ee.britebex.android.solitaire.game.table;

import ee.britebex.android.solitaire.game.Card;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArrayDeque;

import kotlin.jvm.internal.Intrinsics;

public final class TableauPile {

    // The face-down part, its top card last, and the face-up run on top of it.
    public final ArrayDeque<Card> hidden;
    public final List<Card> cards;

    // A pile with both parts empty.
    public TableauPile() {
        this(new ArrayDeque<>(), new ArrayList<>());
    }

    public TableauPile(ArrayDeque<Card> hiddenPile, List<Card> topPile) {
        Intrinsics.checkNotNullParameter(hiddenPile, "hiddenPile");
        Intrinsics.checkNotNullParameter(topPile, "topPile");
        // Both piles are stored as given, not copied, so later changes by the caller show up in
        // this pile.
        this.hidden = hiddenPile;
        this.cards = topPile;
    }

    // A pile of its own with the same cards, so changing either leaves the other as it was.
    public final TableauPile copy() {
        return new TableauPile(new ArrayDeque<>(hidden), new ArrayList<>(cards));
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof TableauPile && hidden.equals(((TableauPile) other).hidden)
                && cards.equals(((TableauPile) other).cards);
    }

    @Override
    public final int hashCode() {
        return hidden.hashCode() * 31 + cards.hashCode();
    }

    @Override
    public final String toString() {
        return "TableauPile(hidden=" + hidden + ", cards=" + cards + ")";
    }
}
