/*
 * Tracks which checkable descendants are checked, keyed by view id, for multi-select groups nested
 * at any depth. BaseCheckableListLayout supplies checkableClass, which decides which views count,
 * and the checkables map that parseChild fills. CompoundButtons report through onCheckedChanged,
 * while other checkables are toggled by this group in onClick; both paths update checkedIds and
 * then notify the listener with the id, the view tag and the new state.
 */
package ng.jiji.app.views.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.CompoundButton;

import java.util.HashSet;
import java.util.Set;

public class DeepCheckboxGroup extends BaseCheckableListLayout
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private IOnCheckedChangeListener listener;
    /**
     * Views sharing an id share one entry in this set and one key in checkables.
     */
    private final Set<Integer> checkedIds = new HashSet<>();

    public DeepCheckboxGroup(Context context) {
        super(context);
    }

    public DeepCheckboxGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeepCheckboxGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        forgetChild(child);
    }

    private void forgetChild(View view) {
        if (checkableClass.isInstance(view)) {
            checkedIds.remove(view.getId());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                forgetChild(group.getChildAt(i));
            }
        }
    }

    @Override
    protected void parseChild(View view) {
        if (checkableClass.isInstance(view)) {
            checkables.put(view.getId(), (Checkable) view);
            if (view instanceof CompoundButton) {
                CompoundButton button = (CompoundButton) view;
                button.setOnCheckedChangeListener(this);
                // Buttons already checked when parsed are recorded without notifying the listener.
                if (button.isChecked()) {
                    checkedIds.add(view.getId());
                }
            } else {
                view.setOnClickListener(this);
                if (((Checkable)view).isChecked()) {
                    checkedIds.add(view.getId());
                }
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                parseChild(group.getChildAt(i));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (isEnabled()) {
            int id = v.getId();
            // The new state comes from checkedIds, not from the view, so a plain Checkable that
            // does not toggle itself still flips; clicks while disabled are ignored.
            boolean checked = !checkedIds.contains(id);
            if (v instanceof Checkable) {
                ((Checkable) v).setChecked(checked);
            }
            if (checked) {
                checkedIds.add(id);
            } else {
                checkedIds.remove(id);
            }
            if (listener != null) {
                listener.onCheckedChanged(id, v.getTag(), checked);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (isChecked) {
            checkedIds.add(id);
        } else {
            checkedIds.remove(id);
        }
        if (listener != null) {
            listener.onCheckedChanged(id, buttonView.getTag(), isChecked);
        }
    }

    public void uncheckAll() {
        // Clearing first still leaves listener calls: each CompoundButton that was checked fires
        // onCheckedChanged with false, which notifies the listener once per such button.
        checkedIds.clear();
        for (Checkable cc: checkables.values()) {
            cc.setChecked(false);
        }
    }

    public void setOnCheckedChangeListener(IOnCheckedChangeListener listener) {
        this.listener = listener;
    }
}
