/*
 * Shows the feedback the current user has received: a rating summary header, a block with a
 * copy-my-link button, and the list of opinions. In onViewCreated the page creates a
 * ReceivedOpinionsPresenter, passes it the page request, binds the views and then asks it to
 * present. The presenter later calls back through the IView methods to fill the rating header,
 * switch the empty-state text and show items. The top bar holds the feedback and sent-opinions
 * tabs, plus a share button that appears only when a seller URL is stored.
 */
package ng.jiji.app.pages.opinions.received;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.config.AdPrefsNew;
import ng.jiji.app.pages.opinions.OpinionRating;
import ng.jiji.app.pages.opinions.base.BaseOpinionListPage;
import ng.jiji.app.pages.opinions.base.OpinionsAdapter;
import ng.jiji.app.pages.opinions.base.OpinionsHeaderHolder;
import ng.jiji.app.pages.profile.profile.ProfileFeedbackInfo;
import ng.jiji.app.pages.profile.profile.ProfileScopesData;
import ng.jiji.app.views.bars.TopBar;
import ng.jiji.app.views.cells.StaticViewHolder;
import ng.jiji.bl_entities.opinion.OpinionItem;
import ng.jiji.utils.collections.Sets;

import org.json.JSONObject;

/**
 * Полученные отзывы.
 */
public class ReceivedOpinionsPage extends BaseOpinionListPage implements ReceivedOpinionsPresenter.IView {

    {
        // This instance initializer runs at construction, so layout is set before any lifecycle
        // callback reads it.
        layout = R.layout.fragment_received_opinions;
    }

    private OpinionsHeaderHolder header;
    private ButtonHeaderHolder buttonHeader;

    private ReceivedOpinionsPresenter presenter;

    @Override
    protected ReceivedOpinionsPresenter presenter() {
        return presenter;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        // A new presenter is made each time the view is created. The only state it carries over
        // comes from the request passed to setInitialData.
        presenter = new ReceivedOpinionsPresenter(this);
        presenter.setInitialData(request);

        // present() can reach showItems, which uses buttonHeader, so the subviews must be bound
        // before it is called.
        bindSubviews(rootView);
        presenter.present();
    }

    @Override
    protected OpinionsAdapter createAdapter() {
        OpinionsAdapter adapter = super.createAdapter();
        adapter.setReceivedFeedback(true);
        return adapter;
    }

    @Override
    protected void setupHeaders() {
        header = new OpinionsHeaderHolder(LayoutInflater.from(getContext())
                .inflate(OpinionsHeaderHolder.LAYOUT, list, false), this, false);
        adapter.addHeader(header);

        buttonHeader = new ButtonHeaderHolder(LayoutInflater.from(getContext())
                .inflate(ButtonHeaderHolder.LAYOUT, list, false), this);
        adapter.addHeader(buttonHeader);
    }

    @Override
    public int getTopBarLayout() {
        return R.layout.menu_opinions;
    }

    @Override
    protected Set<Integer> getTopBarButtons() {
        return Sets.newHashSet(R.id.feedback, R.id.sent_opinions);
    }

    @Override
    public void setupTopBar(TopBar topBar) {
        super.setupTopBar(topBar);
        // This page is the feedback tab, so that tab is highlighted and the sent-opinions tab is
        // not.
        topBar.findViewById(R.id.feedback).setActivated(true);
        topBar.findViewById(R.id.sent_opinions).setActivated(false);

        View button = topBar.findViewById(R.id.share_page);
        // Read from stored profile params on every top bar setup. Only null (no params yet, or
        // params without feedback info) hides the share button, so an empty URL still shows it.
        ProfileScopesData scopes = AdPrefsNew.getProfileScopesData();
        ProfileFeedbackInfo feedbackInfo = scopes == null ? null : scopes.getFeedbackInfo();
        final String sellerUrl = feedbackInfo == null ? null : feedbackInfo.getSellerUrl();
        if (sellerUrl != null) {
            button.setVisibility(View.VISIBLE);
            // sellerUrl is final and captured by the lambda, so a click shares the URL read during
            // this setup, not any value stored later.
            button.setOnClickListener(v -> {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, sellerUrl);
                startActivity(Intent.createChooser(shareIntent, null));
            });
        } else {
            button.setVisibility(View.GONE);
        }
    }

    @Override
    public void showItems(List<OpinionItem> items) {
        super.showItems(items);

        // Only a non-null empty list counts as empty. Example: [] gives the no_feedback text,
        // while null or a one-item list gives more_feedback.
        boolean isEmpty = items != null && items.isEmpty();
        buttonHeader.setupEmptyState(isEmpty);
    }

    @Override
    public void showRatingActive(OpinionRating rating, boolean isActive) {
        header.setRatingActive(rating, isActive);
    }

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.feedback);
    }

    @Override
    public void fillRatingInfo(JSONObject ratingInfo) {
        header.fill(ratingInfo);
    }

    @Override
    public void showSellerInfo(JSONObject sellerInfo) {
        // The sellerInfo argument is not read; the title is simply set again from getTitle().
        callbacks().topbar().setTitle(getTitle());
    }

    @Override
    public void showEmptyBlock() {
        // Both headers switch to their empty look, and the button block shows the no_feedback
        // text.
        header.showEmptyBlock(true);
        buttonHeader.setupEmptyState(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.copy_my_link) {
            // The link is copied first; then the button is shown in its copied state and disabled,
            // so it cannot be pressed again.
            presenter().copyMyFeedbackLinkToClipboard();
            buttonHeader.showLinkCopied();

        } else {
            // Any other click is passed on to the base page.
            super.onClick(v);
        }
    }

    @Override
    public String getPageName() {
        return "Feedback";
    }

    /**
     * The copy-my-link block: a status text plus a button whose clicks go to the page's onClick.
     */
    private static class ButtonHeaderHolder extends StaticViewHolder {

        public static final int LAYOUT = R.layout.block_opinions_copy_my_link;

        TextView noFeedbackYet;
        TextView copyMyLink;

        ButtonHeaderHolder(View view, View.OnClickListener listener) {
            super(view, LAYOUT);

            noFeedbackYet = (TextView) view.findViewById(R.id.no_feedback_yet);
            copyMyLink = (TextView) view.findViewById(R.id.copy_my_link);
            copyMyLink.setOnClickListener(listener);
        }

        void setupEmptyState(boolean isEmpty) {
            // The text is always made visible; only the string depends on isEmpty.
            noFeedbackYet.setText(isEmpty ? R.string.no_feedback : R.string.more_feedback);
            noFeedbackYet.setVisibility(View.VISIBLE);
        }

        void showLinkCopied() {
            copyMyLink.setText(R.string.link_copied);
            copyMyLink.setEnabled(false);
            copyMyLink.setBackgroundResource(R.drawable.shape_grey_r3);
        }
    }

}
