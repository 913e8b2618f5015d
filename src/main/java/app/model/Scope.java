package app.model;

/**
 * kotlin.Pair under the name CalvenexDecks uses for its (draw count, deck) entries. kotlin.Pair is final, so this
 * holds the two values itself, under the names its caller reads.
 */
public final class Scope {
    public final Object drawCount;
    public final Object deck;

    public Scope(Object drawCount, Object deck) {
        this.drawCount = drawCount;
        this.deck = deck;
    }
}
