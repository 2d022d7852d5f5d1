/*
 * Runs the splash-screen warm-up off the UI thread in a fixed order: it refreshes the config,
 * category and region caches, fetches X-Flags when none are stored, works out the device profile
 * and user type once, and readies premium badges. Before each stage it calls publishProgress with
 * a string resource and a percentage, and onProgressUpdate passes these to the listener view on
 * the UI thread. The task pads its run to at least minLoadTime, and then onPostExecute tells the
 * view that loading is done. The view and context are held through weak references, so the task
 * does not keep a closed splash screen alive.
 */
package ng.jiji.app.windows.splash;

import android.content.Context;
import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;

import java.lang.ref.WeakReference;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.config.HintsPrefs;
import ng.jiji.app.config.identity.IDeviceIDProvider;
import ng.jiji.app.storage.managers.CategoriesDBUpdateManager;
import ng.jiji.app.storage.managers.RegionsDBUpdateManager;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

class AppPreCacheDataTask extends AsyncTask<Void, Integer, Boolean> {

	/**
	 * If the view has been collected, get() returns null, and the calls in onProgressUpdate and
	 * onPostExecute catch and print the resulting exception.
	 */
	private WeakReference<IPrecacheTasksListenerView> viewRef;
	private WeakReference<Context> appContextRef;
	/**
	 * Minimum total run time in milliseconds; SplashPresenter overrides it through
	 * withMinLoadTime.
	 */
	private long minLoadTime = 2900;
	
	AppPreCacheDataTask(IPrecacheTasksListenerView view) {
		viewRef = new WeakReference<>(view);
		appContextRef = new WeakReference<>(view.getApplicationContext());
	}
	
	/**
	 * Returns this so the call can be chained between the constructor and execute().
	 */
	AppPreCacheDataTask withMinLoadTime(long minLoadTime) {
		this.minLoadTime = minLoadTime;
		return this;
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {

        Context appContext = appContextRef.get();

		long startTime = System.currentTimeMillis();

		// 1. load config
		publishProgress(R.string.loading_config, 10);
		ConfigProvider cp = JijiApp.app().getConfigProvider();
		
		// The stored config hash is handed to the update task, and run() is called directly on
		// this background thread rather than scheduled elsewhere.
		cp.createUpdateTask(
				cp.getPrefs().getConfigHash()).run();
		
		// 2. load categories cache
        publishProgress(R.string.loading_categories, 25);
        new CategoriesDBUpdateManager(appContext).createUpdateDataTask().run();

        // 3. load regions cache
        publishProgress(R.string.loading_regions, 50);
        new RegionsDBUpdateManager(appContext).createUpdateDataTask().run();
		
		// 4. load X-Flags
		publishProgress(R.string.loading_settings, 75);
        // X-Flags are requested only when no hash is stored. A failure is printed and loading goes
        // on to the next stage.
        String xFlagsHash = JijiApp.app().getCookieStore().getXFlagsHash();
        if (xFlagsHash == null || xFlagsHash.isEmpty()) {
            try {
                JijiApp.app().getApi().flagsNew(JijiApp.app().getApi().dontHandleResult());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 4.1 get device profile if we have no data yet
        try {
            HintsPrefs hintsPrefs = JijiApp.app().getHintsPrefs();
            // The device lookup happens only while the profile is UNKNOWN, so once it is set to
            // NEW_DEVICE or OLD_DEVICE, later launches skip it. Any exception is logged to
            // Crashlytics and loading continues.
            if (hintsPrefs.getDeviceProfile() == HintsPrefs.JijiDeviceProfile.UNKNOWN) {
                IDeviceIDProvider deviceIDProvider = JijiApp.app().getDeviceIDProvider();
                NetworkResponse<JSONObject> response = JijiApp.app().getApi().getDeviceInfo(
                        deviceIDProvider.getDeviceAdvertisingId(), deviceIDProvider.getDeviceAndroidId());
                // A 404 sets NEW_DEVICE and leaves the user type untouched. Any other failure, or
                // a status other than "ok", leaves the profile UNKNOWN, so the lookup runs again
                // on the next launch.
                if (response.getStatusCode() == 404) {
                    hintsPrefs.setDeviceProfile(HintsPrefs.JijiDeviceProfile.NEW_DEVICE);
                } else if (response.isSuccess() && response.getResult() != null &&
                        "ok".equals(JSON.optString(response.getResult(), "status"))) {
                    // A missing is_old counts as old. Example: status "ok", is_old false,
                    // is_seller true and is_buyer true gives NEW_DEVICE and BUYER_AND_SELLER; with
                    // both flags false the type is UNKNOWN.
                    hintsPrefs.setDeviceProfile(response.getResult().optBoolean("is_old", true) ?
                            HintsPrefs.JijiDeviceProfile.OLD_DEVICE : HintsPrefs.JijiDeviceProfile.NEW_DEVICE);
                    boolean isSeller = response.getResult().optBoolean("is_seller", false);
                    boolean isBuyer = response.getResult().optBoolean("is_buyer", false);
                    if (isSeller) {
                        if (isBuyer) {
                            hintsPrefs.setUserType(HintsPrefs.UserAppUsageType.BUYER_AND_SELLER);
                        } else {
                            hintsPrefs.setUserType(HintsPrefs.UserAppUsageType.SELLER);
                        }
                    } else if (isBuyer) {
                        hintsPrefs.setUserType(HintsPrefs.UserAppUsageType.BUYER);
                    } else {
                        hintsPrefs.setUserType(HintsPrefs.UserAppUsageType.UNKNOWN);
                    }
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }

        // 5. load premium badges
        publishProgress(R.string.splash_starting, 85);
        JijiApp.app().getPremiumBadgeManager().ensureBadgeValuesReady();

        long diff = System.currentTimeMillis() - startTime;

        // 6. if it took too few time - will wait a little
        if (diff < minLoadTime) {
            // Example: with the default 2900 ms and work that took 1200 ms, the thread sleeps 1700
            // ms. Work that takes longer than the minimum adds no wait.
            long sleepTime = minLoadTime - diff;
            try {
                Thread.sleep(sleepTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

		return true;
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		try { 
			// values[0] is the string resource and values[1] the percentage, matching the order of
			// the publishProgress calls above.
			viewRef.get().showProgressMessage(values[0], values[1]);
		} catch (Exception e) { e.printStackTrace(); }
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		try { 
			// The result is ignored. doInBackground only returns true, so the view moves on
			// whatever each stage did.
			viewRef.get().onDataLoadingCompleted();
		} catch (Exception e) { e.printStackTrace(); }
	}
}
