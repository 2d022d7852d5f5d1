/*
 * Indeterminate progress spinner tinted with the app's green colour; each constructor runs the
 * same setup after the superclass one.
 */
package ng.jiji.app.views.loaders;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import ng.jiji.app.R;

/**
 * Spinning circle shown while something loads.
 */
public class LoadingCircle extends ProgressBar {

    public LoadingCircle(Context context) {
        super(context);
        init(context);
    }

    public LoadingCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Indeterminate mode makes it spin with no progress value; the tint applies to that
        // spinning drawable.
        setIndeterminate(true);
        setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green)));
    }
}
