package calvenex;

/**
 * The waste pile as a location: cards are drawn onto it and taken from its top. All
 * FoundationSources are equal.
 */
public final class FoundationSource extends Location {
    @Override
    public final String key() {
        return "W";
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof FoundationSource;
    }

    @Override
    public final int hashCode() {
        return 87;
    }

    @Override
    public final String toString() {
        return "FoundationSource()";
    }
}
