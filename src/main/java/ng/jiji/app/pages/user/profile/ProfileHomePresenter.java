/*
 * Drives the user profile home screen: it builds a fixed set of section view models, fills them
 * from locally cached data, then refreshes profile scopes and alerts from the server and pushes
 * the results to the view. present() shows cached user info, applies cached scopes once, shows the
 * sections in a fixed order, shows cached alerts, and then calls reload(), which starts both
 * network loads. Each load has a busy flag so that repeated reloads don't stack, and the two flags
 * together drive the loading indicator. Server scope data is kept in params and applied to every
 * section, and saveState() hands params and alerts back to the model. setInitialData must run
 * before present(), because every section shown comes from sectionMap.
 */
package ng.jiji.app.pages.user.profile;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.annimon.stream.Stream;
import com.facebook.AccessToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ng.jiji.app.JijiApp;
import ng.jiji.app.NavigateCallbacks;
import ng.jiji.app.R;
import ng.jiji.app.api.DeepLink;
import ng.jiji.app.api.DeepLinkSource;
import ng.jiji.app.api.DeeplinkTaskRequest;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.pages.user.premium.mysubscription.model.PremiumBalanceInfo;
import ng.jiji.app.pages.user.premium.services.model.CatPremiumServicesDataSource;
import ng.jiji.app.pages.user.premium.services.model.PackageType;
import ng.jiji.app.windows.main.IMainContainerView;
import ng.jiji.base.presenter.BasePresenter;
import ng.jiji.base.view.IBaseView;
import ng.jiji.bl_entities.profile.BlockedInfo;
import ng.jiji.app.model.Profile;
import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.collections.Lists;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.app.views.popups.IPopupMenuItem;
import ng.jiji.app.views.popups.SimplePopupMenuItem;

import org.json.JSONObject;

class ProfileHomePresenter extends BasePresenter<ProfileHomePresenter.IView> {

    /**
     * Screen operations the presenter calls; handleError, isFinishing, showInstantMessage and
     * getApplicationContext come from IBaseView, and handleError's boolean result is used to stop
     * further handling.
     */
    interface IView extends IBaseView {
        NavigateCallbacks callbacks();

        void showUserInfo(Profile profile);
        void restoreScrollPosition();
        void showAlerts(List<ProfileAlert> alerts);
        void showSections(List<? extends ProfileSectionViewModel> sections);
        void updateSection(ProfileSectionViewModel section);

        void showLoadingState(boolean loading);
        void showLoadingError();
        void hideStateMessages();
        void showBlocked(String message, View.OnClickListener onClick);
        void showBlockedSubmitDetails(BlockedInfo blockedInfo, String message, String long_text);

        void open(PageRequest pageRequest);
        void openManagersHelpDialog();
    }

    /**
     * loadLocal and save methods work on stored copies, while loadAlerts and loadProfileScopes
     * deliver server responses through the callback.
     */
    interface IModel {
        Profile loadLocalUserInfo();
        boolean saveUserInfo(ProfileUserInfo userInfo);

        List<ProfileAlert> loadLocalAlerts();
        void saveAlerts(List<ProfileAlert> alerts);
        void loadAlerts(INetworkRequestCallback<ProfileAlertsResponse> callback);

        void loadProfileScopes(Collection<ProfileScope> scopes,
                               INetworkRequestCallback<ProfileScopesData> callback);
        ProfileScopesData loadLocalProfileScopes();
        void saveProfileScopes(ProfileScopesData params);
    }

    private IModel model;
    private Context appContext;

    /**
     * Filled by setInitialData, iterated by updateProfileScopesData to apply params, and read by
     * getOrderedSections, which fixes the display order, so HashMap ordering never reaches the
     * view.
     */
    private final Map<ProfileSection, ProfileSectionViewModel> sectionMap = new HashMap<>();

    /**
     * Latest scope data, null until a cached or server copy arrives; saveState passes it to the
     * model even when null, and copyFeedbackLinkToBuffer requires it to be set.
     */
    private ProfileScopesData params;

    /**
     * Replaced wholesale by each load and edited in place by closeAlert, so the model must supply
     * a list that supports remove.
     */
    private List<ProfileAlert> alerts;

