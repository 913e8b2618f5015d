/*
 * Turns a location key back into a Waste, Foundation or Tableau, by exact match or by splitting on
 * colons. A wrong prefix, a wrong part count or a non-integer number gives null.
 */
package app;

import calvenex.Foundation;
import calvenex.Waste;
import calvenex.Location;
import calvenex.Tableau;

import kotlin.text.StringsKt;

/**
 * Reads back a location written by its key(): "F:i" a foundation, "T:i:c" a tableau card, "W" the
 * waste. Anything else gives null.
 */
public final class LocationKeys {
    private LocationKeys() {
    }

    public static Location parseLocation(String key) {
        // key must not be null, since equals is called on it first.
        if (key.equals("W")) {
            return new Waste();
        }
        // split drops trailing empty strings, so "F:" gives one part and ends as null. "F:x" fails
        // toIntOrNull and gives null. "T:1" has only two parts and falls through to null.
        String[] parts = key.split(":");
        if (parts.length == 2 && parts[0].equals("F")) {
            Integer index = StringsKt.toIntOrNull(parts[1]);
            return index == null ? null : new Foundation(index);
        }
        if (parts.length == 3 && parts[0].equals("T")) {
            Integer column = StringsKt.toIntOrNull(parts[1]);
            Integer card = StringsKt.toIntOrNull(parts[2]);
            return column == null || card == null ? null : new Tableau(column, card);
        }
        return null;
    }
}
