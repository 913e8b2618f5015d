/*
 * Names a foundation pile by index, for use as a move endpoint. Its key has the form "F:<index>",
 * and equality and hashing use only the index, so two instances with the same index are
 * interchangeable as set members or map keys.
 */
package calvenex;

public final class Foundation extends Location {
    public final int foundationIndex;

    public Foundation(int foundationIndex) {
        this.foundationIndex = foundationIndex;
    }

    @Override
    public final String key() {
        return "F:" + this.foundationIndex;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Foundation)) {
            return false;
        }
        Foundation that = (Foundation)other;
        return this.foundationIndex == that.foundationIndex;
    }

    @Override
    public final int hashCode() {
        return this.foundationIndex;
    }

    @Override
    public final String toString() {
        return "Foundation(foundationIndex=" + this.foundationIndex + ")";
    }
}
