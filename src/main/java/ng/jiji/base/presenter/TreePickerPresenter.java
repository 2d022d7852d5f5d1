package ng.jiji.base.presenter;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.base.view.ITreePickerView;
import ng.jiji.utils.interfaces.ITreeItemProvider;

/**
 * Drives a tree picker: shows the level of the current item, opens an item's children when it is
 * tapped, picks a leaf (or, when allowed, a parent through its "whole/all" entry), searches all
 * levels, and goes back up the opened path.
 */
public abstract class TreePickerPresenter<T, V extends ITreePickerView<T>> {

    protected V view;

    /** The text being searched, or null when the tree is browsed. */
    protected String search;

    private T currentItem;
    private boolean canChooseParent;
    /** The opened items above the shown level, top level first. */
    private List<T> openedPath = new ArrayList<>();

    public TreePickerPresenter(V view) {
        this.view = view;
    }

    //region to implement

    public abstract void setInitialData(Intent intent, Bundle extras);

    protected abstract ITreeItemProvider<T> model();

    /** The entry that picks the item itself among its children ("Whole Lagos"); null: top level. */
    protected abstract T getSelectableParentItem(T item);

    public abstract CharSequence getCurrentTitleForDepth(int depth);

    protected abstract void onNonFatalException(Exception e);

    //endregion

    /**
     * Shows the level that holds the current item, the current item marked.
     */
    public void present() {
        presentItemTree(true);
    }

    protected void presentItemTree(boolean finallySetCurrent) {
        try {
            if (search != null) {
                showSearchResults();
                return;
            }
            final List<T> path = currentItem == null ? new ArrayList<>() : new ArrayList<>(getItemPath(currentItem));
            // the current item is shown among its siblings, so its own entry is not opened
            if (!path.isEmpty()) {
                path.remove(path.size() - 1);
            }
            openLevel(path, finallySetCurrent);
        } catch (Exception e) {
            onNonFatalException(e);
        }
    }

    /**
     * A tapped item: one without children (or a "whole ..." entry) is picked, any other is opened.
     */
    public void onCheckedChanged(T item, boolean isChecked) {
        if (item == null) {
            return;
        }
        try {
            final List<T> children = getChildItems(item);
            if (children == null || children.isEmpty()) {
                currentItem = item;
                finishWithItem(item);
            } else {
                search = null;
                openLevel(new ArrayList<>(getItemPath(item)), false);
            }
        } catch (Exception e) {
            onNonFatalException(e);
        }
    }

    /**
     * A tapped entry of the shown path: its level is opened again (null: the top level).
     */
    public void onPathItemClicked(T item) {
        search = null;
        openLevel(item == null ? new ArrayList<>() : new ArrayList<>(getItemPath(item)), false);
    }

    /**
     * Goes one level up (ending a search first); false when already at the top level.
     */
    public boolean onBackPressed() {
        if (search != null) {
            search = null;
            openLevel(openedPath, false);
            return true;
        }
        if (openedPath.isEmpty()) {
            return false;
        }
        openLevel(new ArrayList<>(openedPath.subList(0, openedPath.size() - 1)), false);
        return true;
    }

    /**
     * Shows the items of all levels matching the text; empty text returns to the opened level.
     */
    public void search(String text) {
        search = text == null || text.trim().isEmpty() ? null : text.trim();
        if (search == null) {
            openLevel(openedPath, false);
        } else {
            showSearchResults();
        }
    }

    private void showSearchResults() {
        final List<T> found = new ArrayList<>(postProcessItems(model().searchItems(search)));
        found.addAll(apiSuggestedItems(found));
        setItemsAtPath(new ArrayList<>(), found, true, false);
    }

    /** Further items for the search results (e.g. suggested by the server); none here. */
    protected List<T> apiSuggestedItems(List<T> foundItems) {
        return new ArrayList<>();
    }

    private void openLevel(List<T> path, boolean finallySetCurrent) {
        openedPath = path;
        final T parent = path.isEmpty() ? null : path.get(path.size() - 1);
        final List<T> items = new ArrayList<>(parent == null ? getTopLevelItems() : getChildItems(parent));
        if (canChooseParent) {
            final T whole = getSelectableParentItem(parent);
            if (whole != null) {
                items.add(0, whole);
            }
        }
        setItemsAtPath(path, postProcessItems(items), true, finallySetCurrent);
    }

    protected void setItemsAtPath(List<T> path, List<T> items, boolean setAsAdapterData, boolean finallySetCurrent) {
        if (view == null || view.isFinishing()) {
            return;
        }
        view.showItems(path, items, search, setAsAdapterData, finallySetCurrent);
        view.showPath(currentItem, path);
    }

    /** Filters or completes a level's items before they are shown; unchanged here. */
    protected List<T> postProcessItems(List<T> items) {
        return items;
    }

    protected void finishWithItem(T item) {
        if (view != null) {
            view.pickItemAndFinish(item);
        }
    }

    public List<T> getTopLevelItems() {
        return new ArrayList<>(model().getChildItems(null));
    }

    protected List<T> getChildItems(T parent) {
        return new ArrayList<>(parent == null ? getTopLevelItems() : model().getChildItems(parent));
    }

    protected List<T> getItemPath(T item) {
        return item == null ? new ArrayList<>() : new ArrayList<>(model().getItemPath(item));
    }

    protected T getItem(int id) {
        return model().getItem(id);
    }

    protected List<T> getItems(int... ids) {
        return new ArrayList<>(model().getItems(ids));
    }

    public T getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(T currentItem) {
        this.currentItem = currentItem;
    }

    public void setCanChooseParent(boolean canChooseParent) {
        this.canChooseParent = canChooseParent;
    }

    /** The picker went to the background; nothing of this class keeps running. */
    public void onViewInactive() {
    }
}
