/*
 * Shows the opinions other users left about the current user as a list page built on the shared
 * opinions list base. Two headers are added to the adapter: a ratings header and a header holding
 * a copy-link button and a "no feedback yet" text. Rating tab clicks go to the view model, which
 * reloads the list that displayItems receives. The top bar offers two tabs: this page marks the
 * feedback tab active and swaps itself for the sent-opinions page when the other tab is tapped.
 */
package ng.jiji.app.pages.seller.opinions.user.about_me;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import java.util.List;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.api.URL;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.pages.seller.opinions.base.BaseOpinionsListPage;
import ng.jiji.app.views.bars.TopBar;
import ng.jiji.bl_entities.opinion.OpinionItem;
import ng.jiji.utils.collections.Sets;
import ng.jiji.app.views.cells.StaticViewHolder;

public class FeedbackAboutMePage extends BaseOpinionsListPage<FeedbackAboutMeViewModel> {

    /**
     * Set in setupHeaders and read by displayItems and onClick, so headers must be set up before
     * items arrive or the copy button is pressed.
     */
    ButtonHeaderHolder buttonHeader;


    public FeedbackAboutMePage() {
        layout = R.layout.fragment_user_feedback;
    }

    @Override
    protected void bindViewModel() {
        viewModel = ViewModelProviders.of(this).get(FeedbackAboutMeViewModel.class);
    }

    @Override
    protected void setupHeaders() {
        adapter.addHeader(header = new OpinionsHeaderHolder(
                LayoutInflater.from(getContext()).inflate(OpinionsHeaderHolder.LAYOUT, list, false), this, false
        ));
        adapter.addHeader(buttonHeader = new ButtonHeaderHolder(
                LayoutInflater.from(getContext()).inflate(ButtonHeaderHolder.LAYOUT, list, false), this
        ));
    }

    @Override
    public int getTopBarLayout() {
        return R.layout.menu_opinions;
    }

    @Override
    protected Set<Integer> getTopBarButtons() {
        return Sets.newHashSet(
                R.id.feedback,
                R.id.sent_opinions
        );
    }

    @Override
    public void setupTopBar(TopBar bar) {
        super.setupTopBar(bar);

        View feedback = bar.findViewById(R.id.feedback);
        // The activated state marks which of the two shared top-bar tabs is the current page;
        // MyOpinionsPage sets the opposite pair.
        feedback.setActivated(true);

        bar.findViewById(R.id.sent_opinions).setActivated(false);
    }

    @Override
    protected void displayItems(List<OpinionItem> items) {
        super.displayItems(items);

        // A null or empty list shows the "no feedback yet" text; a single item is enough to hide
        // it.
        buttonHeader.setupEmptyState(items == null || items.isEmpty());
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rating_positive:
            case R.id.rating_negative:
            case R.id.rating_neutral:
                viewModel.tabSelected(view);
                break;
            // The feedback tab is this page, so tapping it does nothing.
            case R.id.feedback:
                break;
            case R.id.sent_opinions:
                // Opens the sent-opinions page with PUSH_REPLACE navigation params; MyOpinionsPage
                // opens this page back the same way.
                callbacks.getRouter().openWithAnim(
                        RequestBuilder.makeMyOpinions(),
                        NavigationParams.PUSH_REPLACE()
                );
                break;
            case R.id.copy_my_link:
                // The id of this page's request is passed into the web URL the button copies.
                buttonHeader.copyLink(request.getId());
                break;
            // Any other id, including clicks the base page wires up, goes to the base handler.
            default: super.onClick(view);
        }
    }


    @Override
    public String getPageName() {
        return "Feedback";
    }

    @Override
    protected CharSequence getTitle() {
        return "Feedback";
    }


    /**
     * Header row below the ratings header; its button click is forwarded to the page's onClick
     * through the listener.
     */
    private static class ButtonHeaderHolder extends StaticViewHolder {

        public static final int LAYOUT = R.layout.block_opinions_copy_my_link;

        TextView noFeedbackYet;
        Button copyMyLink;


        ButtonHeaderHolder(View view, View.OnClickListener listener) {
            super(view, LAYOUT);

            noFeedbackYet = view.findViewById(R.id.no_feedback_yet);
            copyMyLink = view.findViewById(R.id.copy_my_link);
            copyMyLink.setOnClickListener(listener);
        }


        void setupEmptyState(boolean isEmpty) {
            // GONE rather than INVISIBLE, so the text takes no space in the header when there is
            // feedback.
            noFeedbackYet.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        }

        /**
         * Copies the create-opinion web URL for the given id to the clipboard under the label
         * "link". The button then shows the copied text, is disabled and turns grey. Nothing in
         * this file re-enables it, so it stays that way while this holder lives.
         */
        void copyLink(int id) {
            String url = URL.GET_CREATE_OPINION_WEB_URL(id);

            ClipboardManager cm = (ClipboardManager) itemView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("link", url));

            copyMyLink.setText(R.string.link_copied);
            copyMyLink.setEnabled(false);
            copyMyLink.setBackgroundResource(R.drawable.grey_bg);
        }
    }

}
