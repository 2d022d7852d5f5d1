package ng.jiji.views.fields.inputs;

import ng.jiji.app.views.fields.inputs.IInputFieldView;

/**
 * Text field for a number, whole or with a fractional part.
 */
public interface IInputNumberFieldView extends IInputFieldView {

    void setAllowFloatingPoint(boolean allow);
}
