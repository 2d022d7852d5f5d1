/*
 * Measures the soft keyboard by showing an invisible popup over the activity and comparing visible
 * frames each time the popup's layout changes. The constructor sets up the popup and its layout
 * listener. start shows the popup once the content view has a window token. close drops the
 * observer before dismissing. Height reports go to the observer set through
 * setKeyboardHeightObserver.
 */
package ng.jiji.views.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Invisible popup, zero wide and full height, that resizes with the soft keyboard: the keyboard
 * height is the gap between the activity's visible bottom and the popup's.
 */
public class KeyboardHeightProvider extends PopupWindow {

    private final Activity activity;
    private final View popupView;
    private final View parentView;
    private KeyboardHeightObserver observer;

    public KeyboardHeightProvider(Activity activity) {
        super(activity);
        this.activity = activity;
        popupView = new View(activity);
        setContentView(popupView);
        // ADJUST_RESIZE makes the popup's window shrink for the keyboard, which is what moves its
        // visible bottom.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        parentView = activity.findViewById(android.R.id.content);
        // Zero width keeps the popup off any visible area, while full height lets its frame follow
        // the keyboard's top.
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupView.getViewTreeObserver().addOnGlobalLayoutListener(this::handleLayout);
    }

    /**
     * Shows the popup once the activity's views are attached to their window.
     */
    public void start() {
        // showAtLocation needs the parent's window token, which is null before the activity's
        // views are attached; start then does nothing and can be called again later.
        if (!isShowing() && parentView != null && parentView.getWindowToken() != null) {
            // Colour 0 is fully transparent.
            setBackgroundDrawable(new ColorDrawable(0));
            showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    public void close() {
        // Clearing the observer first means a layout pass during or after dismiss reports nothing.
        observer = null;
        dismiss();
    }

    public void setKeyboardHeightObserver(KeyboardHeightObserver observer) {
        this.observer = observer;
    }

    private void handleLayout() {
        if (observer == null || parentView == null) {
            return;
        }
        Rect popupFrame = new Rect();
        popupView.getWindowVisibleDisplayFrame(popupFrame);
        Rect parentFrame = new Rect();
        parentView.getWindowVisibleDisplayFrame(parentFrame);
        // Worked example: parent bottom 1920 and popup bottom 1100 give 820; if the popup's bottom
        // is lower than the parent's, the result is clamped to 0.
        int height = Math.max(0, parentFrame.bottom - popupFrame.bottom);
        observer.onKeyboardHeightChanged(height, activity.getResources().getConfiguration().orientation);
    }
}
