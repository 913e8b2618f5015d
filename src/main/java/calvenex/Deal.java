/*
 * A stateless Action: equals checks only the class and hashCode is one constant, so any two Deals
 * compare and hash alike, and reverse builds a new Flip each call.
 */
package calvenex;

/**
 * Moves the whole stock onto the waste, undoing a Flip; its reverse is a Flip. All Deals are equal.
 */
public final class Deal extends Action {
    @Override
    public final Action reverse() {
        return new Flip();
    }

    @Override
    public final String key() {
        return "F";
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof Deal;
    }

    @Override
    public final int hashCode() {
        return 70;
    }

    @Override
    public final String toString() {
        return "Deal()";
    }
}
