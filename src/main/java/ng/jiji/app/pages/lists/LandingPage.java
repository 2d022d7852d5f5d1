/*
 * Shows the list of ads for a landing page identified by the request's extra value, fetching it
 * page by page. On creation it either shows ads already saved in the request data and restores the
 * scroll position, or starts again from page 1. Each fetched page is merged into the request data,
 * the whole list is re-parsed and shown, and fetching stops once a page adds no items. Click
 * handlers save the scroll position before opening an ad, a message or a call, and a back-to-top
 * button follows the scroll direction.
 */
package ng.jiji.app.pages.lists;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.adapters.AdvertAdapter;
import ng.jiji.app.adapters.LandingAdapter;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.advert_list.BaseLazyAdvertListPage;
import ng.jiji.app.managers.Parsers;
import ng.jiji.app.managers.adcontacts.AdItemListInfo;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.navigation.PageDataManager;
import ng.jiji.app.utils.AdvertPostProcessor;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.list_item.IListItem;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class LandingPage extends BaseLazyAdvertListPage {

    /**
     * Mirrors showLoadingState and is cleared in the fetch callback; loadMoreAds does nothing
     * while it is true.
     */
    private boolean loading;
    private View backToTop;

    public LandingPage() {
        layout = R.layout.fragment_lp_ads;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        list = (RecyclerView) view.findViewById(R.id.list);
        backToTop = view.findViewById(R.id.backToTop);
        backToTop.setOnClickListener(this);

        initList();

        // Saved data means the page is being restored, so items are parsed from it without a
        // request; otherwise paging restarts at page 1.
        if (request.getData() != null && !request.getData().isEmpty()) {
            adapter().setItems(parseAdvertList(request.getData()));

            showLoadingState(false);

            restoreScrollPosition();
        } else {
            request.setPage(1);
            loadMoreAds();
        }

    }

    /**
     * A null input gives an empty list rather than null.
     */
    private static List<IListItem> parseAdvertList(List<JSONObject> jsonData) {
        List<IListItem> items = new ArrayList<>();
        if (jsonData != null) {
            Parsers.forAdList().parseList(jsonData, items);
        }
        return items;
    }

    @Override
    public void showLoadingState(final boolean loading) {
        super.showLoadingState(loading);
        // Kept in step with the base loading state so loadMoreAds can check it.
        this.loading = loading;
    }

    @Override
    public Map<String, Object> getPageParameters() {
        Map<String, Object> map = new HashMap<>();
        map.put("lp", request.getExtra());
        map.put("id", request.getId());
        map.put("region_id", request.getRegionId());
        return map;
    }

    @Override
    public AdItemReferral getAdvertReferral() {
        return AdItemReferral.LANDING;
    }

    @Override
    public int getTopBarLayout() {
        return R.layout.menu_def_back;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.advert_apply:
                // Apply buttons tagged with an AdItem open that ad with the "apply" action, the
                // landing referral and its list position; any other tag falls back to the base
                // handler.
                if (view.getTag() != null && view.getTag() instanceof AdItem) {
                    final AdItem item = (AdItem) view.getTag();
                    saveScrollPosition(adapter().indexOf(item));
                    open(RequestBuilder.makeAdvertWithAction(
                            item, "apply",
                            new AdItemListInfo(AdItemReferral.LANDING, item.getListPosition())));
                } else {
                    super.onClick(view);
                }
                break;

            case R.id.advert_msg:
                // The scroll position is saved before handing over to the contacts manager, so
                // returning to the page lands on the same ad.
                saveScrollPosition(adapter().indexOf((AdItem) view.getTag()));
                getAdContactsManager().itemMessage(callbacks, view);
                break;

            case R.id.advert_call:
                saveScrollPosition(adapter().indexOf((AdItem) view.getTag()));
                getAdContactsManager().itemCall(callbacks, view);
                break;

            case R.id.backToTop:
                list.smoothScrollToPosition(0);
                break;

            default:
                super.onClick(view);
                break;
        }
    }

    @Override
    public void onVerticalScroll(int direction, int speed) {
        super.onVerticalScroll(direction, speed);
        // Shown while the scroll direction is positive and hidden otherwise.
        backToTop.setVisibility(direction > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected Set<Integer> getTopBarButtons() {
        return Sets.newHashSet(R.id.title);
    }

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.app_name);
    }

    @Override
    public void onScrolledToEnd() {
        // Reaching the end of the list requests the next page unless the page is closing.
        if (!isFinishing()) {
            loadMoreAds();
        }
    }

    @Override
    protected void onRetryLoadingData() {
        super.onRetryLoadingData();
        loadMoreAds();
    }

    private void loadMoreAds() {
        // Requires no fetch in progress, a landing key in the request and permission to fetch
        // more.
        if (!loading && request != null && request.getExtra() != null
                && request.canFetchMore()) {
            showLoadingState(true);

            JijiApp.app().getApi().getLandingPage(request.getExtra(),
                    request.getPage(),
                    (r, s) -> {
                        loading = false;
                        if (!isFinishing()) showLoadingState(false);
                        // When handleError returns true the callback stops without touching paging
                        // state.
                        if (handleError(s, r)) return;

                        // A not-found status or a null body leaves the page number and the fetch
                        // flag unchanged.
                        if (s != Status.S_NOT_FOUND && r != null) {
                            request.setPage(request.getPage() + 1);
                            // The item count before merging decides whether the new page is
                            // appended to existing data and is later compared to detect an empty
                            // page.
                            int prevSize = (request.getData() == null ? 0 : request.getData().size());
                            PageDataManager.fillListData(request, r, (prevSize > 0));
                            // The whole accumulated list is re-parsed and post-processed with the
                            // listing id from the reply, then replaces the adapter items.
                            List<IListItem> advertList = parseAdvertList(request.getData());
                            final String listingId = JSON.optString(r, "X-Listing-ID", null);
                            final AdvertPostProcessor apProcessor = new AdvertPostProcessor(listingId);
                            apProcessor.postProcessAdvertList(advertList);
                            showItems(advertList);

                            // For example with 20 items before, a page adding none leaves 20 and
                            // stops further fetches, while one adding 20 gives 40 and keeps
                            // fetching allowed.
                            if (request.getData().size() == prevSize) {
                                request.setCanFetchMore(false);
                            } else {
                                request.setCanFetchMore(true);
                            }
                        }
                    }
            );
        }
    }

    private void showItems(List<IListItem> items) {
        // Any earlier loading error is hidden because new items arrived.
        hideLoadingError();
        adapter().setItems(items);
    }

    @Override
    protected void setupHeaders() {

    }

    @Override
    protected AdvertAdapter createAdapter() {
        return new LandingAdapter(getContext(), this);
    }

    @Override
    public String getPageName() {
        return "Landing";
    }
}
