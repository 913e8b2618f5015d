/*
 * Loads one drawable per suit at construction and hands it out by the suit's ordinal; per-card
 * drawables live in a replaceable map.
 */
package drawables;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.Collections;
import java.util.Map;

import calvenex.Suit;

import ee.britebex.android.solitaire.R;

/**
 * The card icons: a drawable per suit, and per card id an own copy that the card is drawn with.
 */
public final class CardDrawables {
    /**
     * Starts as an immutable empty map, so callers assign a new map rather than put into this one.
     */
    public Map<Integer, Drawable> overrides = Collections.emptyMap();
    private final Drawable[] suits;

    public CardDrawables(Context context) {
        // suitDrawable indexes by ordinal, so this order has to follow the order of Suit's
        // constants.
        suits = new Drawable[]{
                context.getDrawable(R.drawable.suit_spades),
                context.getDrawable(R.drawable.suit_hearts),
                context.getDrawable(R.drawable.suit_clubs),
                context.getDrawable(R.drawable.suit_diamonds)};
    }

    public Drawable suitDrawable(Suit suit) {
        return suits[suit.ordinal()];
    }
}
