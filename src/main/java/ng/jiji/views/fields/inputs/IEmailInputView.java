package ng.jiji.views.fields.inputs;

import java.util.Collection;

import ng.jiji.app.views.fields.inputs.IInputFieldView;

/**
 * Text field for an email address that can suggest the addresses known on the device.
 */
public interface IEmailInputView extends IInputFieldView {

    void setKnownEmails(Collection<String> emails);
}
