package ng.jiji.app.views.edittext;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ScrollView;

/**
 * A MaterialEditText that tells its FocusHandler about each real change in focus and what caused
 * it: an outside request, the Done action or the Back key. Done and Back both move focus up to an
 * ancestor layout, so the field loses focus without touching another input. prevHasFocus holds the
 * state last reported, which keeps one loss from being reported twice.
 */
public class MaterialEditTextFocusHandled extends MaterialEditText implements FocusableEdit {

    /**
     * The focus state last sent to the listener. updateFocus compares against it to drop repeated
     * events.
     */
    private boolean prevHasFocus = false;
    private FocusHandler focusListener;

    public MaterialEditTextFocusHandled(Context context) {
        super(context);
        setup();
    }

    public MaterialEditTextFocusHandled(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public MaterialEditTextFocusHandled(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    void setup() {
        // Makes the keyboard show a Done action; only that action code triggers the focus handoff
        // in onEditorAction.
        setShowSoftInputOnFocus(true);
        setImeOptions(EditorInfo.IME_ACTION_DONE);
        setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateFocus(focused, FocusChangingAction.EXTERNAL_FOCUS_REQUEST);
    }

    @Override
    public void onEditorAction(int actionCode) {
        super.onEditorAction(actionCode);
        if (actionCode == EditorInfo.IME_ACTION_DONE) {
            // The listener is told first, so the later onFocusChanged(false) finds prevHasFocus
            // already false and stays silent.
            updateFocus(false, FocusChangingAction.DONE_KEY_PRESSED);
            setFocusOnParentView();
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Checked in onKeyPreIme so Back is seen before the keyboard closes. The ACTION_UP half is
        // ignored, and the event still goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            updateFocus(false, FocusChangingAction.BACK_PRESSED);
            setFocusOnParentView();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    private void updateFocus(boolean focused, FocusChangingAction action) {
        // Example: focus false→true reports EXTERNAL_FOCUS_REQUEST; a second true does nothing.
        if (prevHasFocus != focused) {
            prevHasFocus = focused;
            if (focusListener != null) {
                focusListener.focusChanged(focused, action);
            }
        }
    }

    private void setFocusOnParentView() {
        if (getParent() == null || !(getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) getParent();
        // The walk goes up at most 10 levels. It stops early at an ancestor that is focusable in
        // touch mode or at android.R.id.content. It halts below any ScrollView, so the focus
        // request never lands on the scroll container.
        int iterationCount = 10;
        // Traverse back to the first parent where requestFocus is accepted.
        while (viewGroup.getParent() instanceof ViewGroup && !(viewGroup.getParent() instanceof ScrollView)) {
            viewGroup = (ViewGroup) viewGroup.getParent();
            iterationCount--;
            if (viewGroup.isFocusableInTouchMode() || viewGroup.getId() == android.R.id.content || iterationCount <= 0) {
                break;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            viewGroup.setDefaultFocusHighlightEnabled(false);
        }
        // The chosen ancestor is made touch-mode focusable so that requestFocus is accepted and
        // pulls focus off the field.
        viewGroup.setFocusableInTouchMode(true);
        viewGroup.requestFocus();
    }

    @Override
    public void setFocusListener(FocusHandler listener) {
        focusListener = listener;
    }
}
