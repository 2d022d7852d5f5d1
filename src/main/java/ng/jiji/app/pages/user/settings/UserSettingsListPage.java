/*
 * Builds the account settings menu and routes its taps. When the view is created, the company and
 * delivery sections are shown or hidden from flags in the first item of the request's data, every
 * menu row found in the layout gets this page as its click listener, and rows are toggled by what
 * the current profile allows. A tap opens a settings page built by RequestBuilder, opens the
 * rating link, or logs out. Logout takes one of two paths: a sudo session is handed back to the
 * agent through the CRM API and then the session is re-checked, while any other session gets a
 * confirmation dialog and then the profile manager's logout with a router reset.
 */
package ng.jiji.app.pages.user.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.UserAction;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.config.Flags;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.app.model.Profile;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

public class UserSettingsListPage extends BasePage {

    /**
     * Taken from the app singleton at construction; its profile can be null, so every read here
     * checks for null first.
     */
    private ProfileManager profileManager;

    public UserSettingsListPage() {
        this.profileManager = JijiApp.app().getProfileManager();
        layout = R.layout.fragment_user_settings_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Profile profile = profileManager.getProfile();

        // If the layout lacks this view, findViewById returns null and setVisibility throws; the
        // catch logs it so the rest of the setup still runs.
        try {
            view.findViewById(R.id.company_layout).setVisibility(isCompany() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            view.findViewById(R.id.delivery_layout).setVisibility(isDelivery() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any id not found in the layout is skipped by the null check below, so one id list can
        // serve layouts that lack some rows.
        for (int id : new int[]{
                R.id.contact_details,
                R.id.company_details,
                R.id.social_networks,
                R.id.notification_settiongs,
                R.id.change_password,
                R.id.chat_settings,
                R.id.manage_account,
                R.id.about_app,
                R.id.faq,
                R.id.rate_us,
                R.id.logout,
                R.id.phone_settings,
                R.id.delivery_settings,
                R.id.feedback_settings
        }) {
            final View view_ = view.findViewById(id);
            if (view_ != null) {
                // sudo sensitive
                if (id == R.id.logout) {
                    ((TextView) (view_)).setText(isSudo() ? R.string.sudo_exit : R.string.log_out);
                }

                // Every row goes to onClick on this page, which tells rows apart by view id.
                view_.setOnClickListener(this);
            }
        }

        // manage account should be visible if and only if profile can be managed
        view.findViewById(R.id.manage_account_divider).setVisibility(
                profile != null && profile.canManageAccount() ? View.VISIBLE : View.GONE);

        // Unlike the feedback container below, the dividers are not wrapped in try/catch, so they
        // must exist in the layout.
        view.findViewById(R.id.chat_settings_divider).setVisibility(
                profile != null && profile.canSwitchChat() ? View.VISIBLE : View.GONE);

        // feedback settings are shown only if profile is allowed to switch feedback
        view.findViewById(R.id.feedback_container).setVisibility(
                profile == null || profile.canSwitchFeedback() == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Reads "is_company" from the first data object only; a null request, null or empty data, or a
     * missing key all give false.
     */
    private boolean isCompany(){
        if (request == null || request.getData() == null || request.getData().size() <= 0) return false;
        return request.getData().get(0).optBoolean("is_company", false);
    }

    /**
     * The delivery preference is checked before the data, so with the feature off the row stays
     * hidden whatever "can_delivery" holds.
     */
    private boolean isDelivery(){
        if (!Prefs.deliveryFeatureEnabled(getApplicationContext())) return false;
        if (request == null || request.getData() == null || request.getData().size() <= 0) return false;
        return request.getData().get(0).optBoolean("can_delivery", false);
    }

    @Override
    public void onClick(View v) {
        // Ids not handled here fall through to BasePage.onClick.
        int vid = v.getId();
        if (vid == R.id.manage_account) {
            open(RequestBuilder.makeUserDeleteAccount());

        } else if (vid == R.id.delivery_settings) {
            open(RequestBuilder.makeDeliverySettings());

        } else if (vid == R.id.phone_settings) {
            open(RequestBuilder.makePhoneSettings(null));

        } else if (vid == R.id.contact_details) {
            open(RequestBuilder.makeAccountSettings());

        } else if (vid == R.id.social_networks) {
            open(RequestBuilder.makeSocialSettings());

        } else if (vid == R.id.notification_settiongs) {
            open(RequestBuilder.makeManageNotifications());

        } else if (vid == R.id.chat_settings) {
            open(RequestBuilder.makeManageChats());

        } else if (vid == R.id.feedback_settings) {
            open(RequestBuilder.makeManageFeedback());

        } else if (vid == R.id.company_details) {
            open(RequestBuilder.makeCompanySettings(null));

        } else if (vid == R.id.change_password) {
            open(RequestBuilder.makeSettingsChangePassword());

        } else if (vid == R.id.rate_us) {
            // -1 marks that there is no need to ask about rating anymore
            callbacks.getSharedPreferences().edit().putInt("app_launches_until_rate", -1).apply();
            // If no activity can handle the first link, startActivity throws; a short message is
            // shown and the web link is opened instead.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.rate_link)));
                startActivity(intent);
            } catch (Exception e) {
                showInstantMessage(1000, R.string.no_google_play);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.rate_link_web)));
                startActivity(intent);
            }

        } else if (vid == R.id.about_app) {
            open(RequestBuilder.makeAbout());

        } else if (vid == R.id.faq) {
            open(RequestBuilder.makeFaq());

        } else if (vid == R.id.logout) {
            logout();

        } else {
            super.onClick(v);
        }
    }

    /**
     * Reads the profile afresh on each call, so the result follows the current session rather than
     * the state at view creation.
     */
    private boolean isSudo() {
        Profile profile = profileManager.getProfile();
        return profile != null && profile.isSudoSu();
    }

    // logs out without asking for confirmation
    private void logoutNoCheck() {
        // On success, a finishing page only clears history; otherwise the new login flow clears
        // history and goes home, and the older flow opens the unauthorized page with profile home
        // as its target and the LOGOUT slug, clearing history. Any failure goes to handleError
        // with the status and error body.
        JijiApp.app().getProfileManager().logout(callbacks, response -> {
            if (response.isSuccess()) {
                if (isFinishing()) {
                    callbacks.getRouter().clearHistory();
                } else {
                    if (Flags.isNewLoginFlow()) {
                        callbacks.getRouter().clearHistory();
                        callbacks.getRouter().goHome();

                    } else {
                        callbacks.getRouter().openWithAnim(RequestBuilder.makeUnauthorized(RequestBuilder.makeProfileHome(),
                                UserAction.LOGOUT.getSlug()), NavigationParams.CLEAR_HISTORY());
                    }
                }
            } else {
                handleError(response.getStatus(), response.getErrorBody());
            }
        });
    }

    private void logout() {
        // A finishing page neither starts a sudo exit nor shows a dialog.
        if (isFinishing()) {
            return;
        }

        // A sudo session never reaches the confirmation dialog; it is restored to the agent
        // directly.
        if (isSudo()) {
            sudoExit();
            return;
        }

        // check if there are active adds and perform different dialog on logout
        boolean activeAddsExist = false;
        // Any non-empty request data counts as having ads. Otherwise the extra URL is parsed as
        // JSON and three counts are summed: for example, 0 active, 2 not active and 0 on
        // moderation gives 2 > 0, so true. If parsing fails, the flag stays false and the plain
        // hint is shown.
        try {
            if (request.getData() != null && !request.getData().isEmpty()) {
                activeAddsExist = true;
            } else {
                JSONObject json = new JSONObject(request.getExtraUrl());

                activeAddsExist = (json.optInt("active_count", 0) + json.optInt("not_active_count", 0) + json.optInt("on_moderation_count", 0)) > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // logoutNoCheck runs only from the dialog's confirm action.
        SmallDialogs.confirm(getContext(), "Logout",
                getString(activeAddsExist ? R.string.logout_hint_seller : R.string.logout_hint),
                "Log out",
                (dialog, which) -> logoutNoCheck());
    }

    private void sudoExit() {
        // The progress shown here is hidden in the session-check callback or in the error branch.
        // Each callback returns early on a finishing page, so no UI is touched after the page goes
        // away.
        callbacks.progressShow(R.string.restroring_agent);

        JijiApp.app().getApiCrm().agentSudoExit((model, status) -> {
            if (isFinishing()) {
                return;
            }

            if (status == Status.S_OK) {
                try {
                    // The tab bar drops its sudo decoration before the session is refreshed.
                    callbacks.tabbar().decorateSudoSu(false);

                    profileManager.checkSession(callbacks, (model1, statusX) -> {
                        if (isFinishing()) {
                            return;
                        }

                        callbacks.progressHide();

                        // When the session check fails, progress is hidden but the page stays
                        // where it is.
                        if (statusX == Status.S_OK) {
                            try {
                                // The try covers a null profile after the check; going home
                                // happens either way.
                                showInstantMessage(1000, R.string.sudo_exit_agent_invitation_tmpl, profileManager.getProfile().getFirstName());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            callbacks.getRouter().goHome();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showInstantMessage(1000, R.string.connection_error);
                callbacks.progressHide();
            }
        });
    }

    @Override
    public String getPageName() {
        return "UserSettingsList";
    }

    @Override
    protected CharSequence getTitle() {
        return "Settings";
    }
}
