/*
 * Implemented by whatever hosts the screens and carries out a switch between two of them.
 */
package navigation;

import app.shop.BaseScreen;

/**
 * Switches from one screen to the next.
 */
public interface NavigationHost {
    void transitionScreen(BaseScreen from, BaseScreen to);
}