    /**
     * Each flag is set before its request and cleared in its callback, so a reload while a request
     * is still pending skips that request.
     */
    private boolean isLoadingAlerts = false;
    private boolean isLoadingProfile = false;

    /**
     * Set on the first present(); later present() calls keep the in-memory params instead of
     * re-reading the cache.
     */
    private boolean isLoadedPreviousParams = false;

    ProfileHomePresenter(IView view, IModel model) {
        super(view);
        this.model = model;
        this.appContext = view.getApplicationContext();
    }

    /**
     * Registers the eight section view models with their icons and titles; the request argument is
     * not read. Calling it again replaces every entry with a fresh model, dropping applied params
     * and flags such as help requested.
     */
    void setInitialData(PageRequest request) {

        sectionMap.put(ProfileSection.ADVERTS,
                new ProfileAdvertsSectionViewModel(
                        ProfileSection.ADVERTS,
                        R.drawable.ic_profile_ads,
                        appContext.getString(R.string.profile_my_ads)
                ));

        // The premium title goes through TextUtils.html, so it may carry markup, unlike the
        // plain-string titles of the other sections.
        sectionMap.put(ProfileSection.PREMIUM,
                new ProfilePremiumSectionViewModel(
                        ProfileSection.PREMIUM,
                        R.drawable.ic_profile_balance,
                        TextUtils.html(appContext.getString(R.string.profile_sell_more))
                ));

        sectionMap.put(ProfileSection.MANAGERS_HELP,
                new ProfileManagersHelpSectionViewModel(
                        ProfileSection.MANAGERS_HELP,
                        R.drawable.ic_profile_callme,
                        appContext.getString(R.string.profile_help)
                ));

        // STATISTICS, NOTIFICATIONS and SETTINGS use the base view model, so applyParams gives
        // them only the base behaviour.
        sectionMap.put(ProfileSection.STATISTICS,
                new ProfileSectionViewModel(
                        ProfileSection.STATISTICS,
                        R.drawable.ic_profile_statistics,
                        appContext.getString(R.string.profile_statistics)
                ));

        sectionMap.put(ProfileSection.FEEDBACK,
                new ProfileFeedbackSectionViewModel(
                        ProfileSection.FEEDBACK,
                        R.drawable.ic_profile_feedback,
                        appContext.getString(R.string.feedback)
                ));

        sectionMap.put(ProfileSection.FOLLOWERS,
                new ProfileFollowersSectionViewModel(
                        ProfileSection.FOLLOWERS,
                        R.drawable.ic_profile_followers,
                        appContext.getString(R.string.profile_followers)
                ));

        sectionMap.put(ProfileSection.NOTIFICATIONS,
                new ProfileSectionViewModel(
                        ProfileSection.NOTIFICATIONS,
                        R.drawable.ic_profile_notifications,
                        appContext.getString(R.string.profile_notifications)
                ));

        sectionMap.put(ProfileSection.SETTINGS,
                new ProfileSectionViewModel(
                        ProfileSection.SETTINGS,
                        R.drawable.ic_profile_settings,
                        appContext.getString(R.string.profile_settings)
                ));
    }

    /**
     * Cached scopes are applied before the first showSections so sections render with the last
     * known values; reload() then replaces them with server data.
     */
    void present() {
        view.showUserInfo(model.loadLocalUserInfo());

        loadLatestSectionParams();

        view.showSections(getOrderedSections());

        loadLatestAlerts();

        reload();
    }

    private void loadLatestSectionParams() {
        // Сохранённые параметры подгружаются только первый раз
        if (isLoadedPreviousParams) return;
        isLoadedPreviousParams = true;

        // A null cache is ignored by updateProfileScopesData, which leaves params null.
        updateProfileScopesData(model.loadLocalProfileScopes());
    }

    private void loadLatestAlerts() {
        // The field takes the cached value even when it is null or empty, but only a non-empty
        // list is shown, so an empty cache leaves the view as it was.
        List<ProfileAlert> alerts = model.loadLocalAlerts();
        this.alerts = alerts;
        if (alerts != null && !alerts.isEmpty()) {
            view.showAlerts(this.alerts);
        }
    }

