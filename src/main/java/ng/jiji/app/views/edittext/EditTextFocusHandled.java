/*
 * An AppCompat edit text that reports focus gain and loss to a FocusHandler, tagged with the
 * cause: an outside focus change, the IME Done action, or Back. On Done or Back it moves focus to
 * an ancestor view group, which takes focus off the field and ends editing. hasFocus holds the
 * last state reported, so a loss already reported for Done or Back is not reported again when the
 * later onFocusChanged(false) arrives.
 */
package ng.jiji.app.views.edittext;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ScrollView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatEditText;

import ng.jiji.app.R;

public class EditTextFocusHandled extends AppCompatEditText implements FocusableEdit {
    /**
     * Last focus state passed to the listener, not the view's real focus. It lets setFocused drop
     * repeated reports.
     */
    private boolean hasFocus = false;
    private FocusHandler mListener;

    public EditTextFocusHandled(Context context) {
        super(context);
        setup(context);
    }

    public EditTextFocusHandled(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public EditTextFocusHandled(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    void setup(Context context) {
        // Sets the IME action to Done with a visible label, so the keyboard sends the action that
        // onEditorAction handles.
        setHintTextColor(AppCompatResources.getColorStateList(context, R.color.hint_color_sel));
        setShowSoftInputOnFocus(true);
        setImeOptions(EditorInfo.IME_ACTION_DONE);
        setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE);
    }

    @Override
    public void onEditorAction(int actionCode) {
        super.onEditorAction(actionCode);
        // Reports the loss before the parent takes focus, so the listener sees DONE_KEY_PRESSED
        // rather than EXTERNAL_FOCUS_REQUEST.
        if (actionCode == EditorInfo.IME_ACTION_DONE) {
            setFocused(false, FocusChangingAction.DONE_KEY_PRESSED);
            setFocusOnParentView();
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setFocused(focused, FocusChangingAction.EXTERNAL_FOCUS_REQUEST);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Runs before the IME consumes Back. Only the key-down is handled, so one press gives one
        // report, and super still runs its normal Back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setFocused(false, FocusChangingAction.BACK_PRESSED);
            setFocusOnParentView();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    private void setFocused(boolean focus, FocusChangingAction action) {
        // A change is reported only when it differs from the last report. For example, Done
        // reports false, and the onFocusChanged(false) that follows is ignored.
        if (hasFocus != focus) {
            hasFocus = focus;
            if (mListener != null) {
                mListener.focusChanged(focus, action);
            }
        }
    }

    private void setFocusOnParentView() {
        if (getParent() == null || !(getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) getParent();
        // Limits the climb to 10 ancestors. The walk also stops at a view group that already takes
        // touch-mode focus or at the content root. It never steps into a ScrollView, so the
        // ScrollView's direct child is used instead.
        int iterationCount = 10;
        // Traverse back to the first parent where requestFocus is accepted.
        while (viewGroup.getParent() instanceof ViewGroup && !(viewGroup.getParent() instanceof ScrollView)) {
            viewGroup = (ViewGroup) viewGroup.getParent();
            iterationCount--;
            if (viewGroup.isFocusableInTouchMode() || viewGroup.getId() == android.R.id.content || iterationCount <= 0) {
                break;
            }
        }
        // Stops the newly focused parent from drawing the default focus highlight, which is
        // available from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            viewGroup.setDefaultFocusHighlightEnabled(false);
        }
        // Forcing touch-mode focusability lets requestFocus succeed on a plain layout.
        viewGroup.setFocusableInTouchMode(true);
        viewGroup.requestFocus();
    }

    @Override
    public void setFocusListener(FocusHandler listener) {
        mListener = listener;
    }
}
