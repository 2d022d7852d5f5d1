package ng.jiji.utils.interfaces;

import java.util.List;

/**
 * Items arranged in a tree (categories, regions), as the tree pickers read them.
 */
public interface ITreeItemProvider<T> {

    /** The item with the id, or null when there is none. */
    T getItem(int id);

    /** Items with the ids, in the order given; unknown ids are left out. */
    List<T> getItems(int... ids);

    /** Children of the item, in display order; null gives the top-level items. */
    List<T> getChildItems(T parent);

    /** The item's ancestors from the top level down, then the item itself. */
    List<T> getItemPath(T item);

    /** Items at any level whose name contains the text, ignoring case. */
    List<T> searchItems(String text);
}
