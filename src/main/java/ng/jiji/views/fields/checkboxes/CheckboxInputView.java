/*
 * Shows a yes/no field as a single checkbox whose text is the field's label. initSubviews assigns
 * the checkbox and wires its click listener, so it must run before any of the show or clear
 * methods, which all use that checkbox. Values pushed in through showValue or clearValue change
 * the box without notifying anyone; only a user's tap reaches the listener.
 */
package ng.jiji.views.fields.checkboxes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import ng.jiji.app.R;
import ng.jiji.app.views.fields.OnValueChangedListener;
import ng.jiji.app.views.fields.SimpleInputView;
import ng.jiji.app.views.fields.ValueState;
import ng.jiji.app.views.fields.checkboxes.ICheckboxFieldView;

/**
 * A yes/no field: one checkbox titled with the field's label; the user's taps go to the listener.
 */
public class CheckboxInputView extends SimpleInputView implements ICheckboxFieldView {

    private CheckBox checkBox;
    private OnValueChangedListener<Boolean> listener;

    public CheckboxInputView(Context context) {
        super(context);
    }

    public CheckboxInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckboxInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int layoutRes() {
        return R.layout.view_input_checkbox;
    }

    @Override
    public void initSubviews(Context context) {
        super.initSubviews(context);
        checkBox = findViewById(R.id.checkbox);
        // A click listener fires only on taps, not on setChecked, so showValue and clearValue
        // don't echo back to the listener; the value reported is the state after the tap has
        // toggled the box.
        checkBox.setOnClickListener(v -> {
            if (listener != null) {
                listener.onValueChanged(checkBox.isChecked());
            }
        });
    }

    @Override
    public void setListener(OnValueChangedListener<Boolean> listener) {
        this.listener = listener;
    }

    @Override
    public void showValue(Boolean checked) {
        // Null counts as unchecked; unboxing a null Boolean directly would throw.
        checkBox.setChecked(checked != null && checked);
    }

    @Override
    public void showLabel(CharSequence label) {
        checkBox.setText(label);
    }

    @Override
    public void showFieldState(ValueState state) {
        // Only INVALID sets the activated flag; every other state, null included, clears it.
        checkBox.setActivated(state == ValueState.INVALID);
    }

    @Override
    public void clearValue() {
        checkBox.setChecked(false);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The checkbox is disabled too, because disabling this container alone doesn't stop taps
        // on its child.
        super.setEnabled(enabled);
        checkBox.setEnabled(enabled);
    }
}
