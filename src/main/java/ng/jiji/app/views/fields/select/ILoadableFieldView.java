package ng.jiji.app.views.fields.select;

import androidx.annotation.DrawableRes;

import ng.jiji.app.views.fields.IFieldView;

/**
 * A field view whose values load in the background; it shows a loading state meanwhile.
 */
public interface ILoadableFieldView extends IFieldView {

	void showLoadingState(boolean isLoading);

	/**
	 * Views without an icon slot ignore it.
	 */
	default void setStartIcon(@DrawableRes int icon) {
	}
}
