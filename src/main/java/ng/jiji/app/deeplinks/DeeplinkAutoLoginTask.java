package ng.jiji.app.deeplinks;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.windows.main.IMainContainerView;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

/**
 * A link with a one-time sign-in code (e.g. from a password-reset letter): signs in with the code
 * and, once the session is there, greets the user and opens the change-password page.
 */
public class DeeplinkAutoLoginTask {

	static void processAutoLogin(@NonNull IMainContainerView view, String code) {
		view.progressShow(R.string.checking_autologin_code);
		final WeakReference<IMainContainerView> viewRef = new WeakReference<>(view);
		JijiApp.app().getApi().autoLoginByCode(
				code,
				JijiApp.app().getDeviceIDProvider().getPushToken(),
				(result, status) -> {
					IMainContainerView currentView = viewRef.get();
					DeeplinkProcessOneTimeLoginLinkTask.dismissProgress(currentView);
					if (currentView == null || currentView.isFinishing()) {
						return;
					}
					if (status != Status.S_OK) {
						currentView.showInstantMessage(1000, R.string.connection_error);
						return;
					}
					// A reply without a status counts as accepted.
					if (result != null && result.has("status") && !"ok".equals(JSON.optString(result, "status"))) {
						currentView.showInstantMessage(2000, R.string.invalid_autologin_code);
						return;
					}
					ProfileManager.instance.checkSession(currentView, (session, sessionStatus) -> {
						IMainContainerView v = viewRef.get();
						if (v == null || v.isFinishing() || sessionStatus != Status.S_OK) {
							return;
						}
						v.showInstantMessage(2000, R.string.change_password_invitation_tmpl, userName(session));
						v.getRouter().open(RequestBuilder.makeSettingsChangePassword());
					});
				});
	}

	/**
	 * The first name, else the last name, else "guest".
	 */
	private static String userName(JSONObject session) {
		JSONObject settings = session != null ? session.optJSONObject("settings") : null;
		if (settings == null) {
			return "guest";
		}
		String name = JSON.optString(settings, "first_name");
		if (name == null || name.isEmpty()) {
			name = JSON.optString(settings, "last_name");
		}
		return name == null || name.isEmpty() ? "guest" : name;
	}
}
