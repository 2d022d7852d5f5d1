/*
 * Drives the tree picker presenter through a fake view and a four-item tree held in memory. It
 * checks what each level shows, when a tap opens a level or picks an item, how Back climbs the
 * levels, and how search results are handled. The presenter subclass supplies the tree and makes
 * each parent's selectable entry "Whole " plus its name, or "Whole country" at the top. It gives
 * that entry no children. The view records only the last items and path shown and the item picked.
 */
package ng.jiji.base.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ng.jiji.base.view.ITreePickerView;
import ng.jiji.utils.interfaces.ITreeItemProvider;

/** The category/region picker: levels, "whole ..." entries, picking, going back, searching. */
public class TreePickerPresenterTest {

    /** Tree: Lagos (Ikeja, Lekki), Abuja. Ids are the items' positions in this list. */
    private static final List<String> NAMES = Arrays.asList("Lagos", "Ikeja", "Lekki", "Abuja");
    /**
     * Parent index of each name in NAMES, where -1 marks a top-level item; Lagos, at 0, is the
     * parent of Ikeja and Lekki.
     */
    private static final int[] PARENT = {-1, 0, 0, -1};

    /**
     * Tree provider over NAMES and PARENT, where an item's id is its position in NAMES.
     */
    private static final ITreeItemProvider<String> TREE = new ITreeItemProvider<String>() {
        @Override
        public String getItem(int id) {
            return NAMES.get(id);
        }

        @Override
        public List<String> getItems(int... ids) {
            List<String> r = new ArrayList<>();
            for (int id : ids) r.add(NAMES.get(id));
            return r;
        }

        @Override
        public List<String> getChildItems(String parent) {
            // A null parent stands for the top level, and -1 matches the top-level entries of
            // PARENT; for Lagos, p is 0, giving Ikeja and Lekki.
            int p = parent == null ? -1 : NAMES.indexOf(parent);
            List<String> r = new ArrayList<>();
            for (int i = 0; i < NAMES.size(); i++) if (PARENT[i] == p) r.add(NAMES.get(i));
            return r;
        }

        @Override
        public List<String> getItemPath(String item) {
            List<String> r = new ArrayList<>();
            // Walks up from the item through PARENT and puts each ancestor in front, so Lekki
            // gives [Lagos, Lekki]; -1 ends the walk, and an unknown item gives an empty path.
            for (int i = NAMES.indexOf(item); i >= 0; i = PARENT[i]) r.add(0, NAMES.get(i));
            return r;
        }

        @Override
        public List<String> searchItems(String text) {
            List<String> r = new ArrayList<>();
            // Case-insensitive substring match over all levels at once, so "ek" finds only Lekki.
            for (String n : NAMES) if (n.toLowerCase().contains(text.toLowerCase())) r.add(n);
            return r;
        }
    };

    /**
     * Fake view that keeps the last path and items passed to showItems and the item picked, where
     * "none" means nothing was picked; both context getters return null.
     */
    private static class View implements ITreePickerView<String> {
        List<String> shown;
        List<String> path;
        String picked = "none";

        @Override public boolean isFinishing() { return false; }
        @Override public Context getContext() { return null; }
        @Override public Context getApplicationContext() { return null; }
        @Override public void showItems(List<String> path, List<String> items, String search, boolean a, boolean b) {
            this.path = path;
            this.shown = items;
        }
        @Override public void showPath(String current, List<String> path) { }
        @Override public void showLoadingState(boolean loading) { }
        @Override public void pickItemAndFinish(String item) { picked = item; }
    }

    /**
     * Its getChildItems gives any entry starting with "Whole " no children, and the first test
     * shows that tapping such an entry picks it.
     */
    private static class Presenter extends TreePickerPresenter<String, View> {
        Presenter(View view) { super(view); }
        @Override public void setInitialData(Intent intent, Bundle extras) { }
        @Override protected ITreeItemProvider<String> model() { return TREE; }
        @Override protected String getSelectableParentItem(String item) { return "Whole " + (item == null ? "country" : item); }
        @Override protected List<String> getChildItems(String parent) {
            return parent != null && parent.startsWith("Whole ") ? new ArrayList<>() : super.getChildItems(parent);
        }
        @Override public CharSequence getCurrentTitleForDepth(int depth) { return ""; }
        /**
         * Any exception the presenter reports becomes a test failure.
         */
        @Override protected void onNonFatalException(Exception e) { throw new AssertionError(e); }
    }

    @Test
    public void browsingOpensParentsAndPicksLeavesOrWholeEntries() {
        View view = new View();
        Presenter presenter = new Presenter(view);
        // Once parents can be chosen, each level starts with its "Whole ..." entry.
        presenter.setCanChooseParent(true);
        presenter.present();
        assertEquals(Arrays.asList("Whole country", "Lagos", "Abuja"), view.shown);

        // Lagos has children, so tapping it opens its level and picks nothing.
        presenter.onCheckedChanged("Lagos", true);
        assertEquals(Arrays.asList("Whole Lagos", "Ikeja", "Lekki"), view.shown);
        assertEquals(Arrays.asList("Lagos"), view.path);
        assertEquals("none", view.picked);

        // Back from Lagos returns to the top level and reports true; at the top level it reports
        // false.
        assertTrue(presenter.onBackPressed());
        assertEquals(Arrays.asList("Whole country", "Lagos", "Abuja"), view.shown);
        assertFalse(presenter.onBackPressed());

        presenter.onCheckedChanged("Lagos", true);
        presenter.onCheckedChanged("Whole Lagos", true);
        assertEquals("Whole Lagos", view.picked);
    }

    @Test
    public void currentItemIsShownAmongItsSiblingsAndSearchSpansLevels() {
        View view = new View();
        Presenter presenter = new Presenter(view);
        // With Lekki as the current item, present opens the level that holds it, showing Lekki
        // with its sibling; no "Whole ..." entry appears because parents were not made choosable.
        presenter.setCurrentItem("Lekki");
        presenter.present();
        assertEquals(Arrays.asList("Ikeja", "Lekki"), view.shown);

        // The search spans levels, and tapping a leaf it found picks that leaf.
        presenter.search("ek");
        assertEquals(Arrays.asList("Lekki"), view.shown);
        presenter.onCheckedChanged("Lekki", true);
        assertEquals("Lekki", view.picked);
    }

    @Test
    public void openingAFoundParentEndsTheSearchAndBackGoesUp() {
        View view = new View();
        Presenter presenter = new Presenter(view);
        presenter.present();
        presenter.search("lag");
        // Lagos was found by search and has children, so tapping it leaves the search and opens
        // its level.
        presenter.onCheckedChanged("Lagos", true);
        assertEquals(Arrays.asList("Ikeja", "Lekki"), view.shown);

        // Back then goes up to the top level instead of returning to the search results.
        assertTrue(presenter.onBackPressed());
        assertEquals(Arrays.asList("Lagos", "Abuja"), view.shown);
    }
}
