package app.prompts;

/**
 * The host's support-info object. The host activity holds one, and the info prompt only checks
 * that it is there.
 */
public final class HostHelper {
}
