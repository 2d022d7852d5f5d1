/*
 * Builds a HashSet from varargs. Duplicates collapse to one entry, and a null array gives an empty
 * set.
 */
package ng.jiji.utils.collections;

import java.util.Collections;
import java.util.HashSet;

public final class Sets {

    private Sets() {
    }

    @SafeVarargs
    public static <E> HashSet<E> newHashSet(E... items) {
        final HashSet<E> set = new HashSet<>();
        if (items != null) {
            Collections.addAll(set, items);
        }
        return set;
    }
}
