/*
 * Shows an info page that hides both bars, wires each control to one shared click handler, and
 * offers a full app restore. A non-empty request extra marks a blocked account: it shows the
 * blocked message and changes the support email subject. Restore runs in order: confirm dialog,
 * then clearData, then ClearTask. ClearTask wipes cached files off the UI thread, then clears
 * preferences and app-wide stores, logs out of social accounts and restarts the app.
 */
package ng.jiji.app.pages.info;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import ng.jiji.app.JijiApp;
import ng.jiji.app.NavigateCallbacks;
import ng.jiji.app.R;
import ng.jiji.app.analytics.events.UserEvents;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.config.AdPrefs;
import ng.jiji.app.fcm.UtilGCM;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.utils.images.FileCache;
import ng.jiji.app.views.labels.HtmlTextView;

public class AboutPage extends BasePage implements View.OnClickListener {

	public AboutPage() {
		layout = R.layout.fragment_about;
	}

	@Override
	protected BarAppearance getBottomBarAppearance() {
		return BarAppearance.HIDDEN;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		TextView tv = view.findViewById(R.id.email_message);
		if (tv != null) {
			if (request.getExtra() != null && !request.getExtra().isEmpty()) {
				tv.setVisibility(View.VISIBLE);
				tv.setText(R.string.user_blocked_message);
			} else {
				tv.setVisibility(View.GONE);
			}
		}
		// Each lookup has its own try, so a view missing from the layout fails with a null pointer
		// that only skips that one control.
		try {
			View viewById = view.findViewById(R.id.logo);
			viewById.setOnClickListener(this);
		} catch (Exception e) {
			// quiet
			e.printStackTrace();
		}
		try {
			view.findViewById(R.id.back).setOnClickListener(this);
		} catch (Exception e) {
			// quiet
			e.printStackTrace();
		}
		try {
			HtmlTextView viewById = view.findViewById(R.id.contact);
			// The support email from config prefs fills the format placeholder in the contact
			// string.
			viewById.setText(String.format(getString(R.string.contact_us_support_jiji_ng),
					JijiApp.app().getConfigProvider().getPrefs().getSupportEmail()));
			viewById.setOnClickListener(this);
		} catch (Exception e) {
			// quiet
			e.printStackTrace();
		}
		try {
			view.findViewById(R.id.clear).setOnClickListener(this);
		} catch (Exception e) {
			// quiet
			e.printStackTrace();
		}
		try {
			view.findViewById(R.id.terms).setOnClickListener(this);
		} catch (Exception e) {
			// quiet
			e.printStackTrace();
		}
		try {
			view.findViewById(R.id.privacy).setOnClickListener(this);
		} catch (Exception e) {
			// quiet
			e.printStackTrace();
		}
		try {
			view.findViewById(R.id.safety_tips).setOnClickListener(this);
		} catch (Exception e) {
			// quiet
			e.printStackTrace();
		}
		try {
			View btnUpdavail = view.findViewById(R.id.upd_avail);
			btnUpdavail.setOnClickListener(this);
			int vers = JijiApp.app().getConfigProvider().getPrefs().getLatestAvailableAppVersion();
			// 459 is this build's version code
			if (459 < vers) {
				btnUpdavail.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			// quiet
			e.printStackTrace();
		}
		try {
			TextView versionInfo = view.findViewById(R.id.version);
			String currentVer = String.format("Version: %s", "4.5.0.2");
			versionInfo.setText(currentVer);
		} catch (Exception e) {
			// quiet
			e.printStackTrace();
		}
	}

	@SuppressWarnings("ConstantConditions")
	private void setRegistrationIdText(View reg) {
		try {
			((TextView) reg).setText(UtilGCM.getRegistrationId(getContext()));
		} catch (Exception e) {
			// quiet
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Ids not matched below fall through to BasePage.onClick.
		final int id = v.getId();
		if (id == R.id.logo) {
			animateLogo(v);
		} else if (id == R.id.contact) {
			// ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
			final Intent e = new Intent(Intent.ACTION_SENDTO,
					Uri.fromParts("mailto", JijiApp.app().getConfigProvider().getPrefs().getSupportEmail(), null));
			if (request.getExtra() != null && !request.getExtra().isEmpty()) {
				e.putExtra(Intent.EXTRA_SUBJECT, "Jiji app v.4.5.0.2. Blocked account");
				startActivity(Intent.createChooser(e,
						String.format("Send email (%s)", JijiApp.app().getConfigProvider().getPrefs().getSupportEmail())));
			} else {
				e.putExtra(Intent.EXTRA_SUBJECT, "Jiji app v.4.5.0.2 feedback");
				startActivity(Intent.createChooser(e,
						String.format("Send email (%s)", JijiApp.app().getConfigProvider().getPrefs().getSupportEmail())));
			}
			try {
				// Tracking runs after the chooser starts, and its failure is caught, so it never
				// affects the email.
				UserEvents.trackDeviceInfo(true);
			} catch (Exception e1) {
				// quiet
				e1.printStackTrace();
			}
		} else if (id == R.id.terms) {
			open(RequestBuilder.makeEULA());
		} else if (id == R.id.privacy) {
			open(RequestBuilder.makePrivacyPolicy());
		} else if (id == R.id.safety_tips) {
			open(RequestBuilder.makeSafety());

		} else if (id == R.id.upd_avail) {
			// If no app handles the first link, startActivity throws, and the web link is opened
			// instead after the message.
			try {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(getString(R.string.rate_link))));
			} catch (Exception ignore) {
				showInstantMessage(1000, R.string.market_not_present);
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(getString(R.string.rate_link_web))));
			}
		} else if (id == R.id.clear) {
			// The callbacks object is cast to Context here, so it must be one for the dialog to
			// open; clearData runs only on the positive button.
			SmallDialogs.confirm((Context) callbacks,
					"Restore App", "This will clear <b>ALL</b> cached data (may take up " +
							"to 1 min). Once restoration is finished you'll need to sign in" +
							" to your account again. Continue?",
					"Yes, restore App.",
					(dialog, which) -> clearData());
		} else super.onClick(v);
	}

	private void animateLogo(View v) {
		Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.logo_anim);
		shake.setInterpolator(new LinearInterpolator());
		// Five repeats in reverse mode give six 20 ms passes, about 120 ms of back-and-forth
		// shaking.
		shake.setRepeatCount(5);
		shake.setDuration(20);
		shake.setRepeatMode(Animation.REVERSE);
		v.startAnimation(shake);
		System.gc();
	}

	@Override
	protected CharSequence getTitle() {
		return "";
	}

	@Override
	public int getTopBarLayout() {
		return 0;
	}

	void clearData() {
		new ClearTask(callbacks).execute();
	}

	@Override
	public String getPageName() {
		return "About";
	}

	/**
	 * Static with a weak reference, so a pending task does not keep the callbacks object alive.
	 * onPreExecute and onPostExecute run on the UI thread, while doInBackground runs on a worker.
	 */
	private static class ClearTask extends AsyncTask<Void, Void, Void> {
		private WeakReference<NavigateCallbacks> callbacksRef;
		private Dialog progressDialog;

		ClearTask(NavigateCallbacks callbacks) {
			this.callbacksRef = new WeakReference<>(callbacks);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// If the referent is gone, the null pointer is caught and progressDialog stays
				// null; its dismiss later throws and is caught too.
				progressDialog = callbacksRef.get().progressShow(R.string.restoring_app);
			} catch (Exception e) {
				// quiet
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// A cleared reference is caught here and the file wipe is skipped, but
				// onPostExecute still runs.
				FileCache.restoreApp(callbacksRef.get().getApplicationContext());
			} catch (Exception e) {
				// quiet
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				// quiet
				e.printStackTrace();
			}
			if (callbacksRef != null) {
				NavigateCallbacks callbacks = callbacksRef.get();
				if (callbacks != null) {
					final SharedPreferences prefs = callbacks.getSharedPreferences();

					// Keeps jiji_id_v2 across the wipe: a stored value is written back after
					// clear(), while an empty one leaves the key removed.
					String currentId = prefs.getString("jiji_id_v2", "");
					SharedPreferences.Editor editor = prefs.edit().clear();
					if (!currentId.isEmpty()) {
						editor.putString("jiji_id_v2", currentId);
					}
					editor.apply();

					JijiApp.app().getProfileManager().clearProfile();
					JijiApp.app().getCookieStore().clearCookies();
					JijiApp.app().getDeviceIDProvider().clearCache();
					JijiApp.app().getFavoritesCache().clear();
					AdPrefs.clear(JijiApp.app());
					// Logout failures are caught, so the restart below still happens.
					try {
						callbacks.getSocialNetworks().logoutFB();
						callbacks.getSocialNetworks().logoutGPlus();
					} catch (Exception e) {
						// quiet
						e.printStackTrace();
					}
					try {
						// The restart comes last, so every store above is already cleared when the
						// app comes back.
						callbacks.restartApp();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
