/*
 * Keeps every Checkable found among its children, searched through nested ViewGroups, in one
 * shared checked state, so the whole row acts as a single checkable item. Children are collected
 * when added and dropped when removed; setChecked and toggle push the state to each collected view
 * and then notify the listener. Collected views are made non-clickable and non-focusable, which
 * leaves taps to the holder itself.
 */
package ng.jiji.app.views.layouts;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.HashSet;
import java.util.Set;

public class CheckableHolderLayout extends LinearLayout implements Checkable {

    public interface ICheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }

    private ICheckedChangeListener listener;
    private final Set<Checkable> checkableSet = new HashSet<>();
    private boolean isChecked = false;

    public CheckableHolderLayout(Context context) {
        super(context);
        init(context);
    }

    public CheckableHolderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CheckableHolderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        parseChild(child, true);
    }

    private void parseChild(View view, boolean add) {
        // A Checkable view is taken as a whole and its own children are not searched; only
        // descendants present when the child is added are found.
        if (view instanceof Checkable) {
            Checkable cc = (Checkable)view;
            if (add) {
                // the first checkable defines the state, later ones follow it
                if (checkableSet.isEmpty()) {
                    isChecked = cc.isChecked();
                } else {
                    cc.setChecked(isChecked);
                }
                checkableSet.add(cc);
                view.setClickable(false);
                view.setFocusable(false);
            } else {
                checkableSet.remove(cc);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i --) {
                parseChild(group.getChildAt(i), add);
            }
        }

    }

    /**
     * Only RadioButton members are tinted; compound-drawable and foreground tints are applied from
     * API 23 (M) on.
     */
    public void setTintColor(ColorStateList list) {
        for (Checkable cc: checkableSet) {
            if (cc instanceof RadioButton) {
                RadioButton button = (RadioButton) cc;
                button.setBackgroundTintList(list);
                button.setButtonTintList(list);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    button.setCompoundDrawableTintList(list);
                    button.setForegroundTintList(list);
                }
            }
        }
    }

    @Override
    public void onViewRemoved(View child) {
        // Members are dropped before super runs; checkables nested in a removed group leave
        // through the recursive search of that group.
        parseChild(child, false);
        super.onViewRemoved(child);
    }

    @Override
    public void setChecked(boolean checked) {
        this.isChecked = checked;
        for (Checkable cc : checkableSet) {
            cc.setChecked(isChecked);
        }
        // The listener fires on every call, even when the state did not change.
        if (listener != null) {
            listener.onCheckedChanged(isChecked);
        }
    }

    @Override
    public boolean isChecked() {
        return this.isChecked;
    }

    @Override
    public void toggle() {
        // The holder's own flag is flipped rather than any child's state being read, so every
        // member is set to match it.
        isChecked = !isChecked;
        for (Checkable cc : checkableSet) {
            cc.setChecked(isChecked);
        }
        if (listener != null) {
            listener.onCheckedChanged(isChecked);
        }
    }

    public void setOnCheckedChangeListener(ICheckedChangeListener listener) {
        this.listener = listener;
    }
}
