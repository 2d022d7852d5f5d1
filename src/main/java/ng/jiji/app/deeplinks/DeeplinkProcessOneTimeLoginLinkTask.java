/*
 * Routes deep links that arrive as one-time-login URIs. processOneTimeLoginLink reads the first
 * and last path segments and then opens a web page, starts account deactivation, or performs a
 * one-time login. For a login, it compares the profile held before the request with the one held
 * after it. performOneTimeLogin and deactivateAccount both show progress, fetch the URL through
 * the app API, and finish in ProfileManager (checkSession or logout). Each then hides progress
 * through dismissProgress and hands a NetworkResponse to its callback. The alert and navigation
 * callbacks look the view up through a WeakReference and re-check isFinishing before touching it.
 */
package ng.jiji.app.deeplinks;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.List;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.NavigateCallbacks;
import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.model.Profile;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.ui.settings.email.EmailFragment;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.app.windows.main.IMainContainerView;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.utils.interfaces.IBaseRequestCallback;
import ng.jiji.utils.interfaces.Status;

public class DeeplinkProcessOneTimeLoginLinkTask {

	/**
	 * Opens the whole incoming link, not its url query parameter, as an in-app web page titled
	 * with the change_password string. It does nothing when the view is null or finishing.
	 */
	private static void processChangePassword(@NonNull IMainContainerView view, @NonNull String link) {
		if (view == null || view.isFinishing()) {
			return;
		}

		// open the link as a web page
		view.getRouter().open(RequestBuilder.makeLinkedWebPage(link, view.getApplicationContext().getString(R.string.change_password)));
	}


	/**
	 * Requests the full link through getSiteUrl. For an accepted reply, it asks
	 * ProfileManager.checkSession to refresh the session and reports "ok" only when that ends with
	 * Status.S_OK, otherwise a response with a null body. Any other reply is handed to the
	 * callback unchanged.
	 */
	private static void performOneTimeLogin(@NonNull IMainContainerView view,
											@NonNull Uri linkUri,
											@NonNull IBaseRequestCallback<String> callback) {
		if (!view.isFinishing()) {
			view.progressShow(R.string.loading);
		}

		// Held weakly so the pending request does not keep the view reachable. get() may return
		// null by the time the reply comes, and dismissProgress accepts that.
		WeakReference<IMainContainerView> mainContainerViewWeakReference = new WeakReference<>(view);

		JijiApp.app().getApi().getSiteUrl(linkUri.toString(), response -> {
			try {
				// Either condition counts as accepted. A reply with isSuccess false but status 302
				// still leads to the session check; only an unsuccessful reply with status 400 or
				// above skips it.
				if (response.isSuccess() || response.getStatusCode() < 400) {
					ProfileManager.instance.checkSession((NavigateCallbacks) mainContainerViewWeakReference.get(), (inputString, status) -> {
						dismissProgress(mainContainerViewWeakReference.get());
						callback.onResult(new NetworkResponse<>(status == Status.S_OK ? "ok" : null));
					});
					// Returning here keeps the fall-through below from delivering the raw response
					// as a second result.
					return;
				}
			} catch(Exception e) {
				// The exception is only logged, then control falls through, so progress is still
				// hidden and the callback receives the raw response.
				JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
			}

			dismissProgress(mainContainerViewWeakReference.get());
			callback.onResult(response);
		});
	}