    /**
     * Applies the scopes to every section, then stores the user info part; the view is redrawn
     * from the stored profile only when saveUserInfo returns true. A null argument is ignored, so
     * a missing result keeps the previous params.
     */
    private void updateProfileScopesData(ProfileScopesData params) {
        if (params == null)
            return;

        this.params = params;
        for (ProfileSectionViewModel section : sectionMap.values()) {
            section.applyParams(appContext, params);
        }


        if (params.getUserInfo() != null) {
            if (model.saveUserInfo(params.getUserInfo())) {
                // This also runs from the network callback, possibly after the screen has closed,
                // hence the check.
                if (!isFinishing()) {
                    view.showUserInfo(model.loadLocalUserInfo());
                }
            }
        }
    }

    void reload() {
        // Clears any error or blocked message before the new requests; a failing request shows its
        // message again through handleError.
        view.hideStateMessages();

        loadInfoFromServer();
        loadAlertsFromServer();
    }

    /**
     * Every ProfileScope value is requested in one call.
     */
    private void loadInfoFromServer() {
        if (isLoadingProfile) return;
        isLoadingProfile = true;
        notifyLoadingState();

        model.loadProfileScopes(
                Lists.newArrayList(ProfileScope.values()),
                response -> {
            // Cleared before the finishing check so that a failed or ignored response still lets
            // the next reload start a request.
            isLoadingProfile = false;
            if (!isFinishing()) notifyLoadingState();

            if (response.isSuccess()) {

                // The section models are updated in place, so showSections is called again to
                // redraw them.
                updateProfileScopesData(response.getResult());
                if (!isFinishing())
                    view.showSections(getOrderedSections());

            } else {
                handleError(response);
            }
        });
    }

    private void loadAlertsFromServer() {
        if (isLoadingAlerts) return;
        isLoadingAlerts = true;
        notifyLoadingState();

        model.loadAlerts(response -> {
            isLoadingAlerts = false;
            if (!isFinishing()) notifyLoadingState();

            if (response.isSuccess()) {
                // Unlike the cached path, the server list is passed to the view even when it is
                // empty.
                alerts = response.getResult().getAlerts();
                if (!isFinishing())
                    view.showAlerts(alerts);
            } else {
                handleError(response);
            }
        });
    }

    /**
     * The indicator stays on while either request is pending; for example, profile done but alerts
     * pending gives true.
     */
    private void notifyLoadingState() {
        view.showLoadingState(isLoadingAlerts || isLoadingProfile);
    }

    /**
     * S_ERROR shows the generic loading error, S_USER_BLOCKED goes to the blocked flow, and any
     * other status goes to the view's general handler.
     */
    private void handleError(NetworkResponse<?> response) {
        if (isFinishing()) return;
        if (response.getStatus() == Status.S_ERROR)
            view.showLoadingError();
        else if (response.getStatus() == Status.S_USER_BLOCKED)
            onUserBlocked(response.getErrorBody());
        else {
            view.handleError(response.getStatus(), response.getErrorBody());
        }
    }

    /**
     * Scopes are saved even when null, while alerts are skipped when the field was never set.
     */
    void saveState(PageRequest request) {
        model.saveProfileScopes(params);

        if (alerts != null) {
            model.saveAlerts(alerts);
        }
    }

    /**
     * Each section maps to its page; PREMIUM opens subscriptions only when the cached balance info
     * says the user paid, otherwise, including before any scope data, it goes to the premium
     * services flow.
     */
    void sectionClicked(final ProfileSectionViewModel section) {
        switch (section.getSection()) {
            case ADVERTS:
                view.open(RequestBuilder.makeUserAds());
                break;
            case FEEDBACK:
                view.open(RequestBuilder.makeUserFeedback());
                break;
            case STATISTICS:
                view.open(RequestBuilder.makeChart());
                break;
            case FOLLOWERS:
                view.open(RequestBuilder.makeFollowers());
                break;
            case NOTIFICATIONS:
                view.open(RequestBuilder.makeUserJijiNotifications());
                break;
            case MANAGERS_HELP:
                view.openManagersHelpDialog();
                break;
            case PREMIUM:
                final PremiumBalanceInfo param = (params == null) ? null : params.getBalanceInfo();
                if (param == null || !param.isUserPaid()) {
                    openPremiumServices();
                } else {
                    view.open(RequestBuilder.makePremiumSubscriptions());
                }
                break;
            case SETTINGS:
                view.open(RequestBuilder.makeSettingsList());
                break;
        }
    }

