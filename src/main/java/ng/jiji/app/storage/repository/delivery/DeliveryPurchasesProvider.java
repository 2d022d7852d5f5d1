package ng.jiji.app.storage.repository.delivery;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.common.entities.delivery.PurchaseItem;
import ng.jiji.app.storage.repository.base.BaseRemoteProvider;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.ICancellable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The buyer's delivery purchases, page by page. The items loaded so far are kept for the process
 * (shared by every instance) until page one is loaded again or resetCache(), which logout calls.
 */
public class DeliveryPurchasesProvider extends BaseRemoteProvider<PurchaseItem> {

    private static final List<PurchaseItem> cache = Collections.synchronizedList(new ArrayList<>());

    public DeliveryPurchasesProvider() {
        this(JijiApp.app());
    }

    public DeliveryPurchasesProvider(Context appContext) {
        super(appContext);
    }

    /**
     * The purchases loaded since page one was last loaded or resetCache(), in load order.
     */
    public static List<PurchaseItem> getCachedItems() {
        synchronized (cache) {
            return new ArrayList<>(cache);
        }
    }

    /**
     * Forgets the loaded purchases and starts again from the first page.
     */
    public void resetCache() {
        cache.clear();
        reset();
    }

    @Override
    protected JSONArray parseItemsJSONArray(JSONObject json) {
        // page one starts the list again, whichever instance loads it
        if (getNextPage() == 1) cache.clear();
        return json.optJSONArray("results");
    }

    @Override
    protected boolean parseHasMore(JSONObject json, boolean def) {
        return json.optBoolean("has_more", def);
    }

    @Override
    protected PurchaseItem parseJSONItem(JSONObject json) throws JSONException {
        if (json == null) return null;
        PurchaseItem item = new PurchaseItem(json);
        cache.add(item);
        return item;
    }

    @Override
    protected ICancellable downloadMoreItems(OnFinish onFinish) {
        return JijiApp.app().getApi().deliveryPurchases(getNextPage(), onFinish);
    }
}
