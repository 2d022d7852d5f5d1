/*
 * Shows a settings screen with three lists of notification toggles. Push toggles come from local
 * storage, and email and SMS toggles come from a server list that is also cached in
 * NotificationSettings. present() first fills the lists from local data and shows them, then
 * requests the remote list, which refills the email and SMS lists and shows them again if the view
 * is still open. Switching an email or SMS toggle posts a single key/value change and reverts the
 * model if the request fails, while a push toggle is only written locally.
 */
package ng.jiji.app.pages.settings.toggle_notifications;

import android.content.Context;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.NavigateCallbacks;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.config.NotificationSettings;
import ng.jiji.app.mvp.presenter.BasePresenter;
import ng.jiji.app.mvp.view.IBaseView;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

class UserNotificationSettingsPresenter extends BasePresenter<UserNotificationSettingsPresenter.IView> {

    private final Context appContext;
    private final NotificationSettings settings;

    /**
     * These list instances are created once and are never replaced. The same objects go to the
     * view and are later refilled in place.
     */
    private final List<NotificationSettingViewModel> pushNotificationSettings = new ArrayList<>();
    private final List<NotificationSettingViewModel> emailNotificationSettings = new ArrayList<>();
    private final List<NotificationSettingViewModel> smsNotificationSettings = new ArrayList<>();

    /**
     * One parser handles both the network responses and the cached raw array read in
     * loadLocalSettings.
     */
    private final NotificationSettingsResponse.Parser parser = new NotificationSettingsResponse.Parser();

    UserNotificationSettingsPresenter(IView view) {
        super(view);
        this.appContext = view.getApplicationContext();
        this.settings = new NotificationSettings();
    }

    /**
     * Cached state is shown at once so the screen is filled while the request runs. The remote
     * load comes last, so its callback refreshes lists the view already holds.
     */
    void present() {
        loadLocalSettings();
        view.showPushNotificationSettings(pushNotificationSettings);
        view.showEmailNotificationSettings(emailNotificationSettings);
        view.showSmsNotificationSettings(smsNotificationSettings);

        loadRemoteSettings();
    }

    private void loadRemoteSettings() {
        JijiApp.app().getApi().getRemoteNotificationsSettings(parser, response -> {
            if (response.isSuccess()) {
                // The raw server array is cached so that a later present() can rebuild the email
                // and SMS lists without the network.
                settings.setEmailNotificationSettings(response.getResult().rawList);

                // The list is cleared first because loadLocalSettings may already have added
                // cached entries, and those would otherwise appear twice.
                emailNotificationSettings.clear();
                emailNotificationSettings.addAll(Stream.of(response.getResult().settings)
                        .filter(x -> x.type == NotificationType.EMAIL)
                        .toList());

                smsNotificationSettings.clear();
                smsNotificationSettings.addAll(Stream.of(response.getResult().settings)
                        .filter(x -> x.type == NotificationType.SMS)
                        .toList());

                // The callback can arrive after the screen has closed, so the view is only touched
                // while it is alive.
                if (view != null && !view.isFinishing()) {
                    view.showEmailNotificationSettings(emailNotificationSettings);
                    view.showSmsNotificationSettings(smsNotificationSettings);
                }
            }
        });
    }

    /**
     * This only appends to the lists and never clears them. present() calls it before any remote
     * data can arrive.
     */
    private void loadLocalSettings() {
        for (NotificationType type : new NotificationType[]{
                NotificationType.RECOMMENDATIONS,
                NotificationType.MESSAGES,
                NotificationType.MY_ADS,
                NotificationType.PREMIUM_SERVICES,
                NotificationType.JOBS,
                NotificationType.DISCOUNTS
        }) {
            // Each of the six push types looks up its stored flag by slug, and its title comes
            // from the type's string resource.
            boolean enabled = settings.getPushNotificationEnabled(type.slug);
            NotificationSettingViewModel model = new NotificationSettingViewModel(type, appContext.getString(type.defaultTitleId), type.slug, enabled);
            pushNotificationSettings.add(model);
        }

        // This is null while nothing has been cached yet. In that case the email and SMS lists
        // stay empty until the remote reply fills them.
        JSONArray remoteSettings = settings.getEmailNotificationSettings();
        if (remoteSettings != null) {
            // Inside this block the local name settings hides the NotificationSettings field.
            List<NotificationSettingViewModel> settings = parser.parse(remoteSettings);

            emailNotificationSettings.addAll(Stream.of(settings)
                    .filter(x -> x.type == NotificationType.EMAIL)
                    .toList());

            smsNotificationSettings.addAll(Stream.of(settings)
                    .filter(x -> x.type == NotificationType.SMS)
                    .toList());
        }
    }