    /**
     * Fixed display order; sections missing from sectionMap, for example before setInitialData,
     * are dropped by withoutNulls, so the result may be empty.
     */
    private List<? extends ProfileSectionViewModel> getOrderedSections() {
        return Stream.of(
                ProfileSection.ADVERTS,
                ProfileSection.PREMIUM,
                ProfileSection.MANAGERS_HELP,
                ProfileSection.STATISTICS,
                ProfileSection.FEEDBACK,
                ProfileSection.FOLLOWERS,
                ProfileSection.NOTIFICATIONS,
                ProfileSection.SETTINGS
        ).map(sectionMap::get)
                .withoutNulls()
                .toList();
    }

    /**
     * Shows progress, fetches premium service categories, and opens the services page on the
     * recommended category, or the category home built from the raw JSON when none is recommended.
     * Progress is hidden only if the screen is not finishing.
     */
    private void openPremiumServices() {
        view.callbacks().progressShow(R.string.loading);
        JijiApp.app().getApi().catPremiumServices((json, status) -> {
            if (isFinishing()) return;
            view.callbacks().progressHide();
            // When handleError returns true, nothing is opened.
            if (view.handleError(status, json))
                return;

            CatPremiumServicesDataSource dataSource = new CatPremiumServicesDataSource(json, null);
            String initialCategory = dataSource.findRecommendedCategory();
            if (initialCategory == null) {
                view.callbacks().getRouter().open(RequestBuilder.makeCatPremiumHome(json));
            } else {
                view.callbacks().getRouter().open(RequestBuilder.makePremiumServices(initialCategory));
            }

        });
    }

    /**
     * Entries are added in display order; delivery, balance, live chat, Facebook and sudo exit are
     * included only when their flag holds.
     */
    List<? extends IPopupMenuItem> getToolbarItems() {
        final boolean sudoSu = JijiApp.app().getProfileManager().getProfile().isSudoSu();
        boolean isDeliveryEnabled = Prefs.deliveryFeatureEnabled(appContext);
        // Live chat is offered only when support chat is supported but not yet enabled for the
        // user.
        boolean showChat = view.callbacks().getSupportChatPresenter().isSupported() &&
                !view.callbacks().getSupportChatPresenter().isUserEnabled();
        boolean isBalanceEnabled = JijiApp.app().getConfigProvider().getPrefs().isPremiumServicesEnabled();
        AccessToken token = AccessToken.getCurrentAccessToken();
        // The Facebook entry needs a current access token whose token string is non-null.
        boolean isFacebookLinked = (token != null && token.getToken() != null);
        final List<IPopupMenuItem> menu = new ArrayList<>();
        if (isDeliveryEnabled) {
            menu.add(new SimplePopupMenuItem(R.id.userDelivery,  "Delivery"));
        }
        menu.add(new SimplePopupMenuItem(R.id.userSettings,  "Settings"));
        if (isBalanceEnabled) {
            menu.add(new SimplePopupMenuItem(R.id.mySubscription, "My balance"));
        }
        menu.add(new SimplePopupMenuItem(R.id.feedback,      "Feedback"));
        menu.add(new SimplePopupMenuItem(R.id.stat_but,      "View statistics"));
        if (showChat) {
            menu.add(new SimplePopupMenuItem(R.id.chat_window, "Live chat"));
        }

        menu.add(new SimplePopupMenuItem(R.id.but_invite,
                "Invite friends", true));

        if (isFacebookLinked) {
            menu.add(new SimplePopupMenuItem(R.id.my_ads_facebook_link,
                    "Facebook", true));
        }
        menu.add(new SimplePopupMenuItem(R.id.but_diagnostics,
                "Check connection", true));

        menu.add(new SimplePopupMenuItem(R.id.faq,
                "FAQ", true));

        if (sudoSu) {
            menu.add(new SimplePopupMenuItem(R.id.but_logout,
                    "Sudo Exit", true));
        }
        return menu;
    }

