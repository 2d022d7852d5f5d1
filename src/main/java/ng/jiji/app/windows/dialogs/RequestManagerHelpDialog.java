package ng.jiji.app.windows.dialogs;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.model.Profile;

import org.json.JSONObject;

/**
 * Asks a manager to call the user back: the user confirms the phone to call (the profile's phone
 * to start with), and Send hands the request (phone, and the description and reason when set) to
 * the listener, which posts it.
 */
public class RequestManagerHelpDialog {

    /** Why the help is asked for; its key is sent as the request's reason. */
    public enum RequestHelpReason {
        PROFILE_SETTINGS("profile_settings");

        private final String key;

        RequestHelpReason(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    public interface OnHelpRequestListener {
        void onHelpRequested(JSONObject request);
    }

    private final Context context;
    private final OnHelpRequestListener listener;
    private String description;
    private RequestHelpReason reason;

    public RequestManagerHelpDialog(Context context, OnHelpRequestListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public RequestManagerHelpDialog withDescription(String description) {
        this.description = description;
        return this;
    }

    public RequestManagerHelpDialog withReason(RequestHelpReason reason) {
        this.reason = reason;
        return this;
    }

    public void show() {
        EditText phone = new EditText(context);
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        phone.setHint(R.string.request_manager_help_phone_hint);
        Profile profile = JijiApp.app().getProfileManager().getProfile();
        if (profile != null && profile.getPhone() != null) {
            phone.setText(profile.getPhone());
        }

        new AlertDialog.Builder(context)
                .setTitle(R.string.request_callback)
                .setView(phone)
                .setPositiveButton(R.string.request_manager_help_send, (dialog, which) -> {
                    JSONObject request = new JSONObject();
                    try {
                        request.put("phone", phone.getText().toString().trim());
                        request.putOpt("description", description);
                        request.putOpt("reason", reason != null ? reason.getKey() : null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    listener.onHelpRequested(request);
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