    void setNotificationEnabled(NotificationSettingViewModel model, boolean enable) {
        // An unchanged value returns early, so no request or local write is made. This also means
        // that enable differs from the previous value in everything below.
        if (model.enabled == enable) return;

        // The model is updated optimistically before any server reply.
        model.enabled = enable;

        switch (model.type) {
            case EMAIL:
            case SMS:
                // The payload carries one entry, for example
                // {"settings":[{"key":"sms_info","value":false}]}.
                JSONObject payload = new JSONObject();
                try {
                    payload.put("settings", (new JSONArray()).put(
                            new JSONObject()
                                    .put("key", model.slug)
                                    .put("value", enable)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The progress indicator is hidden only inside the callback, and only if the view
                // is still alive.
                view.callbacks().progressShow(R.string.loading);
                JijiApp.app().getApi().postRemoteNotificationsSettings(payload, parser, response -> {
                    if (!response.isSuccess()) {
                        // On failure the model goes back to !enable, which is its old value
                        // because of the early return above.
                        model.enabled = !enable;
                    } else {
                        model.enabled = enable;
                    }

                    if (view != null && !view.isFinishing()) {
                        view.callbacks().progressHide();
                        view.updateNotificationSetting(model);
                    }
                });
                break;
            default:
                // Every type other than EMAIL and SMS is stored only on the device, with no
                // request and no progress indicator.
                settings.setPushNotificationSetting(model.getSlug(), model.isEnabled());
                break;
        }
    }

    interface IView extends IBaseView {

        NavigateCallbacks callbacks();

        void showPushNotificationSettings(List<NotificationSettingViewModel> settings);

        void showEmailNotificationSettings(List<NotificationSettingViewModel> settings);

        void showSmsNotificationSettings(List<NotificationSettingViewModel> settings);

        void updateNotificationSetting(NotificationSettingViewModel setting);
    }

    /**
     * This pairs the parsed models with the raw array they came from, so that the presenter can
     * cache the raw form.
     */
    private static class NotificationSettingsResponse {

        final List<NotificationSettingViewModel> settings;
        final JSONArray rawList;

        NotificationSettingsResponse(List<NotificationSettingViewModel> settings, JSONArray rawList) {
            this.settings = settings;
            this.rawList = rawList;
        }

        private static class Parser implements IObjectParser<NotificationSettingsResponse> {

            @Override
            public NotificationSettingsResponse parse(String json, List<HttpHeader> headers) throws Exception {
                // The list is taken from the "result" field of the top-level response object.
                JSONArray list = new JSONObject(json).optJSONArray("result");
                List<NotificationSettingViewModel> array = parse(list);
                return new NotificationSettingsResponse(array, list);
            }

            public List<NotificationSettingViewModel> parse(JSONArray array) {
                List<NotificationSettingViewModel> settings = new ArrayList<>();

                for (int i = 0; i < array.length(); i++) {
                    JSONObject notification = array.optJSONObject(i);
                    String key = JSON.optString(notification, "key");
                    // Only the key "sms_info" is treated as SMS. Any other key, including a
                    // missing one, becomes EMAIL, so "news" maps to EMAIL.
                    NotificationType type = "sms_info".equals(key) ? NotificationType.SMS : NotificationType.EMAIL;
                    settings.add(new NotificationSettingViewModel(type,
                            JSON.optString(notification, "title", ""),
                            key, notification.optBoolean("value", true)));
                }

                return settings;
            }
        }
    }

    void setInitialData(PageRequest initialData) {
        // ignore
    }

    void prepareToFinish() {

    }
}
