package ng.jiji.base.view;

import android.content.Context;

import java.util.List;

/**
 * A screen that lets the user pick one item of a tree, level by level or by searching.
 */
public interface ITreePickerView<Item> {

    boolean isFinishing();

    Context getContext();

    Context getApplicationContext();

    /**
     * Shows one level: path is the chain of opened items above it (empty at the top level),
     * search the text the items matched (null when not searching). With setAsAdapterData the list
     * replaces the shown one; finallySetCurrent scrolls to the current item.
     */
    void showItems(List<Item> path, List<Item> items, String search, boolean setAsAdapterData, boolean finallySetCurrent);

    /** Marks the current item (null: none) and shows the opened path. */
    void showPath(Item current, List<Item> path);

    void showLoadingState(boolean loading);

    /** Returns the picked item (null: nothing picked) to the caller and closes. */
    void pickItemAndFinish(Item item);
}
