/*
 * Binds the page's views, then hands the incoming request to a ProfileInvitePresenter and lets it
 * fill the screen through the IView callbacks. Clicks on five controls go to the presenter; any
 * other id goes to the base page. The presenter answers with the sums, the referral URL, the
 * bonus, the invited friends, dialogs and payout results. Each answer is written into the fields
 * set in onViewCreated, so the callbacks rely on that method having run first.
 */
package ng.jiji.app.pages.profile.invite_friends;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.utils.AttrUtils;
import ng.jiji.app.utils.ImageViewExtKt;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.imageloader.ImageLoadConfig;

/**
 * Inviting friends: what the user and each friend who joins get, the user's link to copy or
 * share, the bonus earned with its payout to the user's phone, and the friends who joined (the
 * first few, then all).
 */
public class ProfileInvitePage extends BasePage implements ProfileInvitePresenter.IView, View.OnClickListener {

    /**
     * Created in onViewCreated, so it stays null until the view exists.
     */
    private ProfileInvitePresenter presenter;

    private TextView earnSum, othersEarnSum, referralLink, bonusEarned, payoutError;
    private View bonusBlock, invitedTitle, invitedEmpty, showAll;
    private LinearLayout invitedList;

    public ProfileInvitePage() {
        layout = R.layout.fragment_invite_friends;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        earnSum = view.findViewById(R.id.earn_sum);
        othersEarnSum = view.findViewById(R.id.others_earn_sum);
        referralLink = view.findViewById(R.id.referral_link);
        bonusBlock = view.findViewById(R.id.bonus_block);
        bonusEarned = view.findViewById(R.id.bonus_earned);
        payoutError = view.findViewById(R.id.payout_error);
        invitedTitle = view.findViewById(R.id.invited_title);
        invitedList = view.findViewById(R.id.invited_list);
        invitedEmpty = view.findViewById(R.id.invited_empty);
        showAll = view.findViewById(R.id.show_all);
        // This one listener serves all five controls, and onClick tells them apart by view id.
        for (int id : new int[]{R.id.how_it_works, R.id.copy_link, R.id.share, R.id.payout, R.id.show_all}) {
            view.findViewById(id).setOnClickListener(this);
        }
        // The views are bound before the presenter is created and given the request, so any
        // callback made from present() finds its fields set.
        presenter = new ProfileInvitePresenter(this);
        presenter.setInitialData(request);
        presenter.present();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.how_it_works) {
            presenter.showInviteFriendsDetails();
        } else if (id == R.id.copy_link) {
            presenter.copyLink();
        } else if (id == R.id.share) {
            presenter.share();
        } else if (id == R.id.payout) {
            // An error left from an earlier failed payout is hidden before the new attempt. If
            // this attempt fails too, showPayoutError makes the view visible again.
            payoutError.setVisibility(View.GONE);
            presenter.redeemEarnedMoney();
        } else if (id == R.id.show_all) {
            presenter.showAllInvitedContacts();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void copyLink(String url) {
        // The link goes to the system clipboard as plain text, labelled with the invite_your_link
        // string. A short confirmation message follows.
        ClipboardManager clipboard = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.invite_your_link), url));
        showInstantMessage(1000, R.string.link_copied);
    }

    @Override
    public void showSumsToEarn(long myEarn, long othersEarn) {
        // Both sums pass through AttrUtils.formatCurrencyPrice before they are put into their
        // string templates.
        earnSum.setText(getString(R.string.invite_earn_tmpl, AttrUtils.formatCurrencyPrice(myEarn)));
        othersEarnSum.setText(getString(R.string.invite_others_earn_tmpl, AttrUtils.formatCurrencyPrice(othersEarn)));
    }

    @Override
    public void showReferralUrl(String url) {
        referralLink.setText(url);
    }

    /** The bonus, and with it the payout, shows once the server has told it. */
    @Override
    public void showBonusEarned(long earned) {
        bonusEarned.setText(AttrUtils.formatCurrencyPrice(earned));
        bonusBlock.setVisibility(View.VISIBLE);
    }

    /** The first limit contacts; "show all" when there are more. */
    @Override
    public void showInvitedContacts(List<InvitedUser> contacts, int limit) {
        // Old rows are removed first, so a later call with a larger limit replaces the list
        // instead of adding to it. With 5 contacts and a limit of 3, three rows are shown and
        // "show all" is visible. With a limit of 5, all five rows are shown and "show all" is
        // hidden. A null list counts as 0, so the empty view shows while the title still shows.
        invitedList.removeAllViews();
        int count = contacts == null ? 0 : contacts.size();
        for (int i = 0; i < count && i < limit; i++) {
            invitedList.addView(createContactRow(contacts.get(i), invitedList));
        }
        invitedTitle.setVisibility(View.VISIBLE);
        invitedEmpty.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        showAll.setVisibility(count > limit ? View.VISIBLE : View.GONE);
    }

    private View createContactRow(InvitedUser user, ViewGroup parent) {
        // Inflated against the list for its layout params without being attached; the caller adds
        // the row itself.
        View row = getLayoutInflater().inflate(R.layout.item_invited_friend, parent, false);
        ((TextView) row.findViewById(R.id.name)).setText(user.getName());
        ((TextView) row.findViewById(R.id.phone)).setText(user.getPhone());
        // The avatar is loaded only for a non-null, non-empty URL. Otherwise the image view keeps
        // what the row layout gives it.
        if (user.getAvatarUrl() != null && !user.getAvatarUrl().isEmpty()) {
            ImageViewExtKt.loadImage((ImageView) row.findViewById(R.id.avatar), user.getAvatarUrl(), ImageLoadConfig.avatar());
        }
        return row;
    }

    @Override
    public void showInviteFriendsInfoDialog(long myEarnAmount, long otherEarnAmount) {
        SmallDialogs.alert(getContext(), getString(R.string.invite_how_it_works),
                getString(R.string.invite_details_tmpl, AttrUtils.formatCurrencyPrice(myEarnAmount),
                        AttrUtils.formatCurrencyPrice(otherEarnAmount)), 0);
    }

    @Override
    public void showShareDialog(Intent i) {
        // The share intent is wrapped in a system chooser titled with the advert_invite string.
        startActivity(Intent.createChooser(i, getString(R.string.advert_invite)));
    }

    @Override
    public void showRedeemRequestedSuccessfully(String number, String amount) {
        // The amount arrives as a string and is parsed with Long.parseLong. A non-integer string
        // such as "10.5" throws NumberFormatException here.
        SmallDialogs.alert(getContext(), getString(R.string.invite_payout),
                getString(R.string.invite_payout_requested_tmpl,
                        AttrUtils.formatCurrencyPrice(Long.parseLong(amount)), number), 0);
    }

    @Override
    public void showPayoutError(String message) {
        payoutError.setText(message);
        payoutError.setVisibility(View.VISIBLE);
    }

    @Override
    public String getPageName() {
        return "InviteFriends";
    }

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.advert_invite);
    }
}
