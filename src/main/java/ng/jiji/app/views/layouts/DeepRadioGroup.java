/*
 * Makes checkable descendants at any depth behave as one radio group: clicking any of them checks
 * it and unchecks all others through check. checkedId holds the selected view id, -1 for none;
 * check notifies the listener, clearCheck does not.
 */
package ng.jiji.app.views.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import java.util.Map;

public class DeepRadioGroup extends BaseCheckableListLayout
        implements IRadioGroup, View.OnClickListener {

    private IOnCheckedChangeListener listener;
    private int checkedId = -1;

    public DeepRadioGroup(Context context) {
        super(context);
    }

    public DeepRadioGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeepRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onViewRemoved(View child) {
        Checkable cc = checkables.get(child.getId());
        // The map entry is dropped only when the removed view itself is the one stored under its
        // id, so a different view sharing that id stays registered.
        if (cc == child) {
            checkables.remove(child.getId());
        }
        if (child.getId() == checkedId) {
            checkedId = -1;
        }
        super.onViewRemoved(child);
    }

    @Override
    protected void parseChild(View view) {
        if (checkableClass.isInstance(view)) {
            checkables.put(view.getId(), (Checkable) view);
            view.setOnClickListener(this);
        } else if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i ++) {
                parseChild(group.getChildAt(i));
            }
        }
    }

    /**
     * A RadioButton toggles itself before its click listener runs, so re-checking checkedId
     * restores the previous selection when the group is disabled.
     */
    @Override
    public void onClick(View view) {
        // when disabled, re-apply the current selection
        check(isEnabled() ? view.getId() : checkedId);
    }

    @Override
    public void check(int id) {
        checkedId = id;
        Object tag = null;
        // For example, check(-1), or an id no view has, unchecks every view and still fires the
        // listener with a null tag and checked true.
        for (Map.Entry<Integer, Checkable> en : checkables.entrySet()) {
            if (en.getKey() == id) {
                en.getValue().setChecked(true);
                tag = ((View)en.getValue()).getTag();
            } else {
                en.getValue().setChecked(false);
            }
        }
        if (listener != null) {
            listener.onCheckedChanged(id, tag, true);
        }
    }

    @Override
    public void clearCheck() {
        checkedId = -1;
        for (Checkable cc : checkables.values()) {
            cc.setChecked(false);
        }
    }

    @Override
    public int getCheckedId() {
        return checkedId;
    }

    @Override
    public void setOnCheckedChangeListener(IOnCheckedChangeListener listener) {
        this.listener = listener;
    }
}
