/*
 * Four card suits, each fixed to a display symbol and a color, with spades and clubs black and
 * hearts and diamonds red.
 */
package ee.britebex.android.solitaire.game;

public enum Suit {

    SPADES("♠", SuitColor.BLACK),
    HEARTS("♥", SuitColor.RED),
    CLUBS("♣", SuitColor.BLACK),
    DIAMONDS("♦", SuitColor.RED)

    ;

    private final String symbol;
    private final SuitColor color;

    Suit(String symbol, SuitColor color) {
        this.symbol = symbol;
        this.color = color;
    }

    public final SuitColor getColor() {
        return color;
    }

    public final String getSymbol() {
        return symbol;
    }

    public final boolean isBlack() {
        return color == SuitColor.BLACK;
    }

    public final boolean isRed() {
        return color == SuitColor.RED;
    }

    /**
     * Gives the symbol rather than the constant name, so HEARTS prints as ♥.
     */
    @Override
    public String toString() {
        return symbol;
    }
}
