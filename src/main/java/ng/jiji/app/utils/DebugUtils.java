/*
 * Handles QA test hooks driven by intent extras. parseIntentForTesting reads a host extra, stores
 * API and main host strings in app preferences, and records the host and a disable_flags marker in
 * the private qa_prefs store. It then rebuilds the Dagger app component; all other extras are
 * logged. The HTTPS helper replaces the HttpsURLConnection default socket factory with one from an
 * SSLContext built on platform defaults.
 */
package ng.jiji.app.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import ng.jiji.app.JijiApp;

import timber.log.Timber;

public class DebugUtils {
	
	/**
	 * Looks up qa_prefs in private mode through the JijiApp singleton on every call; nothing is
	 * cached here.
	 */
	private static SharedPreferences prefs() {
		return JijiApp.app().getSharedPreferences("qa_prefs", Context.MODE_PRIVATE);
	}

	/**
	 * Applies QA overrides (host, disabled flags) passed as intent extras and logs the remaining extras.
	 */
	public static void parseIntentForTesting(Intent intent) {
		// One editor collects every QA change and is applied once at the end. Each block has its
		// own try, so a failure in one still lets the others' values be saved.
		final SharedPreferences.Editor qaEditor = prefs().edit();
		try {
			final String host = intent.getStringExtra("host");
			if (host != null) {
				// Example: host "example.test" stores "api.example.test" as the API host and
				// "example.test" as the main host.
				JijiApp.app().getAppPreferences().storeString("remote_api_host", "api."+host);
				JijiApp.app().getAppPreferences().storeString("remote_main_host", host);
				qaEditor.putString("host", host);
				Timber.e("host: %s", host);
				// Called only after both host strings are stored, so a rebuild that reads
				// preferences sees the new hosts.
				JijiApp.app().initDaggerAppComponent();
			} else Timber.e("host: null");
		} catch (Exception e) { e.printStackTrace(); }
		
		try {
			// Only the presence of the extra is checked, so an extra with any value, even false,
			// records true.
			final boolean disable_flags = intent.hasExtra("disable_flags");
			Timber.e("flags_disabled: %s", disable_flags);
			qaEditor.putBoolean("disable_flags", disable_flags);
		} catch (Exception e) { e.printStackTrace(); }

		try {
			final Bundle extras = intent.getExtras();
			if (extras != null) {
				for (String key : extras.keySet()) {
					// Skips host, flags_enabled and http, but not disable_flags, which is
					// therefore logged. A null value makes toString throw; the inner try catches
					// it so the loop goes on to the next key.
					if (!key.equals("host") && !key.equals("flags_enabled") && !key.equals("http")) {
						try { Timber.e(key+"="+extras.get(key).toString()); }
						catch (Exception e) { e.printStackTrace(); }
					}
				}
			}
		} catch (Exception e) { e.printStackTrace(); }
		
		// apply updates the in-memory preferences at once and writes them to disk asynchronously.
		qaEditor.apply();
	}

	public static void endMeasureTime(String str) {
	}
	private static final Map<String, Long> timeMeasures = new HashMap<>();

	public static void logMethodCall(String str) {
	}

	public static void startMeasureTime() {
	}

	public static void printKeyHashes(Context context) {
	}

	public static void printStackTrace() {
	}

	public static void allowUntrustedHttpsCertificatesForRequests() {
		try {
			// Install the platform's default trust managers
			try {
				final SSLContext sc = SSLContext.getInstance("SSL");
				// Null key and trust managers make the SSLContext use the platform defaults. If
				// the "SSL" protocol lookup or init fails, the catch repeats the same setup with
				// "TLS".
				sc.init(null, null, new java.security.SecureRandom());
				HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
			} catch (Exception e) {
				e.printStackTrace();
				final SSLContext sc = SSLContext.getInstance("TLS");
				sc.init(null, null, new java.security.SecureRandom());
				HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
			}

			// Host names are checked by the platform's default verifier
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
