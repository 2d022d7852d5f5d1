/*
 * Tells the user their e-mail is not confirmed and lets them ask for the confirmation mail again.
 * onViewCreated fills the message with the unconfirmed address from the profile manager. The
 * resend button calls the API and shows progress until the reply arrives. A successful reply
 * disables the button and shows the server's message, or a stock string when the server sends
 * none.
 */
package ng.jiji.app.pages.user.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.Set;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.TextUtils;

public class ConfirmEmailPage extends BasePage {

    private View resend;

    public ConfirmEmailPage() {
        this.layout = R.layout.fragment_confirm_email;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView emailMessage = (TextView) view.findViewById(R.id.email_message);

        try {
            // A null address becomes empty so the format does not print "null"; any failure while
            // building the message is printed, leaving the text as set in the layout.
            String email = JijiApp.app().getProfileManager().getUnconfirmedEmail();
            if (email == null) {
                email = "";
            }
            emailMessage.setText(TextUtils.html(
                    String.format(getString(R.string.email_not_confirmed), email)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        resend = view.findViewById(R.id.resend);
        resend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.resend) {
            resendConfirmationEmail();
        } else {
            super.onClick(v);
        }
    }

    private void resendConfirmationEmail() {
        callbacks.progressShow(R.string.loading);

        JijiApp.app().getApi().resendEmail((json, error) -> {
            // Progress is hidden only while the host is alive and not finishing; errors while
            // hiding are printed and ignored.
            if (callbacks != null && !callbacks.isFinishing()) {
                try {
                    callbacks.progressHide();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The success path runs only when handleError returns false, and the json null check
            // covers a reply without a body.
            if (!handleError(error, json)) {
                String message = json != null? JSON.optString(json, "message", null) : null;
                showConfirmationEmailWasResend(message);
            }

        });

    }

    private void showConfirmationEmailWasResend(String serverMessage) {
        // The button stays disabled for the life of this view, so one page allows a single
        // successful resend.
        resend.setEnabled(false);
        if (serverMessage == null) {
            showInstantMessage(
                1000,
                R.string.confirmation_email_was_resent
            );
        } else {
            showInstantMessage(
                    1000,
                    serverMessage
            );
        }
    }

    @Override
    protected Set<Integer> getTopBarButtons() {
        return Sets.newHashSet(R.id.title);
    }

    @Override
    public String getPageName() {
        return "ConfirmEmail";
    }

    @Override
    protected CharSequence getTitle() {
        return "Confirm your E-mail";
    }
}
