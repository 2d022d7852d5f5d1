/*
 * Shows a group field as a label plus a tappable value line holding the group's summary, or the
 * placeholder hint while that line is empty. The values are edited elsewhere: a tap on the value
 * line calls the delegate's openPicker, and the new summary comes back through showValue.
 * initSubviews assigns both text views, so it must run before any show method.
 */
package ng.jiji.views.fields.group;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.views.fields.IFieldViewPickerDelegate;
import ng.jiji.app.views.fields.SimpleInputView;
import ng.jiji.app.views.fields.ValueState;
import ng.jiji.utils.texts.TextUtils;

/**
 * Shows the summary of a group's values (or the placeholder); a tap opens the delegate's editor.
 */
public class GroupInputView extends SimpleInputView implements IGroupFieldView {

    private TextView labelView;
    private TextView valueView;
    private IFieldViewPickerDelegate delegate;

    public GroupInputView(Context context) {
        super(context);
    }

    public GroupInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int layoutRes() {
        return R.layout.view_input_picker;
    }

    @Override
    public void initSubviews(Context context) {
        super.initSubviews(context);
        labelView = findViewById(R.id.label);
        valueView = findViewById(R.id.value);
        // The tap lands on the child view, so this container's isEnabled is checked here; taps
        // while disabled or before setDelegate do nothing.
        valueView.setOnClickListener(v -> {
            if (isEnabled() && delegate != null) {
                delegate.openPicker();
            }
        });
    }

    @Override
    public void setDelegate(IFieldViewPickerDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void showValue(String summary) {
        // The summary is parsed as HTML so markup in it renders; null skips parsing and empties
        // the line, letting the hint show.
        valueView.setText(summary == null ? null : TextUtils.html(summary));
    }

    @Override
    public void showLabel(CharSequence label) {
        labelView.setText(label);
    }

    @Override
    public void showPlaceholder(CharSequence placeholder) {
        valueView.setHint(placeholder);
    }

    @Override
    public void showFieldState(ValueState state) {
        // Only INVALID marks the value line; any other state clears the mark.
        valueView.setActivated(state == ValueState.INVALID);
    }

    @Override
    public void clearValue() {
        // Emptying the text brings the placeholder hint back.
        valueView.setText(null);
    }
}
