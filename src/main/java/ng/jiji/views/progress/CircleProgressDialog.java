package ng.jiji.views.progress;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import ng.jiji.app.views.progress.RoundProgressBar;

/**
 * Modal dialog with a round progress bar that shows its percentage.
 */
public class CircleProgressDialog extends Dialog {

    private final RoundProgressBar progressBar;

    public CircleProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressBar = new RoundProgressBar(context);
        progressBar.setDrawText(true);
        setContentView(progressBar);
        setCancelable(false);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Moves the bar from where it is to percent (0-100) over duration ms.
     */
    public void animateProgress(int percent, long duration) {
        progressBar.setProgressAnimated(percent / 100f, duration);
    }
}
