/*
 * Action that names a tableau column to hide. Its reverse is a TableauReveal of the same column,
 * and equality and hashing use only the column index.
 */
package calvenex;

public final class TableauHide extends Action {
    public final int tableauIndex;

    public TableauHide(int tableauIndex) {
        this.tableauIndex = tableauIndex;
    }

    @Override
    public final Action reverse() {
        return new TableauReveal(this.tableauIndex);
    }

    @Override
    public final String key() {
        // Column 4 gives "TH;4"; the "TH" prefix keeps it apart from "TR;4", the key of the
        // matching reveal.
        return "TH;" + this.tableauIndex;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TableauHide)) {
            return false;
        }
        TableauHide that = (TableauHide)other;
        return this.tableauIndex == that.tableauIndex;
    }

    @Override
    public final int hashCode() {
        return this.tableauIndex;
    }

    @Override
    public final String toString() {
        return "TableauHide(tableauIndex=" + this.tableauIndex + ")";
    }
}
