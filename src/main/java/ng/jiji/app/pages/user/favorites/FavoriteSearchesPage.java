/*
 * Shows the user's saved searches in a list with a count header and an empty-state block. It is
 * the subscriptions half of a two-button favorites top bar, whose other button replaces it with
 * the favorite ads page. A FavoriteSearchesPresenter owns the data: the page hands it the page
 * request on creation, forwards refresh, retry and delete clicks to it, and draws what it pushes
 * back through the view methods. Before a search is opened, the presenter state and the scroll
 * position are written into this page's request, so returning here can redraw the loaded list
 * without another server call.
 */
package ng.jiji.app.pages.user.favorites;

import android.os.Bundle;
import android.view.View;

import java.util.List;
import java.util.Set;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.entities.search.SearchRequestConverter;
import ng.jiji.app.common.page.advert_list.BaseLazyItemListPage;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.views.bars.AppTab;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.views.bars.TopBar;
import ng.jiji.bl_entities.search.SearchRequest;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.app.views.cells.SimpleTextHolder;
import ng.jiji.views.recyclerview.PausableScrollListener;

public class FavoriteSearchesPage
        extends BaseLazyItemListPage
        implements IFavoriteSearchesView {

    private View emptyBlock;
    private SimpleTextHolder subtitle;

    private FavoriteSearchesPresenter presenter;

    public FavoriteSearchesPage() {
        this.layout = R.layout.fragment_subscriptions;
    }

    /**
     * The cast relies on createAdapter returning a SearchSubscriptionsAdapter.
     */
    protected SearchSubscriptionsAdapter adapter() { return (SearchSubscriptionsAdapter)adapter; }

    @Override
    protected PausableScrollListener createScrollListener() { return null; }

    @Override
    protected BarAppearance getBottomBarAppearance() { return BarAppearance.VISIBLE; }

    @Override
    protected int getItemViewHeight() { return 0; }

    @Override
    protected AppTab getBottomBarTab() { return AppTab.FAV; }

    @Override
    public String getPageName() { return "SearchSubscriptions"; }

    @Override
    protected CharSequence getTitle() { return "Subscriptions"; }

    @Override
    public int getTopBarLayout() {
        return R.layout.menu_favorites;
    }

    @Override
    protected Set<Integer> getTopBarButtons() {
        return Sets.newHashSet(R.id.favorites, R.id.subscribes);
    }

    @Override
    public void setupTopBar(TopBar topBar) {
        super.setupTopBar(topBar);
        topBar.findViewById(R.id.favorites).setActivated(false);
        // The subscriptions button is active and the favorites button inactive, the reverse of the
        // favorites page.
        topBar.findViewById(R.id.subscribes).setActivated(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        presenter = new FavoriteSearchesPresenter(this);
        presenter.setInitialData(request);
        bindSubviews(view);
        // present() runs after bindSubviews because the view methods it may call use emptyBlock,
        // which bindSubviews assigns.
        presenter.present();
    }

    @Override
    public void bindSubviews(View view) {
        super.bindSubviews(view);

        emptyBlock = view.findViewById(R.id.empty_block);

        initList();
    }

    @Override
    protected void setupHeaders() {
        super.setupHeaders();

        subtitle = new SimpleTextHolder(list);
        adapter.addHeader(subtitle);
        // The header starts as a single space and showLoadingState puts it back to one, so the
        // count appears only after showFavoriteSearches.
        subtitle.setText(" ");
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // resetData empties the list and sets canFetchMore to true and isLoading to false, so the
        // guard in loadFavoriteSearches lets this request through even while an earlier one is
        // running.
        presenter.resetData();
        presenter.loadFavoriteSearches();
    }

    @Override
    protected void onRetryLoadingData() {
        super.onRetryLoadingData();
        // There is no reset here: a failed load leaves canFetchMore true, so the guard passes.
        presenter.loadFavoriteSearches();
    }

    @Override
    public void showEmptyBlock() {
        emptyBlock.setVisibility(View.VISIBLE);
        hideLoadingError();
        adapter().setItems(null);
    }

    @Override
    public void showFavoriteSearches(List<? extends SearchRequest> searches) {
        // With three searches the header reads Found, a bold 3, then favorite searches, built from
        // the markup by TextUtils.html.
        subtitle.setText(TextUtils.html("Found <b>" + searches.size() + "</b> favorite searches"));
        adapter().setItems(searches);
        emptyBlock.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingState(boolean enabled) {
        super.showLoadingState(enabled);
        if (enabled) {
            subtitle.setText(" ");
            emptyBlock.setVisibility(View.GONE);
        }
    }

    @Override
    protected SearchSubscriptionsAdapter createAdapter() {
        return new SearchSubscriptionsAdapter(getContext(), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the view-ads button and the row are expected to carry the SearchRequest as
            // their tag, and both open that search.
            case R.id.view_ads:
            case R.id.subscription:
                openSearch((SearchRequest) v.getTag());
                break;
            case R.id.clear:
                // The presenter removes the row only after the server call succeeds.
                presenter.deleteSubscription((SearchRequest) v.getTag());
                break;
            case R.id.favorites:
                callbacks.getRouter().openWithAnim(
                        RequestBuilder.makeFavorites(),
                        NavigationParams.PUSH_REPLACE()
                );
                break;
            case R.id.subscribes:
                // already on this tab
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private void openSearch(SearchRequest searchRequest) {
        // Saving state first puts the loaded list (once the server has answered) and this row's
        // index into the request, so coming back restores both.
        presenter.saveStateToRequest(this.request);
        saveScrollPosition(adapter().indexOf(searchRequest));

        // Only positive subscription ids are reported as visited; zero or negative ids skip the
        // call, and the search still opens.
        if (searchRequest.getSubscriptionId() > 0) {
            JijiApp.app().getApi().markSubscriptionAsVisited(searchRequest.getSubscriptionId());
        }

        open(new SearchRequestConverter().toPageRequest(searchRequest));
    }

}
