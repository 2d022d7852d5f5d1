/*
 * Extends the advert model with loads of the ad lists shown under an advert. Each load takes the
 * parser for the list's items and a callback that receives a BaseAdList. Each returns an
 * ICancellable for stopping that load.
 */
package ng.jiji.app.pages.advert.model;

import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad.parsers.IListParser;
import ng.jiji.bl_entities.ad_list.BaseAdList;
import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.utils.interfaces.ICancellable;

/**
 * An advert page's model that also loads the ads listed below the advert.
 */
public interface IAdvertRelatedAdsModel extends IAdvertModel {

    ICancellable loadMyActiveAds(int userId, int adId, IListParser<? extends AdItem> parser, INetworkRequestCallback<BaseAdList> callback);

    ICancellable loadMyJobAppliedCVs(int advertId, int adId, int channelId, IListParser<? extends AdItem> parser, INetworkRequestCallback<BaseAdList> callback);

    ICancellable getSimilarAds(int advertId, int adId, int channelId, IListParser<? extends AdItem> parser, INetworkRequestCallback<BaseAdList> callback);

    /**
     * The only list load paged by the caller: page and adsCount pick the slice, filtered by
     * category, tag and region.
     */
    ICancellable getCategoryAds(int categoryId, String longestTag, int regionId, int page, int adsCount, IListParser<? extends AdItem> parser, INetworkRequestCallback<BaseAdList> callback);
}
