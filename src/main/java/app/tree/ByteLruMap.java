package app.tree;

import java.util.LinkedHashMap;
import java.util.Map;

import board.Layout;

/**
 * With accessOrder true, get and put refresh an entry, so eviction drops the least recently used
 * layout; with false, it drops the oldest insertion.
 */
public final class ByteLruMap extends LinkedHashMap<Layout,Byte> {
    public ByteLruMap(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }

    // Drops the eldest entry once more than 10000 entries are held.
    @Override
    public final boolean removeEldestEntry(Map.Entry entry) {
        // Checked after each insert, so the map never holds more than 10000 entries.
        return super.size()>10000;
    }
}
