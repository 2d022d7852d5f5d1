/*
 * Drives the invite-friends page. setInitialData must run first: it reads referral parameters from
 * prefs, or from a bundled string resource. present shows those sums, then loads invite info from
 * the API and pushes the referral URL, bonus and invited contacts to the view, replacing the sums
 * when the server sends both. A copy requested before the load ends is held in linkCopyPending and
 * completed or dropped when the reply comes. share and redeemEarnedMoney use the loaded info to
 * build a share intent or send a payout request for the whole bonus.
 */
package ng.jiji.app.pages.profile.invite_friends;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.page.base.view.IBasePageView;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.mvp.presenter.BasePresenter;
import ng.jiji.utils.texts.Strings;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileInvitePresenter extends BasePresenter<ProfileInvitePresenter.IView> {

    public ProfileInvitePresenter(IView view) {
        super(view);
    }

    /**
     * linkCopyPending is set when a copy is asked for before the URL is known. loaded becomes true
     * on any load reply, good or bad, so a later copyLink does not wait again.
     */
    private boolean linkCopyPending = false;
    private boolean loaded = false;


    interface IView extends IBasePageView {

        void copyLink(String url);

        void showSumsToEarn(long myEarn, long othersEarn);

        void showReferralUrl(String url);

        void showBonusEarned(long earned);

        void showInvitedContacts(List<InvitedUser> contacts, int limit);

        void showInviteFriendsInfoDialog(long myEarnAmount, long otherEarnAmount);

        void showShareDialog(Intent i);

        void showRedeemRequestedSuccessfully(String number, String amount);

        void showPayoutError(String message);
    }

    private ProfileInvitesInfo info;
    private ReferralProgramParams referralProgramParams;

    public void setInitialData(PageRequest request) {
        JSONObject referralProgramParamsJson =
                JijiApp.app().getConfigProvider().getPrefs().getInviteFriendsData();
        // If prefs hold nothing, the JSON comes from a resource string. If that fails to parse,
        // the error is only printed and ReferralProgramParams receives null.
        if (referralProgramParamsJson == null) {
            try {
                referralProgramParamsJson = new JSONObject(
                        view.getApplicationContext().getString(R.string.referral_program_params));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        referralProgramParams = new ReferralProgramParams(referralProgramParamsJson);
    }


    public void present() {
        // The configured sums are shown at once, and load may replace them.
        view.showSumsToEarn(referralProgramParams.getMyEarnSum(), referralProgramParams.getOtherEarnSum());
        load();
    }

    private void load() {
        JijiApp.app().getApi().getInvitedUsersInfo(new ProfileInvitesInfo.Parser(), response -> {
            // Set before any check, so even a failed reply marks loading as finished.
            loaded = true;
            // On a missing view or a handled error, the pending copy is cleared and its progress
            // hidden, so the spinner does not stay up.
            if (view == null || view.handleError(response.getStatus(), response.getErrorBody())) {
                clearPendingCopy();
                return;
            }

            info = response.getResult();
            if (info == null || !info.isStatusOk()) {
                clearPendingCopy();
                return;
            }

            // Server amounts are used only when both are present. They are written into
            // referralProgramParams as well, so showInviteFriendsDetails shows the same numbers.
            if (info.hasEarnAmounts()) {
                referralProgramParams.myEarnSum = info.getEarnAmount();
                referralProgramParams.otherEarnSum = info.getOtherEarnAmount();
                view.showSumsToEarn(info.getEarnAmount(), info.getOtherEarnAmount());
            }
            view.showReferralUrl(info.getReferralUrl());
            view.showBonusEarned(info.getBonusEarned());
            // The page previews at most 5 contacts, and showAllInvitedContacts passes 1000.
            view.showInvitedContacts(info.getInvitedUsers(), 5);

            // Hides the progress that copyLink showed, then retries. The URL is now copied, or, if
            // it is absent, the loaded branch drops the request.
            if (linkCopyPending) {
                view.callbacks().progressHide();
                copyLink();
            }
        });
    }

    private void clearPendingCopy() {
        if (linkCopyPending && view != null) {
            linkCopyPending = false;
            view.callbacks().progressHide();
        }
    }

    /**
     * There are three cases: copy now if the URL is known; drop the request if loading ended
     * without one; otherwise mark it pending and show progress until load replies.
     */
    public void copyLink() {
        if (info != null && info.getReferralUrl() != null) {
            linkCopyPending = false;
            view.copyLink(info.getReferralUrl());
        } else if (loaded) {
            linkCopyPending = false;
        } else {
            linkCopyPending = true;
            view.callbacks().progressShow(R.string.loading);
        }
    }

    public void showAllInvitedContacts() {
        view.showInvitedContacts(info.getInvitedUsers(), 1000);
    }

    public void showInviteFriendsDetails() {
        view.showInviteFriendsInfoDialog(referralProgramParams.getMyEarnSum(), referralProgramParams.getOtherEarnSum());
    }

    public void share() {
        if (info == null) {
            return;
        }
        Context context = view.getApplicationContext();
        String cur = JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol();
        // With symbol "$" and an amount of 500, this gives "$ 500", used in the subject, HTML and
        // text templates.
        String amount = cur + " " + info.getOtherEarnAmount();
        String subject = context.getString(R.string.referral_program_invitation_title_tmpl, amount);
        String html = context.getString(R.string.referral_program_invitation_html_tmpl, info.getReferralUrl(), amount);
        String text = context.getString(R.string.referral_program_invitation_text_tmpl, info.getReferralUrl(), amount);

        // Sent as plain text, with an HTML version added as an extra for apps that read it.
        Intent i = new Intent(Intent.ACTION_SEND)
                .setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, text)
                .putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"text/html"})
                .putExtra(Intent.EXTRA_HTML_TEXT, TextUtils.html(html));
        view.showShareDialog(i);
    }

    public void redeemEarnedMoney() {
        // The payout asks for the whole bonus earned.
        final long amount = info.getBonusEarned();
        JSONObject body = new JSONObject();
        try {
            body.put("amount", amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JijiApp.app().getApi().inviteFriendsPayout(body, new ProfileInviteFriendsResponse.Parser(), response -> {
            if (view == null || view.handleError(response.getStatus(), response.getErrorBody())) {
                return;
            }

            // Success needs a successful response, a parsed result, and result status "ok".
            boolean success = response.isSuccess() &&
                    response.getResult() != null &&
                    "ok".equals(response.getResult().getStatus());
            if (success) {
                String number = ProfileManager.instance.getProfile().getPhone();
                if (number == null || number.isEmpty()) {
                    // Used when the profile has no phone number.
                    number = "your phone number";
                }
                view.showRedeemRequestedSuccessfully(number, String.valueOf(amount));
            } else {
                // Server messages are joined one per line. A null map or an empty result falls
                // back to the generic payout error string.
                String message = response.getResult() != null &&
                        response.getResult().getErrors() != null ?
                        Strings.join("\n", response.getResult().getErrors().values()) : null;

                if (message == null || message.isEmpty()) {
                    message = view.getApplicationContext().getString(R.string.invite_friends_payout_error);
                }

                view.showPayoutError(message);
            }
        });
    }

}
