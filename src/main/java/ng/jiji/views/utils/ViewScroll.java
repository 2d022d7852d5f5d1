package ng.jiji.views.utils;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

/**
 * Scrolls the nearest scrolling ancestor of a view so that the view is shown, with a small gap
 * above it (e.g. to bring a field with an error into sight).
 */
public final class ViewScroll {

    private static final int GAP_DP = 16;

    private ViewScroll() {
    }

    public static void scrollIntoView(View view) {
        if (view == null) {
            return;
        }
        scrollIntoView(view, Gravity.TOP, (int) (GAP_DP * view.getResources().getDisplayMetrics().density));
    }

    /**
     * The same, with the view at the top (Gravity.TOP) or the bottom (Gravity.BOTTOM) of the
     * scrolling ancestor, margin pixels from its edge.
     */
    public static void scrollIntoView(View view, int gravity, int margin) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        while (parent instanceof ViewGroup
                && !(parent instanceof ScrollView) && !(parent instanceof NestedScrollView)) {
            parent = parent.getParent();
        }
        if (!(parent instanceof ViewGroup)) {
            // no scrolling ancestor: let the framework bring the view into sight
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()));
            return;
        }
        ViewGroup scroller = (ViewGroup) parent;
        Rect bounds = new Rect();
        view.getDrawingRect(bounds);
        scroller.offsetDescendantRectToMyCoords(view, bounds);
        int y = Math.max(0, gravity == Gravity.BOTTOM
                ? bounds.bottom + margin - scroller.getHeight()
                : bounds.top - margin);
        if (scroller instanceof NestedScrollView) {
            ((NestedScrollView) scroller).smoothScrollTo(0, y);
        } else {
            ((ScrollView) scroller).smoothScrollTo(0, y);
        }
    }
}
