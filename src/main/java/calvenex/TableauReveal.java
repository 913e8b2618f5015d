/*
 * Action that names a tableau column to reveal. It pairs with TableauHide, each being the other's
 * reverse, so reversing twice gives an equal reveal; only the column index counts for equality and
 * hashing.
 */
package calvenex;

public final class TableauReveal extends Action {
    public final int tableauIndex;

    public TableauReveal(int tableauIndex) {
        this.tableauIndex = tableauIndex;
    }

    @Override
    public final Action reverse() {
        return new TableauHide(this.tableauIndex);
    }

    @Override
    public final String key() {
        // Column 4 gives "TR;4", which stays distinct from the hide key "TH;4".
        return "TR;" + this.tableauIndex;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TableauReveal)) {
            return false;
        }
        TableauReveal that = (TableauReveal)other;
        return this.tableauIndex == that.tableauIndex;
    }

    @Override
    public final int hashCode() {
        return this.tableauIndex;
    }

    @Override
    public final String toString() {
        return "TableauReveal(tableauIndex=" + this.tableauIndex + ")";
    }
}
