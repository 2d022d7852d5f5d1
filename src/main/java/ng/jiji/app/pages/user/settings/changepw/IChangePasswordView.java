/*
 * Declares the screen actions the change-password presenter drives: binding three password fields,
 * scrolling to an invalid one, showing or hiding progress, showing the success text and opening
 * password recovery.
 */
package ng.jiji.app.pages.user.settings.changepw;

import java.util.List;

import ng.jiji.app.common.page.base.view.IBasePageView;
import ng.jiji.app.fields.fields.InputStringField;

interface IChangePasswordView extends IBasePageView, ng.jiji.base.view.IBaseView {
    void showFields(
            InputStringField oldPassword,
            InputStringField newPassword,
            InputStringField newPasswordRetype
    );

    void openForgotPassword();

    void showInvalidFields(List<InputStringField> invalidFields);

    void showProgress(int message);

    void hideProgress();

    void showPasswordChanged(CharSequence message);
}
