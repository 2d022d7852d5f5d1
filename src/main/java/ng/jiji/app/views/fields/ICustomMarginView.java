package ng.jiji.app.views.fields;

import android.view.ViewGroup;

/**
 * A field view that sets its own margins over the ones a form gives it.
 */
public interface ICustomMarginView {
	void setupMargins(ViewGroup.MarginLayoutParams params);
}
