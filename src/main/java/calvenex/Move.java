/*
 * Moves between two locations as an undoable action. Its reverse swaps the endpoints, so reversing
 * twice gives an equal Move, and its key joins both endpoints' own keys after an "M" prefix.
 */
package calvenex;

import java.util.Objects;

public final class Move extends Action {
    public final Location from;
    public final Location to;

    public Move(Location from, Location to) {
        super();
        this.from = from;
        this.to = to;
    }

    @Override
    public final Action reverse() {
        return new Move(this.to, this.from);
    }

    @Override
    public final String key() {
        // Moving from tableau 0, card 3 to foundation 1 gives "M;T:0:3;F:1".
        return "M;" + this.from.key() + ";" + this.to.key();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Move)) {
            return false;
        }
        Move that = (Move)other;
        if (!Objects.equals(this.from, that.from)) {
            return false;
        }
        if (!Objects.equals(this.to, that.to)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The 31 multiplier weights the source apart from the destination, so a move and its
        // reverse generally hash differently.
        int result = this.from.hashCode();
        return result * 31 + this.to.hashCode();
    }

    @Override
    public final String toString() {
        return "Move(from=" + this.from + ", to=" + this.to + ")";
    }
}
