package ng.jiji.app.pages.advert.interfaces;

import java.util.List;

import ng.jiji.bl_entities.ad.AdItem;

/**
 * An advert page that lists related ads (similar or the same seller's) below the advert.
 */
public interface IAdvertRelatedAdsView extends IAdvertView {

    void showLoadingState(boolean show);

    void showAds(List<AdItem> items);

    void showNewAds(List<AdItem> items);

    void showAdsLoadingError();

    void showCustomAdsHeaderText(int textId);

    void showBannerAdsContentUrl(String contentUrl);
}
