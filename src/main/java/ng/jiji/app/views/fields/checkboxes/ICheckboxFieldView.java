/*
 * Field view showing a Boolean checked value and reporting changes of it to one listener.
 */
package ng.jiji.app.views.fields.checkboxes;

import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.app.views.fields.OnValueChangedListener;

public interface ICheckboxFieldView extends IFieldView {

	void setListener(OnValueChangedListener<Boolean> listener);

	void showValue(Boolean checked);
}
