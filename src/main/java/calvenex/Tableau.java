/*
 * Points at one card in a tableau column by the column's index and the card's position within it,
 * for use as a move endpoint keyed "T:<column>:<card>".
 */
package calvenex;

public final class Tableau extends Location {
    public final int tableauIndex;
    public final int cardIndex;

    public Tableau(int tableauIndex, int cardIndex) {
        this.tableauIndex = tableauIndex;
        this.cardIndex = cardIndex;
    }

    @Override
    public final String key() {
        return "T:" + this.tableauIndex + ":" + this.cardIndex;
    }

    /**
     * Returns a new position numCards further along the same column and leaves the receiver
     * unchanged; for example, T:2:5 advanced by 3 gives T:2:8.
     */
    public final Tableau advance(int numCards) {
        return new Tableau(this.tableauIndex, this.cardIndex + numCards);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Tableau)) {
            return false;
        }
        Tableau that = (Tableau)other;
        if (this.tableauIndex != that.tableauIndex) {
            return false;
        }
        return this.cardIndex == that.cardIndex;
    }

    @Override
    public final int hashCode() {
        int result = this.tableauIndex;
        // Column 2, card 5 hashes to 2 * 31 + 5 = 67.
        return result * 31 + this.cardIndex;
    }

    @Override
    public final String toString() {
        return "Tableau(tableauIndex=" + this.tableauIndex + ", cardIndex=" + this.cardIndex + ")";
    }
}
