/*
 * Shows progress and asks the API for the advert by guid. In the callback it dismisses progress
 * and opens the advert page, but only if the view is still live and the reply carries a positive
 * id.
 */
package ng.jiji.app.deeplinks;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.ui.advert.AdvertFragment;
import ng.jiji.app.windows.main.IMainContainerView;

/**
 * A link to an advert by its guid (the site's links carry no advert id): finds the advert and
 * opens its page.
 */
public class DeeplinkFindAdvertByGUIDTask {

	static void openAdvertByGUID(@NonNull IMainContainerView view, String guid) {
		view.progressShow(R.string.loading);
		// Only a weak reference reaches the callback, so a closed screen can be collected while
		// the request is pending.
		final WeakReference<IMainContainerView> viewRef = new WeakReference<>(view);
		JijiApp.app().getApi().advert(
				guid,
				AdItemReferral.DIRECT.getName(),
				"0",
				null,
				JijiApp.app().getSessionManager().getUTMs(),
				JijiApp.app().getGlobalViewsTracker().getViewedAdvertsCount(),
				(result, status) -> {
					IMainContainerView currentView = viewRef.get();
					DeeplinkProcessOneTimeLoginLinkTask.dismissProgress(currentView);
					if (currentView == null || currentView.isFinishing()) {
						return;
					}
					if (currentView.handleError(status, result) || result == null) {
						return;
					}
					// A reply without an id yields -1, which, like 0, opens nothing. Progress is
					// already gone, so the user sees no further message.
					long advertId = result.optLong("id", -1);
					if (advertId > 0) {
						currentView.getRouter().open(AdvertFragment.Companion.makePageRequest(
								advertId, "", AdItemReferral.DIRECT.getName(), 0, null, null, null));
					}
				});
	}
}
