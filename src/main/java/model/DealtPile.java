/*
 * A plain holder that pairs a point with a list of cards to lay out a dealt pile.
 */
package model;

import android.graphics.Point;

import java.util.List;

import ee.britebex.android.solitaire.game.Card;

/**
 * A tableau pile as a new deal lays it out (DispatchingTask 8): position.y is the number of hidden
 * cards under it (the height of its collapsed stack) and cards are its face-up cards, the top one
 * last.
 */
public final class DealtPile {
    public final Point position;
    public final List<Card> cards;

    public DealtPile(Point position, List<Card> cards) {
        this.position = position;
        // The list is stored as given, so later changes made by the caller show through.
        this.cards = cards;
    }
}