    /**
     * The agent page opens with history cleared only when the manager reports S_OK with an agent
     * profile; any other outcome does nothing here.
     */
    void sudoExit() {
        view.callbacks().getAgentSudoSuManager().sudoExit((status, profile) -> {
            if (isFinishing()) return;
            if (status == Status.S_OK && profile != null && profile.isAgent()) {
                view.callbacks().getRouter().openWithAnim(RequestBuilder.makeAgent(), NavigationParams.CLEAR_HISTORY());
            }
        });
    }

    /**
     * The alert is removed locally, and the list is redrawn only if it was actually present; the
     * server is told about the close only for alerts flagged isLogClose, and its reply changes
     * nothing on screen.
     */
    void closeAlert(ProfileAlert alert) {
        if (alerts != null) {
            if (alerts.remove(alert)) {
                view.showAlerts(alerts);
            }
        }

        if (alert.isLogClose()) {
            // The long id is narrowed to int, so only its low 32 bits are sent.
            JijiApp.app().getApi().profileCloseAlert((int) alert.getId(), response -> {
                if (response.isSuccess()) {
                    response.getResult().isSuccess();
                }
            });
        }
    }

    /**
     * The target is resolved from known URL patterns first, then general deep link parsing, then a
     * web page titled with the alert title or "My Profile". Deeplink task requests are run as
     * tasks instead of being opened, and a null or empty URL does nothing.
     */
    void openAlert(ProfileAlert alert) {
        if (alert.getDestUrl() == null || alert.getDestUrl().isEmpty()) return;

        PageRequest request = parseKnownAlertDestUrls(alert.getDestUrl());
        if (request == null) {
            request = view.callbacks().parseDeepLink(alert.getDestUrl(), DeepLinkSource.PROFILE_ALERT);
        }
        if (request == null) {
            request = RequestBuilder.makeWebSite(alert.getDestUrl(), (alert.getTitle() != null) ? alert.getTitle() : "My Profile");
        }

        if (request instanceof DeeplinkTaskRequest) {
            DeepLink.performTask((IMainContainerView)view.callbacks(), (DeeplinkTaskRequest)request);
        } else {
            view.callbacks().getRouter().open(request);
        }
    }

    /**
     * Patterns are matched as substrings anywhere in the URL, in this order, so the first match
     * wins.
     */
    private PageRequest parseKnownAlertDestUrls(String destUrl) {
        if (destUrl.contains("/resend-confirmation-email")) {
            return RequestBuilder.makeResendEmailTask();
        }

        if (destUrl.contains("/profile-settings.html") || destUrl.contains("/request-call-unreachable")) {
            return RequestBuilder.makeSettingsList();
        }

        if (destUrl.contains("/profile/settings/contact-details")) {
            return RequestBuilder.makeAccountSettings();
        }

        if (destUrl.contains("/profile/settings/phone")) {
            return RequestBuilder.makePhoneSettings(null);
        }

        if (destUrl.contains("/phone-confirm-sms/")) {
            // 19 is the length of "/phone-confirm-sms/", so the value starts right after it and
            // ends at the first '.' or '?'; for example "/phone-confirm-sms/+234 80.html?x" gives
            // "+234 80", then "23480" after non-digits are stripped.
            String phone = destUrl.substring(
                    destUrl.indexOf("/phone-confirm-sms/") + 19);
            if (phone.contains(".")) {phone = phone.substring(0, phone.indexOf("."));}
            if (phone.contains("?")) {phone = phone.substring(0, phone.indexOf("?"));}
            return RequestBuilder.makeConfirmPhone(TextUtils.leaveOnlyDigits(phone));
        }

        if (destUrl.contains("/sc/boost/")) {
            // 10 is the length of "/sc/boost/"; for example "/sc/boost/12345.html?src=a" gives
            // item id "12345", opened in premium services with the BOOST package.
            String itemId = destUrl.substring(destUrl.indexOf("/sc/boost/") + 10);
            if (itemId.contains(".")) {itemId = itemId.substring(0, itemId.indexOf("."));}
            if (itemId.contains("?")) {itemId = itemId.substring(0, itemId.indexOf("?"));}
            return RequestBuilder.makePremiumServices(itemId, PackageType.BOOST);
        }

        return null;
    }

    /**
     * A null view counts as finishing, so callbacks arriving after the view is detached stop
     * early.
     */
    private boolean isFinishing() { return view == null || view.isFinishing(); }

