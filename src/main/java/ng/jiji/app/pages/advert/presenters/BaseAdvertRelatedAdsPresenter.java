/*
 * Adds a paged list of related ads below the advert. The list and its paging state come either
 * from a PageRequest kept as the request's extra data or start empty at page 1, and
 * saveStateToRequest writes them back in the same form. When the full advert is shown, a held list
 * is displayed at once; otherwise the first page is fetched after a fixed delay. loadRelatedAds
 * then appends one page per call, guarded by isLoadingAds and hasMoreAds, and keeps the request
 * handle so detachView can cancel it. The impression tracker restarts when the first page appears
 * and records views and clicks of related items.
 */
package ng.jiji.app.pages.advert.presenters;

import android.os.Bundle;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import ng.jiji.analytics.impressions.IListingCTRTracker;
import ng.jiji.analytics.impressions.ImpressionItem;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.pages.advert.interfaces.IAdvertRelatedAdsView;
import ng.jiji.app.pages.advert.model.IAdvertRelatedAdsModel;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad.parsers.IListParser;
import ng.jiji.bl_entities.ad_list.BaseAdList;
import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.utils.interfaces.ICancellable;

import org.json.JSONObject;

public abstract class BaseAdvertRelatedAdsPresenter<IView extends IAdvertRelatedAdsView,IModel extends IAdvertRelatedAdsModel> extends BaseAdvertPresenter<IView,IModel> {

    /**
     * Delay before the first related page is requested when no list was restored.
     */
    private static final int SIMILAR_ADS_LOAD_DELAY_MS = 3000;

    protected IListParser<AdItem> parser;

    protected List<AdItem> ads;
    /**
     * Set from the restored list size in setInitialData; loadRelatedAds does not change it.
     */
    protected int adsCount;
    /**
     * Number of the next page to request; increased after each successful response, including an
     * empty one.
     */
    protected int adsPage;
    private boolean isLoadingAds = false;
    private boolean hasMoreAds = false;
    /**
     * Handle of the page request in progress, kept only so detachView can cancel it.
     */
    private ICancellable currentRequest;
    protected final IListingCTRTracker relatedAdsCtrTracker;
    /**
     * While this is null, trackRelatedAdView and trackRelatedAdClick do nothing.
     */
    protected String listingName;

    abstract protected IListParser<AdItem> getAdvertListParser();

    abstract protected ICancellable loadAds(int page, INetworkRequestCallback<BaseAdList> callback);

    abstract protected void showNoMoreAds();

    BaseAdvertRelatedAdsPresenter(IView view, IModel model, IListingCTRTracker ctrTracker) {
        super(view, model);
        relatedAdsCtrTracker = ctrTracker;
    }

    /**
     * A restored list brings its page and canFetchMore flag. If that list is empty, paging resets
     * to page 1 with more pages available, so loading starts over. For example, 20 saved items on
     * page 3 give adsCount 20 and adsPage 3.
     */
    @Override
    public void setInitialData(PageRequest request, Bundle arguments, Bundle savedState) {
        super.setInitialData(request, arguments, savedState);

        if (request.getExtraData() instanceof  PageRequest) {
            PageRequest adsRequest = (PageRequest) request.getExtraData();
            if (adsRequest.getData() != null) {
                ads = getAdvertListParser().parseList(adsRequest.getData());
            } else {
                ads = new ArrayList<>();
            }
            adsPage = adsRequest.getPage();
            hasMoreAds = adsRequest.canFetchMore();

            if (!hasAds()) {
                adsPage = 1;
                hasMoreAds = true;
                adsCount = 0;
            } else {
                adsCount = ads.size();
            }
        } else {
            adsPage = 1;
            hasMoreAds = true;
            adsCount = 0;
        }
    }

    protected boolean hasAds() {
        return ads != null && !ads.isEmpty();
    }

    /**
     * A held list is shown at once, with the header and tracker restart; the end marker is added
     * right away if no more pages remain.
     */
    @Override
    protected void onFullAdvertShown() {
        super.onFullAdvertShown();
        if (ad.getShareLink() != null) {
            view.showBannerAdsContentUrl(ad.getShareLink());
        }

        if (hasAds()) {
            view.showAds(ads);
            onFirstAdsPageShown();
            if (!hasMoreAds) {
                showNoMoreAds();
            }
        } else {
            // первую страницу подобных объявлений загружаем с задержкой
            final WeakReference<BaseAdvertRelatedAdsPresenter> ref = new WeakReference<>(this);
            // The presenter is taken from the weak reference and the view is checked again, since
            // the page may close during the delay.
            new Handler().postDelayed(() -> {
                BaseAdvertRelatedAdsPresenter presenter = ref.get();
                if (presenter == null || view == null || view.isFinishing()) return;
                presenter.loadRelatedAds();
            }, SIMILAR_ADS_LOAD_DELAY_MS);
        }
    }

