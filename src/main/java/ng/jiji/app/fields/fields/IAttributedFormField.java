package ng.jiji.app.fields.fields;

import java.util.Map;

import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;

/**
 * A form field described by field params: it shows its value in an attached view, validates it and
 * shows the errors for it.
 */
public interface IAttributedFormField {

    void attachView(IFieldView view);

    void detachView();

    boolean scrollIntoView();

    String userReadableValue();

    boolean validateValue();

    void showValue();

    /**
     * Implementations reset the stored value and also clear the attached view.
     */
    void clearValue();

    IFieldParams getAttribute();

    FieldType getType();

    /**
     * Shows the error the server gave for this field, if any; true when there was one.
     */
    boolean readValidationError(Map<String, ? extends CharSequence> errors);

    /**
     * Passing null clears the shown error.
     */
    void showFieldError(CharSequence error);
}
