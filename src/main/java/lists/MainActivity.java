package lists;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * The collection-size and flatten helpers of the table geometry and drawer under the name they
 * call; each hands on to Kotlin's CollectionsKt.
 */
public final class MainActivity {
    private MainActivity() {
    }

    public static int sizeOrDefault(Iterable iterable) {
        return CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }

    public static List flatten(Iterable iterable) {
        return CollectionsKt.flatten(iterable);
    }
}
