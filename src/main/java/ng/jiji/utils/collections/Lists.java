/*
 * Small helpers for lists: building an ArrayList from varargs, and finding or removing items with
 * a Stream-library Predicate. findIndex and removeIf treat a null list as empty and return -1 or
 * false.
 */
package ng.jiji.utils.collections;

import com.annimon.stream.function.Predicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class Lists {

    private Lists() {
    }

    @SafeVarargs
    public static <E> ArrayList<E> newArrayList(E... items) {
        // The list is sized to the items. A null array, as from an explicit null argument, gives
        // an empty list.
        final ArrayList<E> list = new ArrayList<>(items == null ? 0 : items.length);
        if (items != null) {
            Collections.addAll(list, items);
        }
        return list;
    }

    /**
     * Index of the first item matching the predicate, or -1.
     */
    public static <E> int findIndex(List<E> list, Predicate<? super E> predicate) {
        if (list == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (predicate.test(list.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Removes every item matching the predicate; returns true if any was removed.
     */
    public static <E> boolean removeIf(List<E> list, Predicate<? super E> predicate) {
        if (list == null) {
            return false;
        }
        boolean removed = false;
        // Removing through the iterator keeps the walk valid. Calling list.remove inside a
        // for-each loop would throw ConcurrentModificationException on lists such as ArrayList.
        for (Iterator<E> it = list.iterator(); it.hasNext(); ) {
            if (predicate.test(it.next())) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }
}
