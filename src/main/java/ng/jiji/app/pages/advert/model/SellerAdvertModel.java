/*
 * Adds the contact-side actions of an advert page on top of the related-ads model. These cover
 * chat sending and the local chat cache, contact-view logging, clipboard, CV lists for a job,
 * price history, and flag or pref checks. Database writes run on the executor and have no
 * callback, except storeAdItemForChat, which reports back on the thread that called it.
 */
package ng.jiji.app.pages.advert.model;

import android.content.Context;
import android.os.Handler;

import java.util.Collections;

import ng.jiji.app.JijiApp;
import ng.jiji.app.config.Flags;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.managers.Parsers;
import ng.jiji.app.pages.lists.dynamic_ads.DynamicAdListParser;
import ng.jiji.app.storage.dbs.ChatsDBOperable;
import ng.jiji.app.storage.dbs.DBHelper;
import ng.jiji.bl_entities.ad.Ad;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad.AdPriceHistoryData;
import ng.jiji.bl_entities.ad.parsers.IListParser;
import ng.jiji.bl_entities.ad_list.BaseAdList;
import ng.jiji.bl_entities.chat.ChatSendResponse;
import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.networking.tasks.BaseNetworkRequestTask;
import ng.jiji.utils.clipboard.ClipboardUtils;
import ng.jiji.utils.interfaces.BaseResponse;
import ng.jiji.utils.interfaces.IBaseRequestCallback;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

public class SellerAdvertModel extends AdvertRelatedAdsModel implements ISellerAdvertModel {

    public SellerAdvertModel(Context ctx) {
        super(ctx);
    }

    @Override
    public boolean isDeliveryFlagActive() {
        return Flags.isActive("app_delivery");
    }

    @Override
    public void storeAdItemForChat(Ad advert, IBaseRequestCallback<Boolean> callback) {
        // new Handler() binds to the caller's Looper, so this method must be called on a thread
        // that has one, such as the main thread.
        final Handler handler = new Handler();
        getExecutorService().execute(() -> {
            try {
                AdItem adItem = Parsers.forAd().toAdItem(advert);
                // The ad is written into the chats database so a chat opened from this page can
                // show it.
                new ChatsDBOperable(appContext).write(db -> db.replaceAds(Collections.singletonList(adItem)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Success is always reported, even when the write above threw, because the exception
            // is only printed.
            handler.post(() -> callback.onResult(new BaseResponse<>(true, Status.S_OK)));
        });
    }

    @Override
    public boolean isGuestBuyForbidden() {
        return Prefs.isNonLoginActionsLimited(appContext);
    }

    @Override
    public void copyTextToClipboard(String label, String text) {
        ClipboardUtils.copyTextToClipboard(appContext, label, text);
    }

    @Override
    public void chatSend(int chatId, JSONObject data,
                         String errorMessage, INetworkRequestCallback<ChatSendResponse> callback) {
        // The task is built on the calling thread and then run on the executor. The API task
        // delivers the result to the callback.
        final BaseNetworkRequestTask task =
                JijiApp.app().getApi().createSendChatMessageTask(chatId, data, errorMessage, new ChatSendResponse(), callback);
        getExecutorService().execute(task);
    }

    @Override
    public void invalidateAdvertChatCache(int buyerId, int advertId) {
        // This runs without a callback, so callers cannot know when the cached chat data is gone.
        getExecutorService().execute(() -> {
            try {
                new ChatsDBOperable(appContext).write(db -> db.removeAdvertRelatedData(buyerId, advertId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void storeAdvertContactView(int adId) {
        getExecutorService().execute(() -> {
            try {
                // A new helper is opened and closed for each call.
                DBHelper db = new DBHelper(appContext);
                db.adContactViewed(adId);
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void getMyCVsForJob(int jobId, IListParser<? extends AdItem> parser, INetworkRequestCallback<BaseAdList> callback) {
        // The parser is wrapped with page 1 and a count of 0.
        JijiApp.app().getApi().getMyCVs(jobId, new DynamicAdListParser(parser, 1, 0), callback);
    }

    @Override
    public void loadPriceHistory(int adId, INetworkRequestCallback<AdPriceHistoryData> callback) {
        // The response is parsed straight into AdPriceHistoryData.
        JijiApp.app().getApi().getPriceHistory(adId, AdPriceHistoryData.class ,callback);
    }
}
