package lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

/**
 * The list helpers of the table geometry and drawer under the name they call; each hands on to
 * Kotlin's CollectionsKt.
 */
public final class AdLoadListener {
    private AdLoadListener() {
    }

    public static Object first(List list) {
        return CollectionsKt.first(list);
    }

    public static Object last(List list) {
        return CollectionsKt.last(list);
    }

    public static List distinct(Iterable iterable) {
        return CollectionsKt.distinct(iterable);
    }

    public static Object getOrNull(int index, List list) {
        return CollectionsKt.getOrNull(list, index);
    }

    /** The elements that are not null (listOfNotNull). */
    public static ArrayList toArrayList(Collection collection) {
        return (ArrayList) CollectionsKt.filterNotNullTo(collection, new ArrayList());
    }

    public static Set toSet(Iterable iterable) {
        return CollectionsKt.toSet(iterable);
    }

    /** The element followed by the list. */
    public static List withFirst(Object element, Collection list) {
        return CollectionsKt.plus(CollectionsKt.listOf(element), (Iterable) list);
    }

    public static List sortedWith(Iterable iterable, Comparator comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }
}
