package ng.jiji.app.views.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Vertical layout that keeps the Checkable views of its subtree (those of checkableClass) by view
 * id, in the order they were added. Subclasses decide how a found child is wired.
 */
public abstract class BaseCheckableListLayout extends LinearLayout {

    protected Class<? extends Checkable> checkableClass = Checkable.class;
    protected final Map<Integer, Checkable> checkables = new LinkedHashMap<>();

    public BaseCheckableListLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public BaseCheckableListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public BaseCheckableListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * Only views of this class count as checkable items; set it before adding the items.
     */
    public void setCheckableViewClass(Class<? extends Checkable> checkableClass) {
        this.checkableClass = checkableClass;
    }

    /**
     * Registers the view if it is a checkable item, else looks into its children.
     */
    protected abstract void parseChild(View view);

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        parseChild(child);
    }

    @Override
    public void onViewRemoved(View child) {
        forget(child);
        super.onViewRemoved(child);
    }

    private void forget(View view) {
        if (checkables.get(view.getId()) == view) {
            checkables.remove(view.getId());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                forget(group.getChildAt(i));
            }
        }
    }
}
