package ha;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * kotlin.collections.CollectionsKt under the name, and in the argument order, its callers here use; every
 * member hands on to the real one.
 */
public final class p_2 {

    private p_2() {
    }

    // plus
    public static <T> List<T> F0(Collection<? extends T> first, Iterable<? extends T> second) {
        return CollectionsKt.plus(first, second);
    }

    // plus(iterable, element)
    public static <T> List<T> G0(T element, Iterable<? extends T> iterable) {
        return CollectionsKt.plus(iterable, element);
    }

    // getOrNull(list, index)
    public static <T> T w0(int index, List<? extends T> list) {
        return CollectionsKt.getOrNull(list, index);
    }

    // first
    public static <T> T t0(List<? extends T> list) {
        return CollectionsKt.first(list);
    }

    // firstOrNull (the obfuscated names follow the original names' order: t0 first < v0 < w0 getOrNull)
    public static <T> T v0(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }

    // filterNotNull
    public static <T> List<T> r0(Iterable<? extends T> iterable) {
        return CollectionsKt.filterNotNull(iterable);
    }

    // sortedWith
    public static <T> List<T> N0(Iterable<? extends T> iterable, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    // toList
    public static <T> List<T> H0(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }
}
