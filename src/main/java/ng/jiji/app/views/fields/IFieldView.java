package ng.jiji.app.views.fields;

import android.view.View;

/**
 * A view that shows one form field: its label, placeholder, value state and error, and that the
 * field can enable, hide or make read-only.
 */
public interface IFieldView {

	void showLabel(CharSequence label);

	/**
	 * Views without a placeholder slot ignore it.
	 */
	default void showPlaceholder(CharSequence placeholder) {
	}

	void showError(CharSequence error);

	void showFieldState(ValueState state);

	void clearValue();

	void setViewEnabled(boolean enabled);

	void setViewReadOnly(boolean readOnly);

	void setHidden(boolean hidden);

	/**
	 * Views without appearance variants keep their look.
	 */
	default void setAppearanceSettings(AppearanceSettings settings) {
	}

	View getRootView();
}
