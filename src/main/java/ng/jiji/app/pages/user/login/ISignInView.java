/*
 * Contract the presenter uses to drive the sign-in dialog: closing it, switching between sign-in
 * and sign-up wording, and showing the email and password inputs.
 */
package ng.jiji.app.pages.user.login;

import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.views.fields.IFieldView;

interface ISignInView {
    void tryDismiss();

    void displayUserRegisteredForm(boolean isUserRegistered);

    void displaySignInFields(BaseFormField<? extends IFieldView> login,
                             BaseFormField<? extends IFieldView> password);
}
