package ng.jiji.app.views.fields.select.radio;

import androidx.core.util.Pair;

import java.util.List;

import ng.jiji.app.views.fields.OnValueChangedListener;
import ng.jiji.app.views.fields.select.ILoadableFieldView;

/**
 * Field view that shows all options at once and lets one be chosen.
 */
public interface IRadioFieldView extends ILoadableFieldView {

	/**
	 * @param values option id and text pairs
	 * @param selectedId the chosen id
	 */
	void showAllValues(List<Pair<Integer, String>> values, int selectedId);

	void setListener(OnValueChangedListener<Integer> listener);
}
