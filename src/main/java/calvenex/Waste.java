/*
 * A stateless Location: equals checks only the class and hashCode is constant, so a freshly built
 * Waste matches any other Waste in lookups and comparisons.
 */
package calvenex;

/**
 * The waste pile as a location: cards are drawn onto it and taken from its top. All
 * Waste locations are equal.
 */
public final class Waste extends Location {
    @Override
    public final String key() {
        return "W";
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof Waste;
    }

    @Override
    public final int hashCode() {
        return 87;
    }

    @Override
    public final String toString() {
        return "Waste()";
    }
}
