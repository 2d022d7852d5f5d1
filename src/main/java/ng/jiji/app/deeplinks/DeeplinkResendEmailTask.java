package ng.jiji.app.deeplinks;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.DeeplinkTaskRequest;
import ng.jiji.app.windows.main.IMainContainerView;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;

/**
 * The link that asks to send the email confirmation letter again: sends it and tells the user.
 */
public class DeeplinkResendEmailTask {

	static void resendEmail(@NonNull IMainContainerView view, DeeplinkTaskRequest taskRequest) {
		final WeakReference<IMainContainerView> viewRef = new WeakReference<>(view);
		JijiApp.app().getApi().resendEmail((result, status) -> {
			IMainContainerView currentView = viewRef.get();
			if (currentView == null || currentView.isFinishing()) {
				return;
			}
			// A server message is shown as it is; an OK without one gets the standard text.
			if (status == Status.S_OK && result != null && "ok".equals(JSON.optString(result, "status"))) {
				if (!result.isNull("message")) {
					currentView.showAlert(JSON.optString(result, "message", "OK"));
				} else {
					currentView.showInstantMessage(1000, R.string.confirmation_email_was_resent);
				}
			} else {
				currentView.showInstantMessage(1000, R.string.failed_to_resend_confirmation_email);
			}
		});
	}
}
