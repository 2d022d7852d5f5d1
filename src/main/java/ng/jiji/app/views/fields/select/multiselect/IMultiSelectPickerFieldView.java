package ng.jiji.app.views.fields.select.multiselect;

import androidx.core.util.Pair;

import java.util.List;
import java.util.Set;

import ng.jiji.app.views.fields.IFieldViewClearbleDelegate;
import ng.jiji.app.views.fields.IFieldViewPickerDelegate;
import ng.jiji.app.views.fields.OnValueChangedListener;
import ng.jiji.app.views.fields.select.ILoadableFieldView;

/**
 * Field view for choosing several values. Each option pairs an integer id with its display text,
 * and a selection is a set of those ids.
 */
public interface IMultiSelectPickerFieldView extends ILoadableFieldView {

	void setListener(OnValueChangedListener<Set<Integer>> listener);

	void setInlinePickModeEnabled(boolean inlinePick);

	void setDelegate(IFieldViewPickerDelegate delegate);

	void setClearDelegate(IFieldViewClearbleDelegate delegate);

	/**
	 * @param possibleValues all options, or null while they are not loaded
	 * @param valueIds the chosen option ids
	 */
	void showValue(List<Pair<Integer, String>> possibleValues, Set<Integer> valueIds);
}
