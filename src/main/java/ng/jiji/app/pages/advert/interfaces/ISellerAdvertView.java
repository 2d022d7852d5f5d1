/*
 * Adds the seller-contact flows to the related-ads view, covering offers, first chat suggestions,
 * phone reveal, CV picking and price history.
 */
package ng.jiji.app.pages.advert.interfaces;

import java.util.List;

import ng.jiji.bl_entities.ad.Ad;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad.AdPriceHistoryData;
import ng.jiji.bl_entities.chat.ChatMessageSuggestion;

public interface ISellerAdvertView extends IAdvertRelatedAdsView, IRequestSellerCallbackView {
    /**
     * This default does nothing, so a view that never shows the seller's other ads need not
     * implement it.
     */
    default void showSellerAds(List<AdItem> ads, CharSequence sellerName) {}

    public void showMakeAnOfferDialog(Ad advert, CharSequence sellerName);

    public void showFirstChatMessageSuggestions(Ad advert, List<ChatMessageSuggestion> suggestions);

    public void applyChatSuggestion(ChatMessageSuggestion suggestion, String sellerName);

    public void showMessageSent(boolean success);

    public void showPhoneNumber(Ad advert);

    public void showCVsForApply(List<AdItem> cvAds);

    public void showCVContactsUnpaidAccess(AdvertAction action);

    void showPriceHistoryDialog(AdPriceHistoryData data);
}
