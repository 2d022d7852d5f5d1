/*
 * Shows the user's balance page. It creates a presenter, hands it the page request and looks up
 * the section views. It then lets the presenter fill boosts, tops, balances and active-top info
 * through the view interface. Boost and top rows are built by their holders with this page as
 * click listener, so row, upgrade and balance clicks land in onClick. onClick reads the tapped
 * view's id and tag and either opens a remaining-balance dialog or forwards to the presenter. Each
 * display method hides its section for null input, so calling it again replaces its content rather
 * than adding to it.
 */
package ng.jiji.app.pages.user.premium.mysubscription.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.Stream;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.pages.user.premium.mysubscription.CatPremiumSubscriptionPresenter;
import ng.jiji.app.pages.user.premium.mysubscription.model.ActiveTopAdsInfo;
import ng.jiji.app.pages.user.premium.mysubscription.model.BoostPremiumSubscription;
import ng.jiji.app.pages.user.premium.mysubscription.model.TopPremiumSubscription;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.app.windows.dialogs.BaseDialogFragment;
import ng.jiji.utils.texts.Strings;
import ng.jiji.utils.texts.TextUtils;

public class CatPremiumSubscriptionPage extends BasePage
        implements IPremiumSubscriptionView {

    private CatPremiumSubscriptionPresenter presenter;

    /**
     * Section containers switched on and off by the display methods; displayEmptyState shows only
     * the empty block.
     */
    private View emptyBlock;
    private View topsBlock;
    private View boostsBlock;
    private View activeTopsInfoBlock;

    private LinearLayout topsContainer;
    private LinearLayout boostsContainer;

    private TextView activeTopsTitleView;
    private TextView activeTopsDetailView;

    private View remainingBlock;
    private TextView remainingBalance;
    private View cashbackBlock;
    private TextView cashbackBalance;

    public CatPremiumSubscriptionPage() {
        layout = R.layout.fragment_cat_premium_subscription;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // The presenter gets the request before the views exist. present runs last so that any
        // display call it makes finds every field below already assigned.
        presenter = new CatPremiumSubscriptionPresenter(this);
        presenter.setInitialData(request);
        initSubviews(v);
        presenter.present();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void initSubviews(View v) {
        emptyBlock = v.findViewById(R.id.empty_state_layout);
        emptyBlock.findViewById(R.id.premium_services).setOnClickListener(this);
        topsBlock = v.findViewById(R.id.tops_layout);
        boostsBlock = v.findViewById(R.id.boosts_layout);
        activeTopsInfoBlock = v.findViewById(R.id.active_tops_info_layout);
        topsContainer = v.findViewById(R.id.tops_container);
        boostsContainer = v.findViewById(R.id.boosts_container);
        activeTopsTitleView = v.findViewById(R.id.active_tops_title);
        activeTopsDetailView = v.findViewById(R.id.active_tops_details);
        remainingBlock = v.findViewById(R.id.remaining_layout);
        // Taps on the remaining-balance block, the empty state's premium-services button and the
        // use-cashback button all reach onClick.
        remainingBlock.setOnClickListener(this);
        remainingBalance = v.findViewById(R.id.remaining);
        cashbackBlock = v.findViewById(R.id.cashback_layout);
        cashbackBalance = cashbackBlock.findViewById(R.id.cashback);
        cashbackBlock.findViewById(R.id.use_cashback).setOnClickListener(this);
    }

    @Override
    public void displayEmptyState(boolean showEmptyState) {
        // Showing the empty state hides the tops, boosts and active-tops sections. Hiding it
        // touches only the empty block and leaves those sections to their own display methods.
        if (showEmptyState) {
            emptyBlock.setVisibility(View.VISIBLE);
            topsBlock.setVisibility(View.GONE);
            boostsBlock.setVisibility(View.GONE);
            activeTopsInfoBlock.setVisibility(View.GONE);
        } else {
            emptyBlock.setVisibility(View.GONE);
        }
    }

    @Override
    public void displayBoosts(List<BoostPremiumSubscription> boosts) {
        // Old rows are removed first so that a repeated call replaces the list rather than
        // appending to it.
        boostsContainer.removeAllViews();
        if (boosts == null || boosts.isEmpty()) {
            boostsBlock.setVisibility(View.GONE);
        } else {
            boostsBlock.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            for (BoostPremiumSubscription boost : boosts) {
                // Inflating without attaching and then adding the row keeps the container's layout
                // params, while each holder routes its clicks back to this page.
                BoostSubscriptionViewHolder boostHolder = new BoostSubscriptionViewHolder(
                        inflater.inflate(BoostSubscriptionViewHolder.LAYOUT, boostsContainer, false),
                        this);
                boostHolder.bind(boost);
                boostsContainer.addView(boostHolder.getItemView());
            }
        }
    }

    @Override
    public void displayRemainingBalance(String remaining) {
        // Only null hides the block; an empty string still shows it with blank text.
        if (remaining != null) {
            remainingBlock.setVisibility(View.VISIBLE);
            remainingBalance.setText(remaining);
        } else {
            remainingBlock.setVisibility(View.GONE);
        }
    }

    @Override
    public void displayCashbackBalance(String cashback) {
        if (cashback != null) {
            cashbackBlock.setVisibility(View.VISIBLE);
            cashbackBalance.setText(cashback);
        } else {
            cashbackBlock.setVisibility(View.GONE);
        }
    }

    @Override
    public void displayTops(List<TopPremiumSubscription> tops) {
        topsContainer.removeAllViews();
        if (tops == null || tops.isEmpty()) {
            topsBlock.setVisibility(View.GONE);
        } else {
            topsBlock.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            Stream.of(tops).forEach(top -> {
                TopSubscriptionViewHolder topHolder = new TopSubscriptionViewHolder(
                        inflater.inflate(TopSubscriptionViewHolder.LAYOUT, topsContainer, false),
                        this);
                topHolder.bind(top);
                topsContainer.addView(topHolder.getItemView());
            });
        }
    }

    @Override
    public void displayActiveTopAdsInfo(ActiveTopAdsInfo info) {
        if (info == null) {
            activeTopsInfoBlock.setVisibility(View.GONE);
        } else {
            activeTopsInfoBlock.setVisibility(View.VISIBLE);
            activeTopsTitleView.setText(info.getTitle());
            activeTopsDetailView.setText(info.getDetails());
        }
    }

    @Override
    public void showError(String message) {
        // Errors appear in an alert that uses the same title as the page.
        BaseDialogFragment.alert(getContext(), "My Balance", message, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.remaining_layout) {
            // Builds one line per package that the presenter reports as having a remaining
            // balance, boosts first and then tops. Each line starts with a break and shows the
            // amount and title in green. With one boost remaining "3" on "Boost A" and no tops,
            // the bold text reads "Today your remaining balance is", then a break, then "3 on
            // Boost A".
            List<BoostPremiumSubscription> boosts = presenter.getBoostPackagesWithRemainingBalance();
            List<TopPremiumSubscription> tops = presenter.getTopPackagesWithRemainingBalance();
            String boostRemaining = Strings.join("",
                    Stream.of(boosts).map(boost -> String.format("<br><font color=\"#42A730\">%s</font> on <font color=\"#42A730\">%s</font>", boost.getRemaining(), boost.getTitle())).toList()
            );
            String topsRemaining = Strings.join("",
                    Stream.of(tops).map(top -> String.format("<br><font color=\"#42A730\">%s</font> on <font color=\"#42A730\">%s</font>", top.getRemaining(), top.getTitle())).toList()
            );
            SmallDialogs.remainingBalanceInfoDialog(getActivityContext(), true,
                    TextUtils.htmlFormat("<b>Today your remaining balance is%s%s</b>", boostRemaining, topsRemaining),
                    null);
        } else if (id == R.id.boost_remaining_tip) {
            // The instanceof check makes a view whose tag is null or of another type open no
            // dialog; the holders leave the row tag null when nothing remains.
            if (v.getTag() instanceof BoostPremiumSubscription) {
                BoostPremiumSubscription boost = (BoostPremiumSubscription) v.getTag();
                String title = boost.getTitle();
                String remaining = boost.getRemaining();
                SmallDialogs.remainingBalanceInfoDialog(getActivityContext(), true,
                        TextUtils.htmlFormat("<b>Today your remaining balance on <font color=\"#42A730\">%s</font> is <font color=\"#42A730\">%s</font>.</b>", title, remaining),
                        null);
            }
        } else if (id == R.id.top_remaining_tip) {
            if (v.getTag() instanceof TopPremiumSubscription) {
                TopPremiumSubscription top = (TopPremiumSubscription) v.getTag();
                String title = top.getTitle();
                String remaining = top.getRemaining();
                SmallDialogs.remainingBalanceInfoDialog(getActivityContext(), false,
                        TextUtils.htmlFormat("<b>Today your remaining balance on <font color=\"#42A730\">%s</font> is <font color=\"#42A730\">%s</font>.</b>", title, remaining),
                        null);
            }
        } else if (id == R.id.boost_upgrade) {
            // The upgrade buttons get their subscription as tag in the holder's bind, so this cast
            // assumes the row was bound before it is clicked.
            presenter.upgradeSubscriptionClicked((BoostPremiumSubscription) v.getTag());
        } else if (id == R.id.top_upgrade) {
            presenter.upgradeTopClicked((TopPremiumSubscription) v.getTag());
        } else if (id == R.id.premium_services || id == R.id.use_cashback) {
            presenter.premiumServicesRequest();
        } else {
            // Any other id is left to the base page's click handling.
            super.onClick(v);
        }
    }

    /**
     * Same literal as the title of the error alert in showError.
     */
    @Override
    protected CharSequence getTitle() {
        return "My Balance";
    }

    @Override
    protected boolean isSupportLiveChatMenuVisible() {
        return true;
    }

    @Override
    public String getPageName() {
        // Fixed page name, distinct from the visible title.
        return "MySubscription";
    }
}
