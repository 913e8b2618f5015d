/*
 * Undoes a Draw of count cards, and wasExhausted records whether that draw had exhausted its
 * source. Reversing an Undraw gives back a Draw with the same values.
 */
package calvenex;

public final class Undraw extends Action {
    public final int count;
    public final boolean wasExhausted;

    public Undraw(int count, boolean wasExhausted) {
        this.count = count;
        this.wasExhausted = wasExhausted;
    }

    @Override
    public final Action reverse() {
        return new Draw(this.count, this.wasExhausted);
    }

    @Override
    public final String key() {
        String flag = this.wasExhausted ? "1" : "0";
        // The "UD" prefix keeps these keys apart from Draw's: Undraw(3, false) gives "UD;3;0",
        // while Draw(3, false) gives "D;3;0".
        return "UD;" + this.count + ";" + flag;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Undraw)) {
            return false;
        }
        Undraw that = (Undraw)other;
        if (this.count != that.count) {
            return false;
        }
        return this.wasExhausted == that.wasExhausted;
    }

    @Override
    public final int hashCode() {
        int result = this.count;
        // This uses the same formula as Draw, so Undraw(3, false) and Draw(3, false) both hash to
        // 93; equals still tells them apart by type.
        return result * 31 + (this.wasExhausted ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "Undraw(count=" + this.count + ", wasExhausted=" + this.wasExhausted + ")";
    }
}
