package ng.jiji.utils.json;

import java.util.Iterator;

public interface IReadableList {

    int getSize();

    Object get(int index);

    String getString(int index);

    int getInt(int index);

    boolean getBoolean(int index);

    /** The items as ints (items that are not numbers give 0). */
    Iterator<Integer> intIterator();

    /** The items as maps; an item that is not an object gives null. */
    Iterator<IReadableMap> mapIterator();
}
