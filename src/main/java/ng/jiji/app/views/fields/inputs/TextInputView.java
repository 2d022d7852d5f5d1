/*
 * Wraps a single MaterialEditTextFocusHandled inside a SimpleInputView and connects it to an
 * IUserInputListener<String>. initSubviews looks up the edit text, copies a disabled state onto it
 * and registers this view as its focus listener and its text watcher. From then on, each finished
 * edit reaches the listener as a String through afterTextChanged, and each focus change reaches it
 * through focusChanged. Most other methods pass display work (label, placeholder, state, character
 * counter) straight to the edit text, so they need initSubviews to have run first.
 */
package ng.jiji.app.views.fields.inputs;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import ng.jiji.app.R;
import ng.jiji.app.views.edittext.FocusChangingAction;
import ng.jiji.app.views.edittext.FocusHandler;
import ng.jiji.app.views.edittext.MaterialEditTextFocusHandled;
import ng.jiji.app.views.fields.SimpleInputView;
import ng.jiji.app.views.fields.ValueState;

public class TextInputView extends SimpleInputView implements IInputFieldView, FocusHandler, TextWatcher {

    /**
     * Stays null until initSubviews finds it by R.id.text; the display methods and getEditText all
     * read it from here.
     */
    protected MaterialEditTextFocusHandled text;

    /**
     * Optional: every callback that forwards to it checks for null first, so events are dropped
     * while no listener is set.
     */
    protected IUserInputListener<String> onTextChangedListener;


    public TextInputView(Context context) {
        super(context);
    }

    public TextInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int layoutRes() {
        return R.layout.view_input_text;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        text.setEnabled(enabled);
    }

    protected void disableAutofill() {
        // Autofill flags exist only from API 26 (O); the null check lets this run before
        // initSubviews without any effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && text != null) {
            text.setImportantForAutofill(IMPORTANT_FOR_AUTOFILL_NO);
        }
    }

    @Override
    public void initSubviews(Context context) {
        super.initSubviews(context);
        text = findViewById(R.id.text);
        // Copies a disable applied before the subviews existed onto the edit text.
        if (!isEnabled()) {
            text.setEnabled(false);
        }
        text.setFocusListener(this);
        text.addTextChangedListener(this);
    }

    @Override
    public void showPlaceholder(CharSequence placeholder) {
        text.setPlaceholderText(placeholder);
    }

    @Override
    public void showLabel(CharSequence label) {
        text.setFloatingLabelText(label);
    }

    /**
     * Maps the value's length to a counter text and a state. With min 5 and max 20: "abc" gives
     * "3/5" INVALID, a 25-character value gives "25/20" INVALID, and "hello" gives "5/20" OK. A
     * null or empty value is INVALID with a blank counter, even when minLength is 0.
     */
    @Override
    public void showProgress(int minLength, int maxLength, String currentValue) {
        String progressText;
        ValueState state;
        if (currentValue == null || currentValue.isEmpty()) {
            state = ValueState.INVALID;
            progressText = "";
        } else if (currentValue.length() < minLength) {
            state = ValueState.INVALID;
            progressText = currentValue.length() + "/" + minLength;
        } else if (currentValue.length() > maxLength) {
            state = ValueState.INVALID;
            progressText = currentValue.length() + "/" + maxLength;
        } else {
            // Integer.MAX_VALUE means there is no upper limit, so only the bare length is shown,
            // for example "7".
            if (maxLength < Integer.MAX_VALUE) {
                state = ValueState.OK;
                progressText = currentValue.length() + "/" + maxLength;
            } else {
                state = ValueState.OK;
                progressText = String.valueOf(currentValue.length());
            }
        }
        text.showCharCounter(progressText, state);
    }

    @Override
    public void setListener(IUserInputListener<String> onTextChangedListener) {
        this.onTextChangedListener = onTextChangedListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void focusChanged(boolean focused, FocusChangingAction action) {
        if (onTextChangedListener != null) {
            onTextChangedListener.focusChanged(focused, action);
        }
    }

    @Override
    public void showValue(String value) {
        text.setText(value, false);
    }

    @Override
    public void showFieldState(ValueState state) {
        text.setState(state);
    }

    @Override
    public void clearValue() {
        // TextView.setText with null shows empty text and still fires the watcher, so the listener
        // then receives an empty string.
        text.setText(null);
    }

    @Override
    public void showError(CharSequence errorText) {
        super.showError(errorText);
        // Only a non-null error marks the field invalid; clearing the error leaves the state for
        // showFieldState to reset.
        if (errorText != null) {
            text.setState(ValueState.INVALID);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (onTextChangedListener != null) {
            // Runs after every change, whether typed or set in code; a null Editable is passed on
            // as null.
            onTextChangedListener.onValueChanged(s == null ? null : s.toString());
        }
    }

    @Override
    public void focusInput() {
        text.requestFocus();
        // Focus is requested first so that the edit text is the focused view when the keyboard is
        // asked for; SHOW_IMPLICIT asks for the keyboard without forcing it.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(text, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public EditText getEditText() {
        return text;
    }
}
