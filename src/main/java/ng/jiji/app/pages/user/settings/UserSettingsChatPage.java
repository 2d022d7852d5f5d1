/*
 * Shows a switch that turns receiving chat messages on or off and sends each real change to the
 * server through the profile edit API. onViewCreated loads the stored state from ProfileManager
 * into the switch and the description before attaching the listener. onCheckedChanged then updates
 * the description at once and calls saveChatSettings. The isChatEnabled field holds the last state
 * known to be saved, and on failure the switch is set back to it; that fires the listener again
 * with an equal value, so no second request is sent.
 */
package ng.jiji.app.pages.user.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import java.util.Set;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserSettingsChatPage extends BasePage implements CompoundButton.OnCheckedChangeListener {

    /**
     * Last chat state confirmed by the profile or by a successful save; it decides whether a
     * request is sent and what a failed save reverts to.
     */
    private boolean isChatEnabled;
    View mLayout;

    private ProfileManager profileManager;
    private SwitchCompat switchChat;
    private TextView tvChatsStatusDescription;


    public UserSettingsChatPage() {
        layout = R.layout.fragment_user_settings_chat;
    }


    @Override
    protected Set<Integer> getTopBarButtons() {
        return Sets.newHashSet(
                R.id.title, R.id.back
        );
    }

    @Override
    public int getTopBarLayout() {
        return R.layout.menu_def_back;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        mLayout = view;
        profileManager = JijiApp.app().getProfileManager();

        tvChatsStatusDescription = view.findViewById(R.id.chats_status_description);

        switchChat = view.findViewById(R.id.receive_messages);
        isChatEnabled = profileManager.isChatEnabled();

        switchChat.setChecked(isChatEnabled);

        setupDescription(isChatEnabled);

        // Attached after setChecked so that filling in the loaded state does not trigger a save.
        switchChat.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            int viewId = buttonView.getId();

            if (viewId == R.id.receive_messages) {
                // The description follows the switch immediately, before the server answers; a
                // later revert calls this listener again and sets the description back.
                setupDescription(isChecked);
                saveChatSettings(isChecked);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setupDescription(boolean isChatEnabled) {
        tvChatsStatusDescription.setText(isChatEnabled ? R.string.chats_enabled_description : R.string.chats_disabled_description);
    }

    private void saveChatSettings(final boolean isChecked) {
        // Skips the request when the switch already matches the saved state, which is the case
        // when a failed save resets the switch.
        if (isChecked != isChatEnabled) {

            JSONObject postBody = new JSONObject();
            JSONObject settingsBody = new JSONObject();

            try {
                settingsBody.put("chat_enabled", isChecked);
                // For an enabled switch the body sent is {"settings": {"chat_enabled": true}}.
                postBody.put("settings", settingsBody);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            callbacks.progressShow(R.string.saving_settings_dlg);

            JijiApp.app().getApi().profileEdit(postBody, (response, status) -> {
                try {
                    callbacks.progressHide();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (handleError(status, response)) {
                    switchChat.setChecked(isChatEnabled);
                    return;
                }

                try {
                    // A response with status "error" is read as {"result": {key: [message, ...]}}.
                    // Only the first key and its first message are shown, as the key passed
                    // through TextUtils.capitalizeString, a colon, then the message. An empty
                    // result, a missing key or a non-array value throws, and the generic save
                    // error is shown instead.
                    if (response.has("status") && response.getString("status").equalsIgnoreCase("error")) {
                        try {
                            JSONObject errors = response.getJSONObject("result");
                            String errorKey = errors.keys().next();
                            JSONArray arr = errors.getJSONArray(errorKey);
                            String error = arr.getString(0);
                            showInstantMessage(1000,
                                    String.format("%s: %s",
                                            TextUtils.capitalizeString(errorKey),
                                            error));
                        } catch (Exception e) {
                            showInstantMessage(1000, R.string.settings_save_error);
                        }

                    } else {
                        showInstantMessage(1000, R.string.settings_saved);
                        profileManager.setChatEnabled(isChecked);
                        isChatEnabled = isChecked;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reverts the switch when the save did not succeed, because isChatEnabled is only
                // updated on the success branch.
                if (isChatEnabled != isChecked) {
                    switchChat.setChecked(isChatEnabled);
                }

            });
        }
    }



    @Override
    protected CharSequence getTitle() {
        return "Chat settings";
    }

    @Override
    public String getPageName() {
        return "ChatSettings";
    }

}
