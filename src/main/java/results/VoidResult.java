package results;

import kotlin.Unit;

/**
 * The value the ads/* lambdas return from invoke: hands on to kotlin.Unit.
 */
public final class VoidResult {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private VoidResult() {
    }
}
