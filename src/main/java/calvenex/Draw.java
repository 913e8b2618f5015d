/*
 * Records drawing a number of cards and whether that draw exhausted its source, as an undoable
 * action. Its reverse is an Undraw carrying the same two values, so reversing twice gives an equal
 * Draw.
 */
package calvenex;

public final class Draw extends Action {
    public final int count;
    public final boolean isExhausted;

    public Draw(int count, boolean isExhausted) {
        this.count = count;
        this.isExhausted = isExhausted;
    }

    @Override
    public final Action reverse() {
        return new Undraw(this.count, this.isExhausted);
    }

    @Override
    public final String key() {
        String flag = this.isExhausted ? "1" : "0";
        // For count 3 and isExhausted true the key is "D;3;1".
        return "D;" + this.count + ";" + flag;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Draw)) {
            return false;
        }
        Draw that = (Draw)other;
        if (this.count != that.count) {
            return false;
        }
        return this.isExhausted == that.isExhausted;
    }

    @Override
    public final int hashCode() {
        int result = this.count;
        // Count 3 with isExhausted true hashes to 3 * 31 + 1 = 94.
        return result * 31 + (this.isExhausted ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "Draw(count=" + this.count + ", isExhausted=" + this.isExhausted + ")";
    }
}
