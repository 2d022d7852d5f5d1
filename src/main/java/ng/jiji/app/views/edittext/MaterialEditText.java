package ng.jiji.app.views.edittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.views.fields.ValueState;

/**
 * Edit text in a rounded frame with a floating label above the text, a placeholder while empty, a
 * value state (the frame turns red when invalid, a check mark shows when valid) and an optional
 * character counter.
 */
public class MaterialEditText extends AppCompatEditText {

    private CharSequence floatingLabelText;
    private CharSequence placeholderText;
    private boolean floatingLabelShown = true;
    private ValueState state = ValueState.UNKNOWN;
    private boolean showOkMark = true;
    private boolean showClearButton;
    private CharSequence textLeft;
    private int basePaddingLeft;
    private boolean highlightable;
    private boolean compact;
    private int normalBackgroundColor;
    private String charCounterText;
    private ValueState charCounterState = ValueState.UNKNOWN;
    private boolean simpleValidator;

    private GradientDrawable frame;
    private Paint labelPaint;
    private Paint markPaint;
    /** watchers added from outside, which setText(text, false) keeps quiet */
    private List<TextWatcher> watchers;

    public MaterialEditText(Context context) {
        super(context);
        init(context);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        watchers = new ArrayList<>();
        normalBackgroundColor = ContextCompat.getColor(context, R.color.white);
        frame = new GradientDrawable();
        frame.setCornerRadius(dp(8));
        setBackground(frame);
        setPadding(dp(12), dp(20), dp(12), dp(8));

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(dp(2));
        markPaint.setStrokeCap(Paint.Cap.ROUND);
        updateLook();
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private int color(int res) {
        return ContextCompat.getColor(getContext(), res);
    }

    public void setPlaceholderText(CharSequence placeholder) {
        placeholderText = placeholder;
        updateHint();
    }

    public void setFloatingLabelText(CharSequence label) {
        floatingLabelText = label;
        updateHint();
        invalidate();
    }

    public void showFloatingLabel(boolean show) {
        floatingLabelShown = show;
        updateHint();
        invalidate();
    }

    /**
     * While empty the field shows the placeholder, else the label as its hint.
     */
    private void updateHint() {
        setHint(placeholderText != null ? placeholderText : floatingLabelText);
    }

    /**
     * Sets the text; with notifyWatchers false the text watchers added from outside are not told,
     * so a value shown by its field does not come back to it as a user edit.
     */
    public void setText(CharSequence text, boolean notifyWatchers) {
        if (notifyWatchers || watchers == null) {
            setText(text);
            return;
        }
        List<TextWatcher> quiet = new ArrayList<>(watchers);
        for (TextWatcher w : quiet) {
            super.removeTextChangedListener(w);
        }
        setText(text);
        for (TextWatcher w : quiet) {
            super.addTextChangedListener(w);
        }
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        super.addTextChangedListener(watcher);
        // the base constructor adds its own watchers before this object is set up
        if (watchers != null) {
            watchers.add(watcher);
        }
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        super.removeTextChangedListener(watcher);
        if (watchers != null) {
            watchers.remove(watcher);
        }
    }

    public ValueState getState() {
        return state;
    }

    public void setState(ValueState state) {
        this.state = state == null ? ValueState.UNKNOWN : state;
        updateLook();
        invalidate();
    }

    /**
     * From then on the state follows the text: a filled field is valid, an empty one unknown.
     */
    public void useSimpleValidator() {
        simpleValidator = true;
        setState(length() > 0 ? ValueState.OK : ValueState.UNKNOWN);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (simpleValidator) {
            setState(length() > 0 ? ValueState.OK : ValueState.UNKNOWN);
        }
    }

    public boolean isShowOkMark() {
        return showOkMark;
    }

    public void setShowOkMark(boolean showOkMark) {
        this.showOkMark = showOkMark;
        invalidate();
    }

    /**
     * A fixed text (e.g. the currency sign) shown before the typed text.
     */
    public void setTextLeft(CharSequence text) {
        if (textLeft == null) {
            basePaddingLeft = getPaddingLeft();
        }
        textLeft = text;
        int shift = text == null ? 0 : Math.round(getPaint().measureText(text.toString())) + dp(4);
        setPadding(basePaddingLeft + shift, getPaddingTop(), getPaddingRight(), getPaddingBottom());
        invalidate();
    }

    /**
     * A cross at the end of a focused, non-empty field clears the text when tapped.
     */
    public void setShowClearButton(boolean show) {
        showClearButton = show;
        invalidate();
    }

    private boolean isClearButtonShown() {
        return showClearButton && isEnabled() && hasFocus() && length() > 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isClearButtonShown() && event.getX() >= getWidth() - getPaddingRight() - dp(24)) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setText(null);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The compact look of filter bars: a pill with the label as placeholder and no floating label.
     */
    public void setShortFilterView() {
        compact = true;
        floatingLabelShown = false;
        frame.setCornerRadius(dp(27));
        setPadding(dp(12), dp(8), dp(12), dp(8));
        updateLook();
        invalidate();
    }

    /**
     * A valid value then also fills the frame with the highlight color.
     */
    public void setHighlightableState() {
        highlightable = true;
        updateLook();
    }

    public void setNormalBackgroundColor(int color) {
        normalBackgroundColor = color;
        updateLook();
    }

    /**
     * Shows a counter such as "4/10" under the text, red when the state is invalid.
     */
    public void showCharCounter(String text, ValueState state) {
        charCounterText = text;
        charCounterState = state;
        invalidate();
    }

    private void updateLook() {
        boolean highlighted = highlightable && state == ValueState.OK;
        int stroke;
        if (state == ValueState.INVALID) {
            stroke = color(R.color.red);
        } else if (highlighted || (state == ValueState.OK && hasFocus())) {
            stroke = color(R.color.green);
        } else {
            stroke = color(R.color.neutral30);
        }
        frame.setStroke(dp(1), stroke);
        frame.setColor(highlighted ? color(R.color.primary5) : normalBackgroundColor);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (frame != null) {
            updateLook();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getScrollX() + getPaddingLeft();
        int right = getScrollX() + getWidth() - getPaddingRight();
        if (floatingLabelShown && !compact && floatingLabelText != null && length() > 0) {
            labelPaint.setColor(state == ValueState.INVALID ? color(R.color.red) : color(R.color.text_secondary));
            canvas.drawText(floatingLabelText.toString(), left, getScrollY() + dp(15), labelPaint);
        }
        if (textLeft != null) {
            getPaint().setColor(getCurrentTextColor());
            canvas.drawText(textLeft.toString(), getScrollX() + basePaddingLeft, getBaseline(), getPaint());
        }
        if (charCounterText != null && !charCounterText.isEmpty()) {
            labelPaint.setColor(charCounterState == ValueState.INVALID ? color(R.color.red) : color(R.color.text_secondary));
            float w = labelPaint.measureText(charCounterText);
            canvas.drawText(charCounterText, right - w, getScrollY() + dp(15), labelPaint);
        }
        if (isClearButtonShown()) {
            markPaint.setColor(color(R.color.text_secondary));
            float cy = getScrollY() + getHeight() / 2f;
            float cx = right - dp(8);
            canvas.drawLine(cx - dp(5), cy - dp(5), cx + dp(5), cy + dp(5), markPaint);
            canvas.drawLine(cx - dp(5), cy + dp(5), cx + dp(5), cy - dp(5), markPaint);
        } else if (showOkMark && !compact && state == ValueState.OK && length() > 0) {
            markPaint.setColor(color(R.color.green));
            float cy = getScrollY() + getHeight() / 2f;
            float x = right - dp(14);
            Path check = new Path();
            check.moveTo(x, cy);
            check.lineTo(x + dp(4), cy + dp(4));
            check.lineTo(x + dp(11), cy - dp(4));
            canvas.drawPath(check, markPaint);
        }
    }
}
