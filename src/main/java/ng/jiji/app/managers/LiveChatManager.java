/*
 * Shows a floating support-chat menu whose buttons are built from the support-chat list in the app
 * config. The menu appears only while the "app_live_chat_intercom" flag is active and the user has
 * not hidden it from the long-press popup. That choice is kept in default shared preferences, so
 * it lasts across launches. show() rebuilds the buttons only when the config array's hash changes,
 * caching the outcome in chatsHash and hasButtons. Button taps go through onClick, either to an
 * external deeplink or to the Intercom messenger, which uses the SDK that init initializes.
 */
package ng.jiji.app.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.PopupMenu;

import com.livechatinc.inappchat.button.FloatingLiveChatButton;
import com.livechatinc.inappchat.button.FloatingLiveChatMenu;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;

import ng.jiji.app.IExternalDeeplinkOpener;
import ng.jiji.app.JijiApp;
import ng.jiji.app.NavigateCallbacks;
import ng.jiji.app.R;
import ng.jiji.app.api.URL;
import ng.jiji.app.config.ConfigPrefs;
import ng.jiji.app.config.Flags;
import ng.jiji.app.presentation.AppHint;
import ng.jiji.app.model.Profile;
import ng.jiji.utils.json.JSON;
import ng.jiji.app.views.animations.AnimUtils;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("Convert2Lambda")
public class LiveChatManager
		implements View.OnClickListener, View.OnLongClickListener {

	/**
	 * Intercom buttons are only inflated on devices at or above this API level; on older devices
	 * an "intercom" config entry produces no button.
	 */
	private static final int INTERCOM_MIN_SDK = 21;

	/**
	 * Written as true only when the user hides the chat; a missing key means enabled.
	 */
	private static final String PREF_LIVE_CHAT_DISABLED = "live_chat_disabled";

	/**
	 * Passed as the third argument of openExternalDeeplink for Facebook links, while WhatsApp
	 * links pass null.
	 */
	private static final String[] FACEBOOK_APP_IDS = {
			"com.facebook.orca",
			"com.facebook.katana",
			"com.example.facebook",
			"com.facebook.android"
	};

	/**
	 * Fallback link and title for each channel, used when a button's config entry has no "link" or
	 * "title".
	 */
	private static final String DEFAULT_FACEBOOK_APPNAME = "Facebook Messenger";
	private static final String DEFAULT_FACEBOOK_DEEPLINK = "http://m.me/100000000000001";

	private static final String DEFAULT_INTERCOM_APP_KEY = "INTERCOM_API_KEY_PLACEHOLDER";
	private static final String DEFAULT_INTERCOM_APP_ID = "INTERCOM_APP_ID_PLACEHOLDER";

	private static final String DEFAULT_WHATSAPP_APPNAME = "WhatsApp";
	private static final String DEFAULT_WHATSAPP_DEEPLINK = "whatsapp://send?phone=+15550100123";

	private final Context appContext;
	private final FloatingLiveChatMenu liveChatMenu;
	private final IExternalDeeplinkOpener deeplinkOpener;

	/**
	 * Hash of the config array the current buttons were built from. A new show() compares it with
	 * chats.hashCode() and rebuilds only on a difference.
	 */
	private int chatsHash = 0;
	/**
	 * True when the last rebuild added at least one button; show() displays the menu only in that
	 * case.
	 */
	private boolean hasButtons = false;
	/**
	 * The long-press popup that is currently open, if any; it is dismissed before a new one is
	 * created.
	 */
	private PopupMenu popupMenu;

	public LiveChatManager(Context context,
						   IExternalDeeplinkOpener deeplinkOpener,
						   FloatingLiveChatMenu liveChatMenu) {
		this.appContext = context;
		this.deeplinkOpener = deeplinkOpener;
		this.liveChatMenu = liveChatMenu;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.whatsup_button) {
			// The tag is the button's own config entry, attached in createChatButtons, so each
			// button opens the link and title of its own entry.
			JSONObject params = (JSONObject) v.getTag(R.id.settings_tag);
			String wapLink = JSON.optString(params, Param.LINK, DEFAULT_WHATSAPP_DEEPLINK);
			String wapName = JSON.optString(params, Param.TITLE, DEFAULT_WHATSAPP_APPNAME);
			deeplinkOpener.openExternalDeeplink(wapLink, wapName, null);

		} else if (id == R.id.facebook_button) {
			JSONObject params = (JSONObject) v.getTag(R.id.settings_tag);
			String fbLink = JSON.optString(params, Param.LINK, DEFAULT_FACEBOOK_DEEPLINK);
			String fbName = JSON.optString(params, Param.TITLE, DEFAULT_FACEBOOK_APPNAME);
			deeplinkOpener.openExternalDeeplink(fbLink, fbName, FACEBOOK_APP_IDS);

		} else if (id == R.id.intercom_button) {
			openSupportLiveChat();
		}
	}

	/**
	 * Registers the signed-in user with Intercom, using their user id, name, phone and a support
	 * URL, or registers an anonymous user when no profile exists. It then opens the messenger. The
	 * display is posted through a Handler on the calling thread, so it runs after registration has
	 * returned.
	 */
	private void openSupportLiveChat() {
		Intercom intercom = Intercom.client();
		Profile profile = JijiApp.app().getProfileManager().getProfile();
		if (profile != null) {

			Registration registration = Registration.create()
					.withUserId(String.valueOf(profile.getUserId()));
			// A null emailConfirmed counts as unconfirmed, so the email is sent only when it is
			// present and explicitly confirmed.
			if (profile.getEmail() != null && Boolean.TRUE.equals(profile.getEmailConfirmed())) {
				registration.withEmail(profile.getEmail());
			}
			UserAttributes attrs = new UserAttributes.Builder()
					.withName(profile.getFullName())
					.withPhone(profile.getPhone())
					.withCustomAttribute("url", URL.USER_SUPPORT_URL(profile.getUserId()))
					.build();
			registration.withUserAttributes(attrs);

			intercom.registerIdentifiedUser(registration);
		} else {
			intercom.registerUnidentifiedUser();
		}
		new Handler().post(intercom::displayMessenger);
	}

	private void setUserEnabled(boolean enabled) {
		SharedPreferences prefs
				= PreferenceManager.getDefaultSharedPreferences(appContext);
		SharedPreferences.Editor editor = prefs.edit();
		// Enabling removes the key instead of writing false, so isUserEnabled falls back to its
		// default of true. apply() writes the change asynchronously.
		if (enabled) editor.remove(PREF_LIVE_CHAT_DISABLED);
		else editor.putBoolean(PREF_LIVE_CHAT_DISABLED, true);
		editor.apply();
	}

	public boolean isUserEnabled() {
		SharedPreferences prefs
				= PreferenceManager.getDefaultSharedPreferences(appContext);
		return !prefs.getBoolean(PREF_LIVE_CHAT_DISABLED, false);
	}

	public boolean isSupported() {
		return Flags.isActive("app_live_chat_intercom");
	}

	public void hide() {
		if (liveChatMenu.getVisibility() == View.GONE) return;
		liveChatMenu.setVisibility(View.GONE);
	}

	/**
	 * The preference must be cleared before show(), because show() checks isUserEnabled. If the
	 * menu was already visible, show() collapses it and open(true) expands it again.
	 */
	public void enableShowAndExpandMenu() {
		setUserEnabled(true);
		show();
		liveChatMenu.open(true);
	}

	public void show() {
		// An already visible menu is only collapsed, never rebuilt. A config change is therefore
		// picked up only after the menu has been hidden and shown again.
		if (liveChatMenu.getVisibility() == View.VISIBLE) {
			if (isSupported() && isUserEnabled()) {
				liveChatMenu.close(true);
			}
			return;
		}
		if (isSupported() && isUserEnabled()) {
			ConfigPrefs config = JijiApp.app().getConfigProvider().getPrefs();
			JSONArray chats = config.getSupportChats();
			// Example: calling show() again with an unchanged config array gives the same hash, so
			// the existing buttons are reused without inflating new ones.
			if (chats.hashCode() != chatsHash) {
				hasButtons = createChatButtons(chats);
				chatsHash = chats.hashCode();
			}
			if (hasButtons) {
				liveChatMenu.setOnMenuButtonLongClickListener(this);
				liveChatMenu.show();
				// After the demo animation ends, the support hint points at the last child, which
				// is the most recently added chat button, because chat buttons are appended after
				// the menu's own views.
				liveChatMenu.animateDemo(new AnimUtils.Adapter() {
					@Override
					public void onAnimationEnd(Animation animation) {
						Context context = liveChatMenu.getContext();
						if (context instanceof NavigateCallbacks) {
							NavigateCallbacks callbacks = (NavigateCallbacks) context;
							// The hint is skipped if the activity is finishing or the menu was
							// hidden while the animation ran.
							if (!callbacks.isFinishing()) {
								if (liveChatMenu.getVisibility() != View.VISIBLE) return;
								View highTarget = liveChatMenu;
								int childCount = liveChatMenu.getChildCount();
								if (childCount > 0) {
									View chatButton = liveChatMenu.getChildAt(childCount - 1);
									if (chatButton != null) highTarget = chatButton;
								}
								callbacks.hintsPresenter()
										.showHintIfNeeded(AppHint.PROFILE_SUPPORT, highTarget);
							}
						}
					}
				});
				// The menu ends up collapsed, without animation, once the demo has started.
				liveChatMenu.close(false);
			}
		}
	}

	public static void init(ConfigPrefs config) {
		String appKey = DEFAULT_INTERCOM_APP_KEY;
		String appId = DEFAULT_INTERCOM_APP_ID;

		Intercom.initialize(JijiApp.app(), appKey, appId);
	}

	/**
	 * Replaces every chat button with new ones inflated from the config entries and tags each with
	 * its entry. Entries that are null, not objects, or of an unknown "type" are skipped. It
	 * returns, and also stores in hasButtons, whether at least one button was added.
	 */
	@SuppressWarnings("UnusedReturnValue")
	private boolean createChatButtons(final JSONArray buttonsConfig) {
		// drop previously created chat buttons, keep the menu's own views
		for (int i = liveChatMenu.getChildCount() - 1; i >= 0; i--) {
			// Walking from the end keeps the indices of children not yet visited valid while views
			// are removed.
			if (liveChatMenu.getChildAt(i) instanceof FloatingLiveChatButton) {
				liveChatMenu.removeViewAt(i);
			}
		}
		hasButtons = false;
		LayoutInflater inflater = LayoutInflater.from(appContext);
		for (int i = 0; i < buttonsConfig.length(); i++) {
			JSONObject config = buttonsConfig.optJSONObject(i);
			if (config == null) continue;
			View button = null;
			String supportChatType = JSON.optString(config, Param.TYPE, "");
			switch (supportChatType) {
				case "facebook":
					button = inflater.inflate(
							R.layout.block_live_chat_facebook_button, liveChatMenu, false);
					break;

				case "intercom":
					if (Build.VERSION.SDK_INT >= INTERCOM_MIN_SDK) {
						button = inflater.inflate(
								R.layout.block_live_chat_intercom_button, liveChatMenu, false);
					}
					break;

				case "whatsapp":
					button = inflater.inflate(
							R.layout.block_live_chat_whatsapp_button, liveChatMenu, false);
					break;
			}
			if (button != null) {
				button.setOnClickListener(this);
				button.setTag(R.id.settings_tag, config);
				liveChatMenu.addView(button);
				hasButtons = true;
			}
		}
		// The menu is notified even when no button was added, so it sees removals too.
		liveChatMenu.onButtonsChanged();
		return hasButtons;
	}

	/**
	 * Attached to the menu button in show(). It offers one "Hide Live Chat" item, which stores the
	 * disabled flag and hides the menu. Returning true consumes the long press.
	 */
	@Override
	public boolean onLongClick(View v) {
		if (popupMenu != null) {
			try {
				popupMenu.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Cleared even if dismiss threw, so the old popup is never reused.
			popupMenu = null;
		}
		popupMenu = new PopupMenu(v.getContext(), v);
		popupMenu.getMenu().add(1, com.livechatinc.inappchat.R.id.disable_live_chat, 1, "Hide Live Chat");
		popupMenu.setOnMenuItemClickListener(item -> {
			setUserEnabled(false);
			liveChatMenu.hide();
			return true;
		});
		popupMenu.show();
		return true;
	}

	public void onScrollStateChanged(boolean isScrolling) {
		// Scroll events are ignored while the menu is hidden; otherwise the menu's opaque state
		// follows the scrolling flag.
		if (!liveChatMenu.isVisible()) return;
		liveChatMenu.setOpaqueState(isScrolling);
	}

	/**
	 * Keys read from each support-chat config entry.
	 */
	private static final class Param {
		static final String APP_ID = "android_app_id";
		static final String API_KEY = "android_api_key";
		static final String LINK = "link";
		static final String TITLE = "title";
		static final String TYPE = "type";
	}

}
