/*
 * A container that is cleared, searched by key, and listed.
 */
package app.registry;

import app.keys.Key;

import java.util.Collection;

public interface Registry extends Container {
    void clear();

    Session lookup(Key key);
    
    Collection values();
}
