package ng.jiji.utils.collections;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class Maps {

    private Maps() {
    }

    public static <K, V> HashMap<K, V> newHashMap(K key, V value) {
        final HashMap<K, V> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * The map's values ordered by the natural order of their keys, so the result does not depend
     * on the map's own iteration order.
     */
    public static <K extends Comparable<? super K>, V> List<V> getNaturalOrderedValues(Map<K, V> map) {
        return new ArrayList<>(new TreeMap<>(map).values());
    }
}
