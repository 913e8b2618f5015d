/*
 * Exception subtype that only forwards its message string to UnexpectedScoringException.
 */
package app.lazy;

import core.UnexpectedScoringException;

public final class NamedLabel extends UnexpectedScoringException {
    public NamedLabel(String str) {
        super(str);
    }
}
