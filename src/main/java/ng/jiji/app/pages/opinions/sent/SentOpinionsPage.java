/*
 * Shows the user's sent opinions as a list page, with a header block that lists adverts the user
 * can still leave feedback on. When the view is created, a presenter is built from the page
 * request and `present()` starts the loads, and the presenter calls back into `showItems`,
 * `showEmptyState` and `showAdvertsForFeedback`. The header holder shows either the first advert
 * row or all of them through its More/Less toggle. A tap on a row opens a leave-opinion request
 * for that advert's user and advert. The top bar marks the sent-opinions tab as active and offers
 * to share the seller URL when stored profile data holds one.
 */
package ng.jiji.app.pages.opinions.sent;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.config.AdPrefsNew;
import ng.jiji.app.pages.opinions.base.BaseOpinionListPage;
import ng.jiji.app.pages.profile.profile.ProfileFeedbackInfo;
import ng.jiji.app.pages.profile.profile.ProfileScopesData;
import ng.jiji.app.utils.ImageViewExtKt;
import ng.jiji.app.views.bars.TopBar;
import ng.jiji.app.views.cells.StaticViewHolder;
import ng.jiji.bl_entities.opinion.OpinionItem;
import ng.jiji.bl_entities.opinion.advert_cv.AdvertCVOpinion;
import ng.jiji.imageloader.ImageLoadConfig;
import ng.jiji.utils.collections.Sets;

public class SentOpinionsPage extends BaseOpinionListPage implements SentOpinionsPresenter.IView {

    private AdvertCVOpinionViewHolder header;
    private SentOpinionsPresenter presenter;

    public SentOpinionsPage() {
        this.layout = R.layout.fragment_sent_opinions;
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        // The presenter must exist and hold the request before `present()` runs, because
        // `present()` reads the cached opinions and starts loads whose callbacks reach this view.
        presenter = new SentOpinionsPresenter(this);
        presenter.setInitialData(request);
        bindSubviews(view);

        presenter.present();
    }

    @Override
    protected void setupHeaders() {
        super.setupHeaders();

        // The row is inflated against the list without being attached, and the adapter places it.
        // The page itself is the click listener, so taps on advert rows arrive in `onClick` below.
        header = new AdvertCVOpinionViewHolder(
            getLayoutInflater().inflate(AdvertCVOpinionViewHolder.LAYOUT, list, false),
            this
        );

        adapter.addHeader(header);
    }

