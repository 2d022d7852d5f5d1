/*
 * Loads the lists shown around an advert, such as the owner's active ads, applied CVs, similar ads
 * and ads from the same category. Most methods hand an ICancellable back from the API.
 * getCategoryAds instead runs its own cancellable task on the executor and posts the result
 * through the handler.
 */
package ng.jiji.app.pages.advert.model;

import android.content.Context;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.api.URL;
import ng.jiji.app.pages.lists.dynamic_ads.DynamicAdListParser;
import ng.jiji.app.pages.user.profile_ads.AdsSection;
import ng.jiji.app.pages.user.profile_ads.ProfileAdvertsData;
import ng.jiji.app.pages.user.profile_ads.ProfileAdvertsResponseParser;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad.parsers.IListParser;
import ng.jiji.bl_entities.ad_list.BaseAdList;
import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.utils.async.IRunnableCancellable;
import ng.jiji.utils.collections.Maps;
import ng.jiji.utils.interfaces.ICancellable;

public class AdvertRelatedAdsModel extends AdvertModel implements IAdvertRelatedAdsModel {

    AdvertRelatedAdsModel(Context ctx) {
        super(ctx);
    }

    /**
     * The first page of the user's active ads is requested. The profile result is then turned into
     * a BaseAdList that keeps the found count, and on failure the status and error body are passed
     * on unchanged.
     */
    @Override
    public ICancellable loadMyActiveAds(int userId, int adId, IListParser<? extends AdItem> parser, INetworkRequestCallback<BaseAdList> callback) {
        String url = URL.PROFILE_ADVERTS(userId, AdsSection.ACTIVE.getSlug(), 0, null);
        return JijiApp.app().getApi().profileAdverts(url,
                new ProfileAdvertsResponseParser(userId, adId), r -> {
                    if (r.isSuccess() && r.getResult() != null) {
                        ProfileAdvertsData data = r.getResult();
                        callback.onResult(new NetworkResponse<>(new BaseAdList(data.getItems(), data.getFound())));
                    } else {
                        callback.onResult(new NetworkResponse<>(r.getStatus(), r.getErrorBody()));
                    }
                });
    }

    @Override
    public ICancellable loadMyJobAppliedCVs(int advertId, int adId, int channelId, IListParser<? extends AdItem> parser, INetworkRequestCallback<BaseAdList> callback) {
        return JijiApp.app().getApi().getUserJobAppliedCVs(advertId, adId, new DynamicAdListParser(parser, adId, channelId), callback);
    }

    @Override
    public ICancellable getSimilarAds(int advertId, int adId, int channelId, IListParser<? extends AdItem> parser, INetworkRequestCallback<BaseAdList> callback) {
        return JijiApp.app().getApi().similarAds(advertId, new DynamicAdListParser(parser, adId, channelId), callback);
    }

    @Override
    public ICancellable getCategoryAds(int categoryId, final String longestTag, int regionId, int page, int adsCount, IListParser<? extends AdItem> parser, INetworkRequestCallback<BaseAdList> callback) {

        // Cancelling only sets the flag and does not stop a request that is already running. It
        // stops the request from starting after the slug lookup, and it stops a result from being
        // posted.
        final IRunnableCancellable runnable = new IRunnableCancellable() {

            // Volatile, because cancel() is called from another thread than the one running run().
            private volatile boolean isCancelled = false;

            @Override
            public void run() {

                String categorySlug = null;

                // If the slug lookup fails, it is logged as non-fatal and the list is requested
                // with a null slug, so there is no category filter.
                try {
                    if (categoryId > 0) {
                        categorySlug = JijiApp.app().getCategoriesProvider().getCategorySlug(categoryId);
                    }
                } catch (Exception e) {
                    JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
                }

                if (isCancelled) {
                    return;
                }

                try {

                    // A region filter is added only when regionId is positive, and otherwise null
                    // is passed.
                    String slugsPath = JijiApp.app().getApi().createAdvertListURL(
                            categorySlug, longestTag,
                            regionId > 0 ? Maps.newHashMap("region_id", String.valueOf(regionId)) : null,
                            page
                    );

                    final NetworkResponse<BaseAdList> result = JijiApp.app().getApi().advertList(slugsPath, null, new DynamicAdListParser(parser, page, adsCount));

                    if (!isCancelled) {
                        handler.post(() -> callback.onResult(result));
                    }

                } catch (Exception e) {

                    if (!isCancelled) {
                        // Any failure while building the URL or loading the list is reported as a
                        // NetworkResponse built from null, not passed on as an exception.
                        handler.post(() -> callback.onResult(new NetworkResponse<>(null)));
                    }
                }
            }

            @Override
            public boolean isCancelled() {
                return isCancelled;
            }

            @Override
            public void cancel() {
                isCancelled = true;
            }
        };

        getExecutorService().execute(runnable);

        return runnable;
    }
}
