/*
 * Decides at launch whether the splash can be skipped. A stored unsupported-version flag routes to
 * the update screen. A missing app cookie first triggers a flags request. Missing X-Flags or stale
 * caches show the splash while AppPreCacheDataTask loads data. Otherwise the main screen opens
 * directly. A launch counter in default shared preferences makes the first complete launch show
 * the splash and shortens the minimum splash time from the third launch on. onViewInactive drops
 * the view, and every entry point returns early without one.
 */
package ng.jiji.app.windows.splash;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import java.lang.ref.WeakReference;

import javax.annotation.Nullable;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.config.HintsPrefs;
import ng.jiji.app.fcm.UtilGCM;
import ng.jiji.app.net.cookies.ICookieStore;
import ng.jiji.app.storage.managers.IDBUpdateManager;
import ng.jiji.utils.interfaces.Status;

public class SplashPresenter implements ISplashPresenter {

	/**
	 * Key of the launch counter, read by checkIfShouldShowSplash and showSplashAndLoadData.
	 */
	private static final String PREF_LAUNCHES = "total_launches";

	@Nullable
	private ISplashView view;
	private Context appContext;
	/**
	 * Stays true unless checkIfShouldShowSplash reaches the counter check, so splash paths that
	 * skip that check still animate.
	 */
	private boolean isNewUser = true;

	SplashPresenter(ISplashView view) {
		this.view = view;
		this.appContext = view.getApplicationContext();
	}
	
	@Override
	public void onViewActive(ISplashView view) {
		this.view = view;
		if (this.appContext == null) this.appContext = view.getApplicationContext();
		
	}
	
	@Override
	public void present() {
		setContentOrMoveForward();
	}
	
	
	@Override
	public void onViewInactive() {
		this.view = null;
	}
	
	
	private void setContentOrMoveForward() {
		if (this.view == null) return;

		// Checked first so that a build flagged here never loads data; only a stored value of 459
		// or more triggers the redirect.
		if (459 <= JijiApp.app().getConfigProvider().getPrefs().getAppUnsupportedVersion()) {
			this.view.goToUpdateAppActivity();
			return;
		}
		
		boolean hasCookie = false;
		boolean hasFlags = false;

		ICookieStore cookieStore = JijiApp.app().getCookieStore();
		String cookies = cookieStore.getCookiesString();
		String xFlags = cookieStore.getXFlagsHash();
		if (cookies != null && !cookies.isEmpty() && cookies.contains("app=")) {
			hasCookie = true;
		}
		if (xFlags != null && !xFlags.isEmpty()) {
			hasFlags = true;
		}

		if (hasCookie) {
			if (hasFlags) {
				if (checkIfShouldShowSplash()) {
					this.view.showInitialScreen();
					// if forced to show building splash page - load data instantly
					showSplashAndLoadData();
				} else {
					// over wise - do not wait data and move forward
                    this.view.goToMainActivity();
				}
			} else {
				// if no X-Flags - show splash with loading
				this.view.showInitialScreen();
				showSplashAndLoadData();
			}
		} else {
			// if no cookies - start loading them at first
			this.view.showInitialScreen();
			getCookieAndLoadData();
			// Logged just after the request starts; its result arrives later through the callback.
			JijiApp.app().getEventsManager().log(Event.NoCookies.INSTANCE);
		}
	}
	
	@Override
	public void getCookieAndLoadData() {
		if (this.view == null) return;
		
		// Held weakly so the callback does not keep a closed screen alive. The success path calls
		// showSplashAndLoadData, which checks the presenter's current view instead.
		final WeakReference<ISplashView> viewRef = new WeakReference<>(this.view);

		JijiApp.app().getApi().flagsNew((result, status) -> {
			if (status == Status.S_ERROR) {
				ISplashView view = viewRef.get();
				if (view != null) {
					view.showNoConnectionRetryOrCheck();
				}
			} else {
				showSplashAndLoadData();
			}
		});
	}
	
	
	private boolean checkIfShouldShowSplash() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);

		// FCM registration is checked only while a view is attached, and a false result forces the
		// splash.
		if (view != null)
			if (!UtilGCM.ensureFCMRegisteredAndSentToBackend(appContext))
				return true;
		if (!JijiApp.app().getPremiumBadgeManager().isBadgesCacheValid()) return true;
		if (JijiApp.app().getConfigProvider().getPrefs().getConfigHash() == null) return true;

        for (IDBUpdateManager manager: JijiApp.app().getDBUpdateManagers()) {
            if (manager.isDataExpired() || !manager.isDataValid())
                return true;
        }

        if (JijiApp.app().getHintsPrefs().getDeviceProfile() == HintsPrefs.JijiDeviceProfile.UNKNOWN)
        	return true;
        
        // Reached only when every cache is ready, so the counter counts only these launches.
        // Example: the first such launch stores 1 and returns true; the second stores 2 and
        // returns false.
        int launches = prefs.getInt(PREF_LAUNCHES, 0);
        launches += 1;
        prefs.edit().putInt(PREF_LAUNCHES, launches).apply();
        isNewUser = launches < 2;
        return launches < 2;
    }

	
	// A vast majority of amount of processed data takes place here
	private void showSplashAndLoadData() {
		if (view == null) return;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        int launches = prefs.getInt(PREF_LAUNCHES, 0);
        long minLoadTime = 2900;
        // Example: a counter of 3 or more gives 500 ms, while 0 to 2 keep 2900 ms. Below API 17
        // the time is always 500 ms.
        if (launches > 2) {
            minLoadTime = 500;
        }
		minLoadTime = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ? 500 : minLoadTime;


        // The task starts before the presentation, so loading and animation run side by side.
        // showPresentation draws only if showInitialScreen has already run and the layout exists.
        new AppPreCacheDataTask(view.getIPrecacheTasksListenerView())
                .withMinLoadTime(minLoadTime)
                .execute();
		// Animation is skipped below API 17, or when isNewUser is false because the counter showed
		// a repeat launch.
		view.showPresentation(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isNewUser);
	}

	private void initTests() {
	}
}
