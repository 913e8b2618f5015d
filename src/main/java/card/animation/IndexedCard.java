/*
 * Bundles a card with an int index in one immutable value; construction throws before any field is
 * set when card is null.
 */
package card.animation;

import kotlin.jvm.internal.Intrinsics;

import ee.britebex.android.solitaire.game.Card;

/**
 * Pairs a card with its index. The card must not be null.
 */
public final class IndexedCard {
    public final Card card;
    public final int index;

    public IndexedCard(Card card, int index) {
        super();
        Intrinsics.checkNotNullParameter(card, "card");
        this.card = card;
        this.index = index;
    }

}
