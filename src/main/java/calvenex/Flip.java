/*
 * A stateless Action paired with Deal through reverse; equality depends on the class alone, and
 * the constant hash keeps equal Flips consistent in hash-based collections.
 */
package calvenex;

/**
 * Turns the waste back over onto the stock; its reverse, Deal, puts the stock back onto the waste.
 * All Flips are equal.
 */
public final class Flip extends Action {
    @Override
    public final Action reverse() {
        return new Deal();
    }

    @Override
    public final String key() {
        return "UF";
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof Flip;
    }

    @Override
    public final int hashCode() {
        return 2705;
    }

    @Override
    public final String toString() {
        return "Flip()";
    }
}
