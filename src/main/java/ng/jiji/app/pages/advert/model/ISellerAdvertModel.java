/*
 * Adds the calls a visitor's advert page makes to the related-ads model. Flags (delivery, guest
 * buying), clipboard copy, chat-cache invalidation and contact-view storage return at once. Chat
 * sending, CV lookup and price history report through callbacks.
 */
package ng.jiji.app.pages.advert.model;

import ng.jiji.bl_entities.ad.Ad;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad.AdPriceHistoryData;
import ng.jiji.bl_entities.ad.parsers.IListParser;
import ng.jiji.bl_entities.ad_list.BaseAdList;
import ng.jiji.bl_entities.chat.ChatSendResponse;
import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.utils.interfaces.IBaseRequestCallback;

import org.json.JSONObject;

/**
 * A visitor's advert page: contacting the seller (chat, phone, CV), delivery and price history.
 */
public interface ISellerAdvertModel extends IAdvertRelatedAdsModel {

    boolean isDeliveryFlagActive();

    void storeAdItemForChat(Ad advert, IBaseRequestCallback<Boolean> callback);

    boolean isGuestBuyForbidden();

    void copyTextToClipboard(String label, String text);

    void chatSend(int chatId, JSONObject data, String errorMessage, INetworkRequestCallback<ChatSendResponse> callback);

    void invalidateAdvertChatCache(int buyerId, int advertId);

    void storeAdvertContactView(int adId);

    /**
     * Unlike the related-ad loads, this returns void, so there is no handle to cancel it.
     */
    void getMyCVsForJob(int jobId, IListParser<? extends AdItem> parser, INetworkRequestCallback<BaseAdList> callback);

    void loadPriceHistory(int adId, INetworkRequestCallback<AdPriceHistoryData> callback);
}
