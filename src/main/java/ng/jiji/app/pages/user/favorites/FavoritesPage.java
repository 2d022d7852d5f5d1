/*
 * Shows the user's favorite adverts in a list with a count header and an empty block. It is the
 * favorites half of the two-button top bar, whose subscriptions button replaces it with the saved
 * searches page. FavoritesPresenter decides what to show: it first draws ads from the local
 * favorites cache, then merges the server list and pushes the result through showFavorites and
 * showEmptyBlock. Before another page opens, the presenter state and the scroll position are saved
 * into this page's request.
 */
package ng.jiji.app.pages.user.favorites;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.adapters.AdvertAdapter;
import ng.jiji.app.adapters.FavoritesAdapter;
import ng.jiji.app.api.DeepLink;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.advert_list.BaseLazyAdvertListPage;
import ng.jiji.app.managers.adcontacts.AdItemListInfo;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.views.bars.AppTab;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.views.bars.TopBar;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.app.views.cells.SimpleTextHolder;
import ng.jiji.views.recyclerview.PausableScrollListener;

import org.json.JSONObject;

public class FavoritesPage
        extends BaseLazyAdvertListPage
        implements IFavoritesView {

    private FavoritesPresenter presenter;

    private View emptyBlock;
    private SimpleTextHolder subtitle;

    public FavoritesPage() {
        this.layout = R.layout.fragment_favorites;
    }

    @Override
    protected PausableScrollListener createScrollListener() { return null; }

    @Override
    protected BarAppearance getBottomBarAppearance() { return BarAppearance.VISIBLE; }

    @Override
    protected AppTab getBottomBarTab() { return AppTab.FAV; }

    @Override
    public AdItemReferral getAdvertReferral() { return AdItemReferral.FAV; }

    @Override
    public String getPageName() { return "Favorites"; }

    @Override
    protected CharSequence getTitle() { return "Favorites"; }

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
        // Favorites is active and subscriptions inactive, the reverse of the saved searches page.
        topBar.findViewById(R.id.favorites).setActivated(true);
        topBar.findViewById(R.id.subscribes).setActivated(false);
    }

    @Override
    protected AdvertAdapter createAdapter() {
        return new FavoritesAdapter(getContext(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        presenter = new FavoritesPresenter(this);
        presenter.setInitialData(request, savedInstanceState);
        bindSubviews(view);
        // present() comes after bindSubviews because it calls showFavorites at once, and that uses
        // emptyBlock, which bindSubviews assigns.
        presenter.present();
    }

    @Override
    public void bindSubviews(View view) {
        super.bindSubviews(view);

        emptyBlock = view.findViewById(R.id.empty_block);

        initList();
    }

    @Override
    protected void onRetryLoadingData() {
        super.onRetryLoadingData();
        // Retry goes through present(), which calls the server again until its list is merged.
        presenter.present();
    }

    @Override
    public void showEmptyBlock() {
        // This only shows the block. The presenter calls showFavorites with an empty list just
        // before it, and that call clears the adapter and the subtitle.
        emptyBlock.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingState(boolean enabled) {
        super.showLoadingState(enabled);
        if (enabled) {
            emptyBlock.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        switch (v.getId()) {
            case R.id.sold_advert:
            case R.id.advert_similars:
                // Both sold-advert views open a list of ads similar to the AdItem in their tag.
                openSoldAdvertSimilars((AdItem) v.getTag());
                break;
            case R.id.fav:
                // The fav button removes the ad only when its tag is an AdItem; any other tag is
                // ignored.
                if (tag != null && (tag instanceof AdItem)) {
                    presenter.removeAdFromFav((AdItem) tag);
                }
                break;
            case R.id.favorites:
                // ignore click
                break;
            case R.id.subscribes:
                callbacks.getRouter().openWithAnim(
                        RequestBuilder.makeFavoriteSearches(),
                        NavigationParams.PUSH_REPLACE()
                );
                break;
            default:
                // Any other view tagged with an AdItem opens that advert; all other clicks fall
                // back to the base page.
                if (tag != null && (tag instanceof AdItem)) {
                    openAdvert((AdItem) tag);
                } else {
                    super.onClick(v);
                }
                break;
        }
    }

    @Override
    protected void openAdvert(AdItem advertItem) {
        presenter.saveStateToRequest(request);
        int pos = adapter().indexOf(advertItem);
        saveScrollPosition(pos);
        open(RequestBuilder.makeAdvert(
                advertItem,
                new AdItemListInfo(AdItemReferral.FAV, pos + 1)
        ));
    }

    private void openSoldAdvertSimilars(AdItem advert) {
        try {
            presenter.saveStateToRequest(request);
            saveScrollPosition(adapter().indexOf(advert));
            // The similar-ads page is described by a JSON object: a GET of the similar-ads link
            // for this ad id, with the ad title as title and the sold_ad_redirect string as hint.
            open(RequestBuilder.makeDynamicAdvertList(new JSONObject()
                    .put("method", "GET")
                    .put("link", DeepLink.SIMILAR_ADS_LINK(advert.getId()))
                    .put("title", advert.getTitle())
                    .put("hint", getString(R.string.sold_ad_redirect))
            ));
        } catch (Exception e) {
            // JSONObject.put declares a checked exception. A failure is only printed and no page
            // opens, though the state has already been saved.
            e.printStackTrace();
        }
    }

    @Override
    protected FavoritesPresenter presenter() {
        // Returns the presenter as its concrete type in place of the base type.
        return presenter;
    }

    @Override
    protected void setupHeaders() {
        super.setupHeaders();

        // The header row is inflated against the list without being attached, so the adapter
        // places it as a header.
        subtitle = new SimpleTextHolder(
                LayoutInflater.from(getContext())
                        .inflate(R.layout.item_dynamic_header, list, false),
                R.layout.item_dynamic_header);
        adapter.addHeader(subtitle);
    }

    @Override
    public void showFavorites(List<AdItem> adverts) {
        hideLoadingError();
        adapter().setItems(adverts);
        emptyBlock.setVisibility(View.GONE);

        if (adverts.isEmpty()) {
            // An empty list clears the header. With 5 ads, the count_favorites format receives "5"
            // and the result is rendered as HTML.
            subtitle.setText(null);
        } else {
            String subtitleText = String.format(
                    getString(R.string.count_favorites),
                    String.valueOf(adverts.size())
            );
            subtitle.setText(TextUtils.html(subtitleText));
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Refresh forces a new server load through reloadList, which does nothing while a load is
        // running.
        presenter.reloadList();
    }

}
