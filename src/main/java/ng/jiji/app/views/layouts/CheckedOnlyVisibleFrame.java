/*
 * Uses the checked state as a visibility switch: checked shows the frame, unchecked hides it with
 * GONE so it takes no layout space.
 */
package ng.jiji.app.views.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.FrameLayout;

public class CheckedOnlyVisibleFrame extends FrameLayout implements Checkable {

    /**
     * Starts false, but visibility changes only through setChecked or toggle, so until then the
     * frame keeps whatever visibility the layout gave it.
     */
    private boolean isChecked = false;

    public CheckedOnlyVisibleFrame(Context context) {
        super(context);
    }

    public CheckedOnlyVisibleFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckedOnlyVisibleFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChecked(boolean checked) {
        this.isChecked = checked;
        setVisibility(checked ? VISIBLE : GONE);
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void toggle() {
        isChecked = !isChecked;
        setVisibility(isChecked ? VISIBLE : GONE);
    }
}
