/*
 * Declares what an advert page asks of its data layer. Network work (advert, favourite state,
 * premium badges, CV download) reports through callbacks and returns nothing, while string lookup,
 * serialisation, editable-item building and CV file naming answer at once.
 */
package ng.jiji.app.pages.advert.model;

import ng.jiji.bl_entities.ad.Ad;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad.badge.PremiumBadges;
import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.IBaseRequestCallback;

import org.json.JSONObject;

/**
 * The data of an advert page: the advert, its favourite state, premium badges and CV download.
 */
public interface IAdvertModel {

    void loadAdvert(int id, String[] ids, String token, INetworkRequestCallback<AdvertResponse> callback);

    void downloadCV(int adId, String jobTitle, OnFinish onFinish);

    String getString(int resId, Object... args);

    AdItem getEditableAdItem(Ad ad);

    /**
     * The callback receives a ChangeFavoriteResponse; its parser keeps the requested state and the
     * earlier count when the answer lacks either field.
     */
    void toggleFavoriteState(int id, Ad ad, INetworkRequestCallback<ChangeFavoriteResponse> callback);

    void loadFavoriteState(int id, IBaseRequestCallback<Boolean> callback);

    void loadPremiumBadgeParams(IBaseRequestCallback<PremiumBadges> callback);

    JSONObject serializeAd(Ad ad);

    String provideCVFileName(int cvId);
}
