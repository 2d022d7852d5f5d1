package ng.jiji.app.pages.settings.change_password;

import java.util.List;

import ng.jiji.app.fields.fields.InputStringField;
import ng.jiji.app.mvp.view.IBaseView;

interface IChangePasswordView extends IBaseView {

    void showFields(InputStringField<?> oldPassword, InputStringField<?> newPassword, InputStringField<?> newPasswordRetype);

    /** The server does not ask for the current password: its field is not shown. */
    void hideOldPassword();

    /**
     * May be called with an empty list, for example when no server error key matched any field.
     */
    void showInvalidFields(List<InputStringField<?>> invalidFields);

    void showProgress(int message);

    void hideProgress();

    void showPasswordChanged(CharSequence message);
}