    /**
     * Extra data is written only when ads exist, in the form setInitialData reads back; an empty
     * list is not saved, so a restored page starts paging again from page 1.
     */
    @Override
    public void saveStateToRequest(PageRequest request) {
        super.saveStateToRequest(request);

        if (hasAds()) {
            PageRequest similars = RequestBuilder.makeAdSimilars(ad.getRegionId());
            final List<JSONObject> data = getAdvertListParser().saveList(ads, new ArrayList<>());
            similars.setData(new ArrayList<>(data));
            similars.setDataCount(data.size());
            similars.setCanFetchMore(hasMoreAds);
            similars.setPage(adsPage);
            request.setExtraData(similars);
        }
    }

    /**
     * Cancels the page request in progress before the base detach; a failure to cancel is only
     * logged.
     */
    @Override
    public void detachView() {
        try {
            if (currentRequest != null) {
                currentRequest.cancel();
                currentRequest = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.detachView();
    }

    /**
     * Needs full advert data, no load in progress and more pages available. Example: page 1 with
     * 20 items appends them, shows the header and moves adsPage to 2; an empty page 2 then sets
     * hasMoreAds false, shows the end marker and moves adsPage to 3.
     */
    public void loadRelatedAds() {
        if (isLoadingAds || !hasMoreAds || !isFullAdvertLoaded()) return;

        isLoadingAds = true;
        view.showLoadingState(true);

        currentRequest = loadAds(adsPage, response -> {
            isLoadingAds = false;

            final boolean canShowUI  = view != null && !view.isFinishing();
            if (canShowUI) view.showLoadingState(false);

            switch (response.getStatus()) {
                case S_ERROR:
                    // hasMoreAds stays true and adsPage is unchanged, so retryLoad asks for the
                    // same page again.
                    if (canShowUI) view.showAdsLoadingError();
                    break;

                case S_NOT_FOUND:
                    hasMoreAds = false;
                    if (canShowUI) showNoMoreAds();
                    break;

                default:
                    // A failed or empty response ends paging, and adsPage is not increased.
                    if (!response.isSuccess() || response.getResult() == null) {
                        hasMoreAds = false;

                        if (canShowUI) view.handleError(response.getStatus(), response.getErrorBody());

                        return;
                    }

                    if (ads == null) ads = new ArrayList<>();
                    List<AdItem> items = response.getResult().getItems();

                    if (items != null && !items.isEmpty()) {
                        ads.addAll(items);
                        hasMoreAds = true;

                        if (canShowUI) view.showNewAds(items);

                        if (adsPage == 1) {
                            onFirstAdsPageShown();
                        }
                    } else {
                        hasMoreAds = false;
                    }

                    if (!hasMoreAds && canShowUI) {
                        showNoMoreAds();
                    }

                    adsPage++;
                    break;
            }
        });

        // A null handle means loadAds started no request, and this is treated as the end of the
        // list.
        if (currentRequest == null) {
            hasMoreAds = false;
            isLoadingAds = false;
            view.showLoadingState(false);
            showNoMoreAds();
        }
    }

    /**
     * The tracker is restarted even when the view is gone, so impressions from the new list are
     * counted apart from the earlier ones.
     */
    protected void onFirstAdsPageShown() {
        if (view != null && !view.isFinishing()) {
            view.showCustomAdsHeaderText(getHeaderTitle());
        }

        relatedAdsCtrTracker.finishListing(false);
        relatedAdsCtrTracker.startNewListing();
    }

    public boolean isFinishing() {
        return view == null || view.isFinishing();
    }

    /**
     * Until the advert is full, only the advert is reloaded; after that each call asks for the
     * next related page, and loadRelatedAds ignores the call when it cannot load.
     */
    @Override
    public void retryLoad() {
        if (!isFullAdvertLoaded()) {
            super.retryLoad();
        } else {
            loadRelatedAds();
        }
    }

    /**
     * Subclasses may override this to show a different header text.
     */
    protected int getHeaderTitle() {
        return R.string.similar_ads;
    }

    /**
     * Builds the impression from the item's list position, page number, hash and listing id
     * together with listingName; trackRelatedAdClick sends the same fields to onClick.
     */
    public void trackRelatedAdView(AdItem item) {
        if (relatedAdsCtrTracker == null || listingName == null) return;

        ImpressionItem impressionItem = new ImpressionItem(
                item.getId(),
                item.getListPosition(),
                item.getListPageNum(),
                item.getListHash(),
                item.getXListingID(),
                item.isTop(),
                listingName,
                null
                );

        relatedAdsCtrTracker.onImpression(impressionItem);
    }

    public void trackRelatedAdClick(AdItem item) {
        if (relatedAdsCtrTracker == null || listingName == null) return;

        ImpressionItem impressionItem = new ImpressionItem(
                item.getId(),
                item.getListPosition(),
                item.getListPageNum(),
                item.getListHash(),
                item.getXListingID(),
                item.isTop(),
                listingName,
                null
        );

        relatedAdsCtrTracker.onClick(impressionItem);
    }
}
