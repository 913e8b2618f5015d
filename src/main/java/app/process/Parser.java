package app.process;

/**
 * Marks a text parser of the app's saved state (SessionsParser); it declares no members.
 */
public interface Parser {
}
