/*
 * Contract for a field view that lets the user pick several options: options arrive as integer id
 * and label pairs, the chosen ids go out as a set through the listener and come back in through
 * showValue.
 */
package ng.jiji.views.fields.select.multiselect;

import androidx.core.util.Pair;

import java.util.List;
import java.util.Set;

import ng.jiji.app.views.fields.IFieldViewPickerDelegate;
import ng.jiji.app.views.fields.OnValueChangedListener;
import ng.jiji.app.views.fields.select.ILoadableFieldView;

public interface IMultiSelectPickerFieldView extends ILoadableFieldView {
	public void setPossibleValues(List<Pair<Integer, String>> values);
	public void setListener(OnValueChangedListener<Set<Integer>> listener);
	public void setInlinePickModeEnabled(boolean inlinePick);
	public void setDelegate(IFieldViewPickerDelegate delegate);
	public void showValue(Set<Integer> values);
}