	/**
	 * A first segment of "otl" marks a one-time login link. Otherwise the last segment picks
	 * deactivation, password change or a generic web page.
	 */
	static void processOneTimeLoginLink(@NonNull IMainContainerView view, Uri uri) {
		List<String> pathSegments = uri.getPathSegments();
		// With no segments, both values are empty, which matches neither "otl" nor any switch
		// case, so the link opens as a web page. With a single segment such as /otl, path1 and
		// path2 are both "otl".
		String path1 = pathSegments.size() > 0 ? pathSegments.get(0) : "";
		String path2 = pathSegments.size() > 0 ? pathSegments.get(pathSegments.size() - 1) : "";

		final WeakReference<IMainContainerView> mainContainerViewWeakReference = new WeakReference<>(view);

		if ("otl".equals(path1)) {
			// Snapshot taken before login, compared with profile2 once the session check has run.
			final Profile profile = ProfileManager.instance.getProfile();
			String redirectLink = uri.getQueryParameter("url");
			// A redirect containing change-password.html or account-deactivate.html is handled
			// like the matching plain path, before any login, and the whole link is passed on
			// rather than the redirect.
			if(redirectLink != null) {
				if(redirectLink.contains("change-password.html")) {
					processChangePassword(view, uri.toString());
					return;
				}

				if(redirectLink.contains("account-deactivate.html")) {
					processDeactivateAccount(view, uri.toString());
					return;
				}
			}

			performOneTimeLogin(view, uri, response -> {
				final IMainContainerView currentView = mainContainerViewWeakReference.get();
				if (currentView == null || currentView.isFinishing()) {
					return;
				}

				if (!response.isSuccess()) {
					// show error alert
					SmallDialogs.alert((Context) currentView, "Connection error! Please try again later.", R.drawable.email);
					return;
				}

				// Read after checkSession finished, so it reflects the session the login produced.
				final Profile profile2 = ProfileManager.instance.getProfile();

				// Signed out before the link: report completion. If there is still no profile,
				// logout is called anyway with an empty callback.
				if (profile == null) {
					SmallDialogs.alert((Context) currentView, "Verification has been completed successfully!", R.drawable.email);
					if (profile2 == null) {
						ProfileManager.instance.logout(currentView, response12 -> {
						});
					}
				} else {
					// A profile existed before but not after: tell the user, log out and reset
					// navigation to home with history cleared.
					if (profile2 == null) {
						SmallDialogs.alert((Context) currentView, "You have signed out of account!", R.drawable.email);
						ProfileManager.instance.logout(currentView, response1 -> {
						});
						currentView.getRouter().openWithAnim(RequestBuilder.makeHome(), NavigationParams.CLEAR_HISTORY());
					} else if (profile2.getEmailConfirmed() && !profile.getEmailConfirmed()) {
						// Confirmation went from false to true. Profile-related screens are
						// replaced by the profile home, the email screen is reloaded, and any
						// other screen stays as it is.
						SmallDialogs.alert((Context) currentView, "Email has been confirmed successfully!", R.drawable.email);
						int layout = currentView.getRouter().currentRequest().layout;
						if (layout == R.layout.fragment_my_ads || layout == R.layout.fragment_personal_details
								|| layout == R.layout.fragment_settings
								|| layout == R.layout.fragment_profile_home_v2) {
							currentView.getRouter().openWithAnim(RequestBuilder.makeProfileHome(), NavigationParams.REPLACE());
						} else if (layout == R.layout.fragment_email) {
							currentView.getRouter().openWithAnim(EmailFragment.Companion.makePageRequest(), NavigationParams.REPLACE());
						}
					} else {
						// Signed in both before and after with no newly confirmed email.
						SmallDialogs.alert((Context) currentView, "Verification has been completed successfully!", R.drawable.email);
					}
				}
			});
			// Keeps an "otl" link from also reaching the path switch below.
			return;
		}

		// Exact match on the last segment. For example, /user/account-deactivate.html goes to
		// deactivation, while anything else opens in a page titled "Action is required".
		switch (path2) {
			case "account-deactivate.html":
				processDeactivateAccount(view, uri.toString());
				break;
			case "change-password.html":
				processChangePassword(view, uri.toString());
				break;
			default:
				// open web view
				view.getRouter().open(RequestBuilder.makeLinkedWebPage(uri.toString(), "Action is required"));
				break;
		}
	}

	/**
	 * Loads the deactivation URL. On an accepted reply it logs out through ProfileManager and
	 * reports "ok"; otherwise it passes the reply on as is.
	 */
	private static void deactivateAccount(@NonNull IMainContainerView view,
										  @NonNull String accountDeactivateUrl,
										  @NonNull IBaseRequestCallback<String> callback) {
		if (!view.isFinishing()) {
			view.progressShow(R.string.account_deactivation);
		}

		WeakReference<IMainContainerView> mainContainerViewWeakReference = new WeakReference<>(view);

		JijiApp.app().getApi().getSiteUrl(accountDeactivateUrl, response -> {
			// The same acceptance rule as performOneTimeLogin: failure only when the reply is
			// unsuccessful and its status is 400 or above.
			if (!response.isSuccess() && response.getStatusCode() >= 400) {
				dismissProgress(mainContainerViewWeakReference.get());
				callback.onResult(response);
				return;
			}

			// Progress stays up until logout completes, and the result is "ok" whatever logout
			// returns.
			ProfileManager.instance.logout(view, response1 -> {
				dismissProgress(mainContainerViewWeakReference.get());
				callback.onResult(new NetworkResponse<>("ok"));
			});
		});
	}

	/**
	 * Shows a success or connection-error alert only if the view still exists and is not
	 * finishing. Only success resets navigation to home with history cleared.
	 */
	private static void processDeactivateAccount(@NonNull IMainContainerView view, @NonNull String link) {
		final WeakReference<IMainContainerView> mainContainerViewWeakReference = new WeakReference<>(view);

		deactivateAccount(view, link, response -> {
			final IMainContainerView currentView = mainContainerViewWeakReference.get();
			if (currentView == null || currentView.isFinishing()) {
				return;
			}

			SmallDialogs.alert((Context) currentView, response.isSuccess() ? "Your account has been deactivated!"
					: "Connection error! Please try again later.", R.drawable.delete_account);

			if (response.isSuccess()) {
				currentView.getRouter().openWithAnim(RequestBuilder.makeHome(), NavigationParams.CLEAR_HISTORY());
			}
		});
	}

	/**
	 * Accepts null because callers pass WeakReference.get() results. Exceptions from progressHide
	 * are printed and not rethrown, so the callback that follows still runs.
	 */
	static void dismissProgress(IMainContainerView view) {
		try {
			if (view != null && !view.isFinishing()) {
				view.progressHide();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
