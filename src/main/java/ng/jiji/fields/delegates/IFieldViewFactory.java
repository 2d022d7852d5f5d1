package ng.jiji.fields.delegates;

import android.view.View;

import java.util.List;

import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.fields.fields.IAttributedFormField;

/**
 * Makes the views of form fields.
 */
public interface IFieldViewFactory {

    /** The view of the field, or null when there is none for its input type. */
    IFieldView createFieldView(IAttributedFormField field);

    /**
     * Makes the view of each field and attaches the field to it; fields without a view are left
     * out of the result.
     */
    List<View> createAndBindFieldViews(List<? extends IAttributedFormField> fields);
}
