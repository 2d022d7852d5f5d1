package ng.jiji.views.fields.group;

import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.app.views.fields.IFieldViewPickerDelegate;

/**
 * Field view of a group of values edited elsewhere: it shows their summary, and a tap opens the
 * delegate's editor.
 */
public interface IGroupFieldView extends IFieldView {

    void setDelegate(IFieldViewPickerDelegate delegate);

    void showValue(String summary);
}
