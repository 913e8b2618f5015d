/*
 * A container that exposes its items as an ArrayList.
 */
package app.registry;

import java.util.ArrayList;

public interface ItemSource extends Container {
    ArrayList getItems();
}
