/*
 * Shows a field's options as radio buttons inside a DeepRadioGroup. showAllValues rebuilds the
 * buttons from (id, text) pairs, using each option id as the button's view id, and when the group
 * reports a button checked, that id goes to the listener. A separate loading view is shown or
 * hidden by showLoadingState, and an invalid value marks the label. initSubviews assigns the
 * label, group and loading view, so it must run before the other methods.
 */
package ng.jiji.views.fields.select.radio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.util.Pair;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.views.fields.OnValueChangedListener;
import ng.jiji.app.views.fields.SimpleInputView;
import ng.jiji.app.views.fields.ValueState;
import ng.jiji.app.views.fields.select.radio.IRadioFieldView;
import ng.jiji.app.views.layouts.DeepRadioGroup;

/**
 * All options of a field as radio buttons (each button's id is its option id); the option chosen
 * goes to the listener.
 */
public class RadioGroupInputView extends SimpleInputView implements IRadioFieldView {

    private TextView labelView;
    private DeepRadioGroup group;
    private View loading;
    private OnValueChangedListener<Integer> listener;

    public RadioGroupInputView(Context context) {
        super(context);
    }

    public RadioGroupInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioGroupInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int layoutRes() {
        return R.layout.view_input_radio_options;
    }

    @Override
    public void initSubviews(Context context) {
        super.initSubviews(context);
        labelView = findViewById(R.id.label);
        loading = findViewById(R.id.loading);
        group = findViewById(R.id.radiogroup);
        // RadioButton is passed as the checkable class, matching the buttons that showAllValues
        // inflates.
        group.setCheckableViewClass(RadioButton.class);
        group.setOnCheckedChangeListener((id, tag, checked) -> {
            // Events with checked false are dropped, so only a newly chosen id reaches the
            // listener.
            if (listener != null && checked) {
                listener.onValueChanged(id);
            }
        });
    }

    @Override
    public void showAllValues(List<Pair<Integer, String>> values, int selectedId) {
        // Old buttons go first so repeated calls replace the options instead of appending; a null
        // list leaves the group empty.
        group.removeAllViews();
        if (values == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (Pair<Integer, String> value : values) {
            RadioButton button = (RadioButton) inflater.inflate(R.layout.view_input_radio_button, group, false);
            // Option ids become view ids, so they are what the listener receives; a null id would
            // throw when unboxed.
            button.setId(value.first);
            button.setText(value.second);
            // The Integer is unboxed to compare with the int, so equal ids match by value; if
            // selectedId matches no option, no button starts checked.
            button.setChecked(value.first == selectedId);
            group.addView(button);
        }
    }

    @Override
    public void setListener(OnValueChangedListener<Integer> listener) {
        this.listener = listener;
    }

    @Override
    public void showLoadingState(boolean isLoading) {
        // GONE hides the loading view without leaving space for it.
        loading.setVisibility(isLoading ? VISIBLE : GONE);
    }

    @Override
    public void showLabel(CharSequence label) {
        labelView.setText(label);
    }

    @Override
    public void showFieldState(ValueState state) {
        // The label carries the INVALID mark, not the buttons.
        labelView.setActivated(state == ValueState.INVALID);
    }

    @Override
    public void clearValue() {
        // Only the selection is cleared; the option buttons stay.
        group.clearCheck();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The group is enabled or disabled too, since this container's setEnabled doesn't reach
        // its children.
        group.setEnabled(enabled);
    }
}
