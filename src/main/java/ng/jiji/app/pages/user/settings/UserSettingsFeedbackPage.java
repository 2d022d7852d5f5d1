/*
 * Shows a switch for receiving feedback and saves changes to it through the profile edit API.
 * onViewCreated reads the profile from ProfileManager. The switch starts at the stored value and
 * is enabled only when the profile allows switching feedback; otherwise a button opens the premium
 * category home instead. saveSettings disables the switch while a request runs and checks both the
 * status and the returned settings. On success it writes the new value into the profile and
 * persists it; on failure it shows the server message and sets the switch back to the last saved
 * value.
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
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.model.Profile;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserSettingsFeedbackPage extends BasePage implements CompoundButton.OnCheckedChangeListener {

    /**
     * Last feedback state known to be saved; a toggle equal to it sends no request.
     */
    private boolean isFeedbackEnabled;
    private ProfileManager profileManager;
    private SwitchCompat switchFeedback;


    public UserSettingsFeedbackPage() {
        layout = R.layout.fragment_user_settings_feedback;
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
        profileManager  = JijiApp.app().getProfileManager();
        Profile profile = profileManager.getProfile();

        switchFeedback = view.findViewById(R.id.receive_feedback);
        TextView feedbackHint = view.findViewById(R.id.feedback_hint);
        TextView feedbackAvailableHint = view.findViewById(R.id.feedback_available_hint);
        TextView feedbackNotAvailableBtn = view.findViewById(R.id.feedback_not_available_button);

        Boolean canEnableFeedback = profile.canSwitchFeedback();
        // A null answer from canSwitchFeedback counts as not allowed.
        boolean canFeedback = canEnableFeedback != null && canEnableFeedback;
        isFeedbackEnabled = profileManager.getProfile().isFeedbackEnabled();

        switchFeedback.setChecked(isFeedbackEnabled);
        // The listener is attached after setChecked, so the initial state is not sent to the
        // server.
        switchFeedback.setOnCheckedChangeListener(this);
        // The hint is enabled exactly when the switch is disabled.
        feedbackHint.setEnabled(!canFeedback);
        switchFeedback.setEnabled(canFeedback);
        feedbackAvailableHint.setVisibility(canFeedback ? View.VISIBLE : View.GONE);
        feedbackNotAvailableBtn.setVisibility(canFeedback ? View.GONE : View.VISIBLE);

        feedbackNotAvailableBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.feedback_not_available_button) {
            open(RequestBuilder.makeCatPremiumHome());
        } else {
            super.onClick(v);
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        saveSettings(isChecked);
    }


    private void saveSettings(final boolean isChecked) {
        // Reverting the switch after a failure calls this again with the saved value, and this
        // check stops that from sending a request.
        if (isChecked != isFeedbackEnabled) {
            JSONObject postBody = new JSONObject();

            try {
                postBody.put("settings",
                        new JSONObject().put("feedback_enabled", isChecked));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            callbacks.progressShow(R.string.saving_settings_dlg);
            // Blocks further toggles until the answer arrives; the switch is re-enabled only if
            // the page is not finishing.
            switchFeedback.setEnabled(false);

            JijiApp.app().getApi().profileEdit(postBody, (response, status) -> {
                try {
                    // hide progress
                    callbacks.progressHide();
                    // enable feedback switch
                    if (!isFinishing()) {
                        switchFeedback.setEnabled(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // check response
                boolean success = status == Status.S_OK && response != null && !JSON.optString(response, "status", "ok").equalsIgnoreCase("error");
                // A missing status counts as success here. Only a non-OK status, a null response
                // or an explicit "error" status fail at this step.
                if (success) {
                    JSONObject settings = response.optJSONObject("settings");
                    // If the server echoes a feedback_enabled value that differs from the one
                    // sent, the save is treated as failed. For example, sending true and receiving
                    // {"settings": {"feedback_enabled": false}} shows an error and reverts the
                    // switch.
                    if (settings != null && !settings.isNull("feedback_enabled") && settings.optBoolean("feedback_enabled") != isChecked) {
                        success = false;
                    }
                }
                // handle response
                if (success) {
                    // everything is ok -> show success, update UI
                    profileManager.getProfile().setFeedbackEnabled(isChecked);
                    // Persists the changed profile so the new value is kept beyond this page.
                    profileManager.saveProfile();
                    isFeedbackEnabled = isChecked;
                    // show a banner
                    if (!isFinishing()) {
                        showInstantMessage(1000, R.string.settings_saved);
                    }

                } else {
                    if (!isFinishing()) {
                        // show a banner
                        try {
                            // Shows the first message of the first key in result. A null response,
                            // an empty result or any other shape throws, and the generic save
                            // error is shown instead.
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
                        // sync switch state
                        if (isFeedbackEnabled != isChecked) {
                            switchFeedback.setChecked(isFeedbackEnabled);
                        }
                    }
                }
            });
        }
    }



    @Override
    protected CharSequence getTitle() {
        return "Feedback settings";
    }

    @Override
    public String getPageName() {
        return "FeedbackSettings";
    }

}
