package ng.jiji.views.fields.output;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.views.fields.SimpleInputView;
import ng.jiji.app.views.fields.ValueState;

/**
 * A form row that only shows text (the field's label); nothing is entered in it.
 */
public class LabelFieldView extends SimpleInputView {

    private TextView labelView;

    public LabelFieldView(Context context) {
        super(context);
    }

    public LabelFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelFieldView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int layoutRes() {
        return R.layout.view_output_label;
    }

    @Override
    public void initSubviews(Context context) {
        super.initSubviews(context);
        labelView = findViewById(R.id.label);
    }

    @Override
    public void showLabel(CharSequence label) {
        labelView.setText(label);
    }

    @Override
    public void showFieldState(ValueState state) {
        // a label has no value to judge
    }

    @Override
    public void clearValue() {
        // a label has no value to clear
    }
}
