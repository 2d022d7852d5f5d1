/*
 * Page listing the opinions the user has sent, with pull-to-refresh and endless scrolling that
 * loads further pages. A header above the list shows advert and CV entries, and tapping one opens
 * the create-opinion page for that entry's user id. The view model owns the data and paging; this
 * page only observes its LiveData and forwards refresh, scroll and click events to it. It shares
 * the two-tab top bar with FeedbackAboutMePage and marks the sent-opinions tab active.
 */
package ng.jiji.app.pages.seller.opinions.user.my_opinions;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.base.view.BaseMVVMPage;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.views.bars.TopBar;
import ng.jiji.bl_entities.opinion.OpinionItem;
import ng.jiji.bl_entities.opinion.advert_cv.AdvertCVOpinion;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.utils.collections.Sets;
import ng.jiji.app.views.cells.StaticViewHolder;
import ng.jiji.views.recyclerview.EndlessLinearOnScrollListener;

public class MyOpinionsPage extends BaseMVVMPage<MyOpinionsViewModel>
        implements SwipeRefreshLayout.OnRefreshListener {

    protected RecyclerView list;
    protected MyOpinionsAdapter adapter;
    protected SwipeRefreshLayout swipe;
    protected View loading;

    private AdvertCVOpinionViewHolder header;


    @Override
    protected void bindViewModel() {
        viewModel = ViewModelProviders.of(this).get(MyOpinionsViewModel.class);
    }

    @Override
    protected void setupUI(View view) {
        list = view.findViewById(R.id.list);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        list.setLayoutManager(llm);

        swipe = view.findViewById(R.id.swipe);
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.green));

        loading = view.findViewById(R.id.loading);

        // The page is the adapter's click listener, so row edit buttons land in onClick.
        adapter = new MyOpinionsAdapter(getContext(), this);

        // The header reuses the adapter's image loader and size, so header images load with the
        // same settings as the rows.
        adapter.addHeader(header = new AdvertCVOpinionViewHolder(
                LayoutInflater.from(getContext()).inflate(AdvertCVOpinionViewHolder.LAYOUT, list, false),
                this, adapter.getImageLoader(), adapter.getImageBestSize()));

        list.setAdapter(adapter);

        // Near the end of the list this asks for the next page; the view model ignores the call
        // while a load runs or when no more data is expected.
        list.addOnScrollListener(new EndlessLinearOnScrollListener(llm)
                .withLazyLoadListener(this::getMoreOpinions)
        );
    }

    @Override
    protected void setupData() {
        super.setupData();
        viewModel.getItemsList().observe(this, this::displayItems);
        viewModel.getShowLoading().observe(this, this::setLoading);
        viewModel.getAdvertCVList().observe(this, this::setAdvertCVList);
        // init starts the first load once all three observers are attached.
        viewModel.init();
    }

    private void displayItems(List<OpinionItem> items) {
        adapter.setItems(items);
    }

    private void getMoreOpinions() {
        viewModel.loadOpinions();
    }

    private void setAdvertCVList(List<AdvertCVOpinion> items) {
        header.displayItems(items);
    }

    @Override
    public void onRefresh() {
        viewModel.resetPage();
        swipe.setRefreshing(false);
    }

    private void setLoading(Boolean isLoading) {
        // The LiveData holds null until the view model first sets it.
        if (isLoading == null) {
            return;
        }
        loading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.HIDDEN;
    }

    public MyOpinionsPage() {
        layout = R.layout.fragment_my_opinions;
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
        feedback.setActivated(false);

        bar.findViewById(R.id.sent_opinions).setActivated(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.feedback:
                callbacks.getRouter().openWithAnim(
                        RequestBuilder.makeUserFeedback(),
                        NavigationParams.PUSH_REPLACE()
                );
                break;
            case R.id.sent_opinions:
                break;
            case R.id.advert_cv_opinion:
                // The tag is the user id that the header's fill method sets on each entry, unboxed
                // from Integer here.
                int userId = (int) view.getTag();
                callbacks.getRouter().open(RequestBuilder.makeLeaveOpinionCreate(userId));
                break;
            case R.id.edit:
                // The tag is the OpinionItem that the adapter set on the row's edit button.
                editFeedback(view.getTag());
                break;

            default: super.onClick(view);
        }
    }

    private void editFeedback(Object tag) {
        viewModel.editFeedback(tag);
    }

    @Override
    public String getPageName() {
        return "My opinions";
    }

    @Override
    protected CharSequence getTitle() {
        return "Feedback";
    }

    /**
     * Header that lists AdvertCVOpinion entries, showing only the first until it is expanded. Each
     * entry, when tapped, reaches the page's onClick with its user id as the tag.
     */
    static class AdvertCVOpinionViewHolder extends StaticViewHolder {
        private static final int LAYOUT = R.layout.item_advert_cv_opinion_container;

        private View parent;
        private LinearLayout container;
        private TextView showMore;

        /**
         * Toggled by the More/Less text; each toggle rebuilds the rows through fill.
         */
        boolean isExpanded = false;
        private List<AdvertCVOpinion> itemsList;
        private View.OnClickListener listener;
        private ImageLoader imageLoader;
        private int limitSize;

        AdvertCVOpinionViewHolder(View view, View.OnClickListener listener, ImageLoader imageLoader, int limitSize) {
            super(view, LAYOUT);

            parent = view.findViewById(R.id.opinion_tabs);
            container = view.findViewById(R.id.container);
            showMore = view.findViewById(R.id.show_more_text);
            showMore.setOnClickListener(v -> {
                isExpanded = !isExpanded;
                showMore.setText(isExpanded ? "Less" : "More");
                showMore.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, isExpanded ? R.drawable.up_green : R.drawable.down, 0
                );
                fill();
            });
            view.setVisibility(View.GONE);
            this.listener = listener;
            this.imageLoader = imageLoader;
            this.limitSize = limitSize;
        }


        void displayItems(List<AdvertCVOpinion> items) {
            this.itemsList = items;
            fill();
        }

        private void fill() {
            // With no entries the whole tabs section is hidden and the toggle state is left as it
            // is.
            if (itemsList == null || itemsList.isEmpty()) {
                parent.setVisibility(View.GONE);
                return;
            }

            parent.setVisibility(View.VISIBLE);
            // The More/Less toggle is shown only when there is more than one entry to expand to.
            showMore.setVisibility(itemsList.size() > 1 ? View.VISIBLE : View.GONE);
            // Rows are rebuilt from scratch on each fill, so toggling or new data never duplicates
            // them.
            container.removeAllViews();

            LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
            for (AdvertCVOpinion advert : itemsList) {
                @SuppressLint("InflateParams")
                View item = inflater.inflate(R.layout.item_advert_cv_opinion, null);

                ImageView adImage = item.findViewById(R.id.adImage);
                imageLoader.loadImageUrl(
                        advert.getImgUrl(), adImage, ImageView.ScaleType.CENTER_CROP,
                        R.drawable.profile, ImageView.ScaleType.CENTER_CROP, limitSize
                );

                ((TextView) item.findViewById(R.id.advert_title))
                        .setText(advert.getTitle());

                item.setTag(advert.getUserId());
                item.setOnClickListener(listener);

                container.addView(item);

                // Collapsed state shows only the first advert
                if (!isExpanded) break;
            }
        }
    }

}