    @Override
    public void setupTopBar(TopBar topBar) {
        super.setupTopBar(topBar);

        // This page is the sent-opinions tab, so only that button is marked active and the
        // feedback tab is cleared.
        topBar.findViewById(R.id.feedback).setActivated(false);
        topBar.findViewById(R.id.sent_opinions).setActivated(true);

        final View shareActionBtn = topBar.findViewById(R.id.share_page);

        // The share button shows only when the profile params hold a seller URL; a null URL (or no
        // params or feedback info yet) hides it.
        ProfileScopesData scopes = AdPrefsNew.getProfileScopesData();
        ProfileFeedbackInfo feedbackInfo = scopes == null ? null : scopes.getFeedbackInfo();
        String url = feedbackInfo == null ? null : feedbackInfo.getSellerUrl();
        if (url != null) {
            // The URL goes out as plain text through the system chooser, and the null title leaves
            // the chooser with its default heading.
            View.OnClickListener shareClick = v -> {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, url);
                startActivity(Intent.createChooser(sendIntent, null));
            };
            shareActionBtn.setVisibility(View.VISIBLE);
            shareActionBtn.setOnClickListener(shareClick);
        } else {
            shareActionBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.feedback);
    }

    @Override
    public void showEmptyState() {
        // The empty block lives inside the header, so this needs `setupHeaders` to have run and
        // created `header`.
        header.showEmptyState(true);
    }

    @Override
    public void showItems(List<OpinionItem> items) {
        // Any delivered list hides the empty block first, so a page that was empty earlier stops
        // showing it once items arrive.
        header.showEmptyState(false);
        super.showItems(items);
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
    public String getPageName() {
        return "My opinions";
    }

    @Override
    public void onClick(View view) {
        // Each advert row built in `fill()` carries its `AdvertCVOpinion` as its tag, and that tag
        // supplies the user and advert ids for the new request. Any other view id falls through to
        // the base class.
        if (view.getId() == R.id.advert_cv_opinion) {
            AdvertCVOpinion cvOpinion = (AdvertCVOpinion) view.getTag();
            open(RequestBuilder.makeLeaveOpinionCreate(cvOpinion.getUserId(), cvOpinion.getAdvertId()));
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void showAdvertsForFeedback(List<AdvertCVOpinion> cvOpinions) {
        header.displayItems(cvOpinions);
    }

    @Override
    protected int getMaxReplies() {
        return 0;
    }

    @Override
    protected SentOpinionsPresenter presenter() {
        return presenter;
    }

    /**
     * Header block that keeps the last advert list and an expanded flag. Every call to `fill()`
     * rebuilds the rows from those two values.
     */
    static class AdvertCVOpinionViewHolder extends StaticViewHolder {

        private static final int LAYOUT = R.layout.item_advert_cv_opinion_container;

        private final View emptyBlock;
        private final View parent;
        private final LinearLayout container;
        private final TextView showMore;
        private final View.OnClickListener listener;

        /**
         * It starts false, so the first display shows one row under a "More" control.
         */
        boolean isExpanded = false;
        private List<AdvertCVOpinion> itemsList;

        AdvertCVOpinionViewHolder(final View container, View.OnClickListener listener) {
            super(container, LAYOUT);

            this.emptyBlock = container.findViewById(R.id.no_sent_feedback_layout);
            this.parent = container.findViewById(R.id.opinion_tabs);
            this.container = (LinearLayout) container.findViewById(R.id.container);
            this.showMore = (TextView) container.findViewById(R.id.show_more_text);
            // The toggle flips the flag, swaps the label and the arrow icon, and rebuilds the rows
            // from the stored list.
            this.showMore.setOnClickListener(v0 -> {
                isExpanded = !isExpanded;
                showMore.setText(isExpanded ? "Less" : "More");
                showMore.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, (isExpanded ? R.drawable.up_green : R.drawable.down), 0
                );
                fill();
            });

            this.listener = listener;
        }

        void displayItems(List<AdvertCVOpinion> list) {
            itemsList = list;
            fill();
        }

        /**
         * This only toggles the empty block. The advert section is shown or hidden separately by
         * `fill()`, so both can be visible at once.
         */
        void showEmptyState(boolean show) {
            emptyBlock.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        /**
         * A null or empty list hides the whole advert section. Otherwise More/Less appears only
         * when there is more than one item, and the old rows are removed before new ones are
         * inflated so rows never pile up. For example, with 3 adverts in collapsed state one row
         * and the toggle show, and after expanding all 3 rows show.
         */
        private void fill() {
            if (itemsList == null || itemsList.isEmpty()) {
                parent.setVisibility(View.GONE);
                return;
            }
            parent.setVisibility(View.VISIBLE);
            this.showMore.setVisibility(itemsList.size() > 1 ? View.VISIBLE : View.GONE);
            container.removeAllViews();

            LayoutInflater layoutInflater = LayoutInflater.from(itemView.getContext());
            for (AdvertCVOpinion cvOpinion : itemsList) {
                View view = layoutInflater.inflate(R.layout.item_advert_cv_opinion, container, false);

                ImageView imageView = (ImageView) view.findViewById(R.id.adImage);
                ImageViewExtKt.loadImage(imageView, cvOpinion.getImgUrl(), ImageLoadConfig.avatar());
                TextView title = (TextView) view.findViewById(R.id.advert_title);
                title.setText(cvOpinion.getTitle());

                view.setTag(cvOpinion);
                view.setOnClickListener(listener);
                container.addView(view);

                // collapsed state shows only the first item
                if (!isExpanded) {
                    // In collapsed state the method leaves right after the first row is added,
                    // which skips the remaining adverts.
                    return;
                }
            }
        }
    }
}
