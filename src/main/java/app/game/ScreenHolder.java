/*
 * Keeps a reference to a MenuScreen and exposes it as a SwipeHandler, with no members of its own.
 */
package app.game;

import misatro.SwipeHandler;

public final class ScreenHolder implements SwipeHandler {
    public final MenuScreen screen;

    public ScreenHolder(MenuScreen menuScreen) {
        screen = menuScreen;
    }
}
