package app.game;

import app.events.EventListener;

/**
 * Event listener that holds the menu screen and declares no handling of its own.
 */
public final class ScreenHolder implements EventListener {
    public final MenuScreen screen;

    public ScreenHolder(MenuScreen MenuScreen) {
        screen = MenuScreen;
    }
}
