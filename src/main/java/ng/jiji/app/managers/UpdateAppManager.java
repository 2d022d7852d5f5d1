package ng.jiji.app.managers;

import android.content.Context;

import ng.jiji.app.JijiApp;
import ng.jiji.app.config.Prefs;
import ng.jiji.utils.texts.TextUtils;

public class UpdateAppManager {

    private static final String PREF_LAST_NOTIFIED_AVAILABLE_VERSION = "last_notified_version";

    /***
     * Checks whether there is a newer version of the application available
     * and notifies the callback once per new version.
     * @param context
     * @param callback
     */
    public static void checkIfNewVersionAvailable(Context context, UpdateAppRequiredCallback callback) {

        // Any exception is printed and swallowed, leaving the callback uncalled.
        try {
           int latestAvailableAppVersion = JijiApp.app().getConfigProvider().getPrefs().getLatestAvailableAppVersion();
           // Defaults to 0, so on first run any positive available version counts as not yet
           // notified.
           int lastNotifiedVersion = Prefs.settings(context).getInt(PREF_LAST_NOTIFIED_AVAILABLE_VERSION, 0);

           // Only versions above 459 lead to a notice; equal or lower values do nothing.
           if (459 < latestAvailableAppVersion) {              // Current app's version is behind

               if (latestAvailableAppVersion > lastNotifiedVersion) {               // We additionally check that we haven't already notified user on this version before

                   final String latestAvailableVersionName = JijiApp.app().getConfigProvider().getPrefs().getLatestAvailableVersionName();
                   final String latestVersionUpdateFeatures = JijiApp.app().getConfigProvider().getPrefs().getLatestVersionUpdateFeatures();

                   // If either text is null or empty the callback is skipped, yet the version
                   // below is still stored, so that version is never announced.
                   if ((latestAvailableVersionName != null) && (latestVersionUpdateFeatures != null) &&
                           !latestAvailableVersionName.isEmpty() && !latestVersionUpdateFeatures.isEmpty()) {

                       // A newline is put before each "<br", e.g. "a<br>b" becomes "a\n<br>b".
                       callback.showNewVersionAvailable(TextUtils.html(latestAvailableVersionName),
                               TextUtils.html(latestVersionUpdateFeatures.replace("<br", "\n<br")));
                   }

                   //Don't show the same again unless a new version is available
                   Prefs.settings(context).edit().putInt(PREF_LAST_NOTIFIED_AVAILABLE_VERSION, latestAvailableAppVersion).apply();
               }
           }
       } catch (Exception e) {
          e.printStackTrace();
       }
    }

    public interface UpdateAppRequiredCallback {
        public void showNewVersionAvailable(CharSequence latestAvailableVersionName, CharSequence latestVersionUpdateFeatures);
    }

}