    /**
     * A "redirect" block fetches block content, using the reason-specific call when a reason is
     * present, and shows the submit-details screen. Anything else, including null data or a failed
     * fetch, falls back to the account-suspended message.
     */
    private void onUserBlocked(JSONObject data) {
        if (isFinishing()) return;
        if (data != null && "redirect".equals(JSON.optString(data, "type"))) {
            final BlockedInfo info = new BlockedInfo(data);

            OnFinish onFinish = (result, status) -> {
                if (isFinishing()) return;
                if (status == Status.S_OK && result != null) {
                    String message = JSON.optString(result, "result");
                    // Without server text, the message is formatted from user_blocked_message with
                    // the profile's first name, or "Dear user" when there is no profile or name.
                    if (message == null) {
                        Profile profile = JijiApp.app().getProfileManager().getProfile();
                        String userName = (profile != null) ? profile.getFirstName() : null;
                        if (userName == null) {
                            userName = "Dear user";
                        }
                        message = String.format(appContext.getString(R.string.user_blocked_message), userName);
                    }

                    String long_text = JSON.optString(result, "title");
                    if (long_text == null) {
                        long_text = "Submit documents";
                    }

                    view.showBlockedSubmitDetails(info, message, long_text);
                } else {
                    showBlockedToast(data);
                }
            };

            if (info.getReason() != null) {
                JijiApp.app().getApi().userBlockedContentV2(info.getReason(), onFinish);
            } else {
                JijiApp.app().getApi().userBlockedContent(onFinish);
            }
        } else {
            showBlockedToast(data);
        }
    }

    private void showBlockedToast(JSONObject data) {
        String message = appContext.getString(R.string.account_suspended);
        // Tapping the message passes the original error body to the view's handler as
        // S_USER_BLOCKED.
        view.showBlocked(message, v -> view.handleError(Status.S_USER_BLOCKED, data));
    }

    /**
     * Requires params with feedback info loaded, since both are dereferenced; it copies the URL,
     * marks the feedback section as copied and redraws only that section.
     */
    void copyFeedbackLinkToBuffer() {
        final String feedbackUrl = params.getFeedbackInfo().getFeedbackUrl();
        ClipboardManager clipboard = (ClipboardManager)
                appContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("link", feedbackUrl);
        clipboard.setPrimaryClip(clip);

        ProfileSectionViewModel model = this.sectionMap.get(ProfileSection.FEEDBACK);
        if (model instanceof ProfileFeedbackSectionViewModel) {
            ((ProfileFeedbackSectionViewModel) model).setUrlCopied(true);
            view.updateSection(model);
        }
        view.showInstantMessage(1000, feedbackUrl);
    }

    /**
     * An "ok" status marks the managers-help section as requested and confirms; a missing status
     * also counts as ok, because it is the default. Otherwise it shows the first field error from
     * result as "Field - error", or result as plain text, and any exception while parsing is
     * printed and swallowed.
     */
    void sendManagersHelpRequest(JSONObject data) {
        JijiApp.app().getApi().requestHelp(data, (serverResponse, status) -> {
            if (view == null || view.handleError(status, serverResponse))
                return;

            try {
                if (JSON.optString(serverResponse, "status", "ok").equalsIgnoreCase("ok")) {
                    final ProfileSectionViewModel model =
                            sectionMap.get(ProfileSection.MANAGERS_HELP);
                    if (model instanceof ProfileManagersHelpSectionViewModel) {
                        ((ProfileManagersHelpSectionViewModel) model)
                                .setHelpRequested(true);
                        view.updateSection(model);
                    }
                    view.showInstantMessage(1000, R.string.manager_request_sent);
                } else {
                    JSONObject fieldErrors = serverResponse.optJSONObject("result");
                    if (fieldErrors != null && fieldErrors.length() > 0) {
                        // Only the first key the JSONObject iterator yields is shown, so with
                        // several field errors the one chosen depends on that order.
                        String fieldName = fieldErrors.keys().next();
                        String fieldError = JSON.optString(fieldErrors, fieldName, "Error");
                        view.showInstantMessage(1000, String.format("%s - %s",
                                TextUtils.capitalizeString(fieldName), fieldError));
                    } else {
                        view.showInstantMessage(1000, serverResponse.getString("result"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
