/*
 * Measures each visible child, groups the children into rows that fit the available width, and
 * keeps those rows in a field that onLayout later walks to place them. Layout therefore relies on
 * the rows built by the latest measure pass. Fill-width children are measured again within their
 * row to take up the space left over. Gaps inside a row come from gapBefore, while rows are always
 * parted by the default spacing.
 */
package ng.jiji.app.views.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out left to right and wraps them onto new rows (tags, chips). A child whose
 * params ask to fill the width shares the space left in its row; horizontalSpacing sets the gap
 * before a child, -1 for the layout's default gap.
 */
public class FlowLimitedLayout extends ViewGroup {

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public boolean fillWidth;
        public int horizontalSpacing = -1;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /**
     * Default gap in pixels, 8dp scaled by screen density (16 px at density 2); it is used between
     * rows and wherever a child's horizontalSpacing is negative.
     */
    private final int spacing;
    /**
     * Rows as grouped by the last onMeasure; onLayout places exactly these children, so GONE
     * children, which onMeasure skips, get no position.
     */
    private final List<List<View>> rows = new ArrayList<>();

    public FlowLimitedLayout(Context context) {
        this(context, null);
    }

    public FlowLimitedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    /**
     * The cast holds because checkLayoutParams accepts only this class's LayoutParams; 0 gives no
     * gap, and any negative value gives the default.
     */
    private int gapBefore(View child) {
        int h = ((LayoutParams) child.getLayoutParams()).horizontalSpacing;
        return h < 0 ? spacing : h;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // Under UNSPECIFIED the size sets no limit, so rows never wrap and no stretching happens.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        rows.clear();
        List<View> row = new ArrayList<>();
        int rowWidth = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int gap = row.isEmpty() ? 0 : gapBefore(child);
            // Wraps only when the row already holds a child, so a child wider than maxWidth still
            // gets a row of its own. Example with maxWidth 300, gap 16 and widths 120, 120, 120:
            // the row reaches 256 after two children, then 256 + 16 + 120 = 392 > 300 moves the
            // third to a new row.
            if (bounded && !row.isEmpty() && rowWidth + gap + w > maxWidth) {
                rows.add(row);
                row = new ArrayList<>();
                rowWidth = 0;
                gap = 0;
            }
            row.add(child);
            rowWidth += gap + w;
            widest = Math.max(widest, rowWidth);
        }
        if (!row.isEmpty()) {
            rows.add(row);
        }

        int height = 0;
        for (List<View> r : rows) {
            if (bounded) {
                stretch(r, maxWidth);
            }
            int rowHeight = 0;
            int stretchedWidth = 0;
            for (View child : r) {
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
                // Sums the row again after stretch, since fill-width children may now be wider.
                stretchedWidth += child.getMeasuredWidth() + (child == r.get(0) ? 0 : gapBefore(child));
            }
            widest = Math.max(widest, stretchedWidth);
            height += rowHeight;
        }
        // One default spacing between each pair of rows, matching the step onLayout takes.
        height += Math.max(0, rows.size() - 1) * spacing;

        // Only an EXACTLY width is taken as given; otherwise the width is the widest row plus
        // padding.
        int width = bounded && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(widthMeasureSpec)
                : widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    /**
     * Gives the space left in the row to its fill-width children in equal parts.
     */
    private void stretch(List<View> row, int maxWidth) {
        int used = 0;
        int fillers = 0;
        for (int i = 0; i < row.size(); i++) {
            View child = row.get(i);
            used += child.getMeasuredWidth() + (i == 0 ? 0 : gapBefore(child));
            if (((LayoutParams) child.getLayoutParams()).fillWidth) {
                fillers++;
            }
        }
        // Example: maxWidth 300 and a row using 256 leaves 44, so two fill-width children grow by
        // 22 each; integer division drops any remainder, e.g. 45 over 2 gives 22 each.
        int extra = maxWidth - used;
        if (fillers == 0 || extra <= 0) {
            return;
        }
        for (View child : row) {
            if (((LayoutParams) child.getLayoutParams()).fillWidth) {
                // Measures again with EXACTLY specs so the new width sticks and the height stays
                // what the first measure gave.
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth() + extra / fillers, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int y = getPaddingTop();
        for (List<View> row : rows) {
            int x = getPaddingLeft();
            int rowHeight = 0;
            for (int i = 0; i < row.size(); i++) {
                View child = row.get(i);
                if (i > 0) {
                    x += gapBefore(child);
                }
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
                x += child.getMeasuredWidth();
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            }
            y += rowHeight + spacing;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }
}
