package ee.britebex.android.solitaire.game.table;

import ee.britebex.android.solitaire.game.Card;

import java.util.ArrayList;
import java.util.List;

import l9.b_2;

import u9.c_2;

import v.d_2;

public final class TableauPile {

    private final b_2<Card> hiddenPile;
    private final List<Card> topPile;

    public TableauPile() {
        // Mask 3 sets both bits (1 | 2), so both null arguments are replaced and the pile starts
        // with both parts empty.
        this(null, null, 3, null);
    }

    public TableauPile(b_2<Card> hiddenPile, List<Card> topPile) {
        d_2.f(hiddenPile, "hiddenPile");
        d_2.f(topPile, "topPile");
        // Both piles are stored as given, not copied, so later changes by the caller show up in
        // this pile.
        this.hiddenPile = hiddenPile;
        this.topPile = topPile;
    }

    // Each set bit in the mask replaces the matching argument with an empty pile.
    public /* synthetic */ TableauPile(b_2 hiddenPile, List topPile, int defaultsMask, c_2 marker) {
        this((defaultsMask & 1) != 0 ? new b_2() : hiddenPile, (defaultsMask & 2) != 0 ? new ArrayList() : topPile);
    }

    public final b_2<Card> getHiddenPile() {
        return hiddenPile;
    }

    public final List<Card> getTopPile() {
        return topPile;
    }
}
