package ng.jiji.app.managers.adcontacts;

import android.content.Intent;
import android.net.Uri;
import android.util.Pair;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.NavigateCallbacks;
import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.managers.AdvertManager;
import ng.jiji.bl_entities.ad.Ad;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad.AdParser;
import ng.jiji.bl_entities.list_item.IListItem;

/**
 * The contact buttons of advert lists (call, message, top) and the analytics of what a list
 * showed. The advert of a button is the view's tag.
 */
public class AdvertListContactsManager {

    /** How many of a list's first adverts a viewed-list event names. */
    static final int TOP_ADS_COUNT = 10;

    private final IAdvertListPage page;

    public AdvertListContactsManager(IAdvertListPage page) {
        this.page = page;
    }

    private AdItemListInfo listInfo() {
        return new AdItemListInfo(page.getAdvertReferral(), 0);
    }

    /**
     * Calls the seller when the list has the number; otherwise opens the advert on its call
     * action (the number is shown there).
     */
    public void itemCall(NavigateCallbacks callbacks, View v) {
        if (!(v.getTag() instanceof AdItem)) return;
        AdItem ad = (AdItem) v.getTag();
        String phone = ad.getUserPhone();
        if (phone != null && !phone.isEmpty()) {
            try {
                JijiApp.app().getGlobalViewsTracker().trackAdvertContactsCall(ad, listInfo().asReferrals());
            } catch (Exception e) {
                e.printStackTrace();
            }
            call(callbacks, phone);
        } else {
            callbacks.getRouter().open(RequestBuilder.makeAdvertWithAction(ad, "call", listInfo()));
        }
    }

    /**
     * Opens the advert on its chat.
     */
    public void itemMessage(NavigateCallbacks callbacks, View v) {
        if (!(v.getTag() instanceof AdItem)) return;
        callbacks.getRouter().open(RequestBuilder.makeAdvertWithAction((AdItem) v.getTag(), "chat", listInfo()));
    }

    /**
     * Tops the user's own advert (after a confirmation); without tops left, opens their purchase.
     */
    public void itemTopAd(IAdvertListPage page, NavigateCallbacks callbacks, View v) {
        if (!(v.getTag() instanceof AdItem)) return;
        AdvertManager manager = new AdvertManager(callbacks);
        manager.topAd((AdItem) v.getTag(), (ad, message, itemsLeft, items) -> {
            if (callbacks.isFinishing()) return;
            if (items == null || items.length() == 0) {
                manager.openSingleTop(ad, null);
            } else if (message != null && !message.isEmpty()) {
                callbacks.showInstantMessage(2000, message);
            } else {
                callbacks.showInstantMessage(2000, R.string.top_ad);
            }
        });
    }

    /**
     * Opens the dialer on the number.
     */
    public void call(NavigateCallbacks callbacks, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            callbacks.getApplicationContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the list the user saw, with its first adverts.
     */
    public void viewedAdsList(List<? extends IListItem> items, String listType) {
        log(items, listType);
    }

    /**
     * Logs the list as it was before a refresh.
     */
    public void refreshedAdsList(List<? extends IListItem> items, String listType) {
        log(items, listType == null ? "refreshed" : listType + "_refreshed");
    }

    private void log(List<? extends IListItem> items, String listType) {
        if (items == null || listType == null) return;
        List<Long> ids = new ArrayList<>();
        for (IListItem item : items) {
            if (item instanceof AdItem) {
                ids.add(((AdItem) item).getId());
                if (ids.size() >= TOP_ADS_COUNT) break;
            }
        }
        try {
            JijiApp.app().getEventsManager().log(new Event.ViewedAdsList(listType, ids));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the view of an advert page, with where it was opened from.
     */
    public void viewedAdvert(Ad ad, Pair<String, String> referrals) {
        if (ad == null) return;
        AdItem item = new AdParser(JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol()).toAdItem(ad);
        JijiApp.app().getGlobalViewsTracker().trackAdvertView(item,
                referrals == null ? null : referrals.first, referrals == null ? null : referrals.second);
    }
}
