package ng.jiji.app.pages.settings.confirm_phone_activity;

import org.json.JSONObject;

import ng.jiji.app.fields.fields.InputStringField;
import ng.jiji.utils.interfaces.Status;

/**
 * The phone confirmation screen as ConfirmPhoneNumberPresenter drives it. isFinishing() is the
 * activity's own.
 */
public interface IConfirmPhoneNumberView {

    boolean isFinishing();

    void attachFields(InputStringField<?> smsCode);

    void showState(PhoneConfirmState viewState, String phone);

    void setLoadingState(boolean isLoading);

    void showTimer(PhoneConfirmState state, String time);

    void requestManagersHelp(String phone);

    void showSuccessMessage(String message);

    void showError(CharSequence error);

    void showInstantMessage(String message);

    void leavePage();

    void cancelConfirmPhone();

    /**
     * @return true when the status was handled here and the caller must stop
     */
    boolean handleError(Status status, JSONObject result);
}
