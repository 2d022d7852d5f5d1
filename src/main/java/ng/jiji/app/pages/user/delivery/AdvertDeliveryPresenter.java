/*
 * setInitialData must run before present, because it builds the order, the fee, the region ids and
 * the advert that present pushes to the view. The order is taken from the page arguments, then
 * replaced by the saved state if there is one, then given the advert's id and the profile's
 * contact details where it lacks them. saveState writes back only the order, so the fee and region
 * ids are always read from the arguments again. orderDelivery lets one request run at a time, and
 * its callback picks one of three outcomes from the reply.
 */
package ng.jiji.app.pages.user.delivery;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONObject;

import ng.jiji.app.JijiApp;
import ng.jiji.app.common.entities.delivery.OrderInfo;
import ng.jiji.app.common.entities.delivery.PaymentInfo;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.model.Profile;
import ng.jiji.app.mvp.presenter.BasePresenter;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad.AdItemParser;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.regions.entities.Region;
import ng.jiji.utils.json.JSON;

/**
 * The delivery order of one advert. The page's arguments hold the advert and the delivery info the
 * server gave for it (the fee, the regions delivered to, a stored order); the buyer's name and
 * phone start from the profile. Ordering posts the order: field errors go back to the form, a
 * required payment opens the payment, else the buyer's purchases open.
 */
public class AdvertDeliveryPresenter extends BasePresenter<IAdvertDeliveryView> {

    private static final String ARG_AD = "delivery_ad";
    private static final String ARG_ORDER = "delivery_order";
    /**
     * Kept apart from ARG_ORDER so that an order the user already edited, once restored, replaces
     * the one the server first gave.
     */
    private static final String STATE_ORDER = "delivery_order_state";

    private static final String PARAM_FEE = "fee";
    private static final String PARAM_REGION_IDS = "region_ids";
    private static final String PARAM_ERRORS = "errors";
    private static final String PARAM_PAYMENT = "payment";

    /**
     * Replaced as a whole in setInitialData, so hold no earlier reference to it across that call.
     */
    public OrderInfo order = new OrderInfo();
    /**
     * The regions the advert is delivered to (the region picker offers only these).
     */
    public JSONArray regionIds = new JSONArray();

    private final Context context;
    private AdItem ad;
    private int deliveryFee;
    /**
     * True from the moment a request is sent until its callback runs; while it is set, further
     * taps on order do nothing.
     */
    private boolean ordering;

    /**
     * Both objects are stored as JSON text. A null one is left out, so setInitialData finds no key
     * for it and keeps its defaults.
     */
    public static Bundle createInitialArgs(JSONObject ad, JSONObject order) {
        Bundle args = new Bundle();
        if (ad != null) {
            args.putString(ARG_AD, ad.toString());
        }
        if (order != null) {
            args.putString(ARG_ORDER, order.toString());
        }
        return args;
    }

    public AdvertDeliveryPresenter(Context context, IAdvertDeliveryView view) {
        super(view);
        this.context = context;
    }

    /**
     * Returns null for null input and for text that fails to parse, so a malformed argument is
     * treated as if it were absent.
     */
    private static JSONObject parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    public void setInitialData(Bundle args, Bundle savedState) {
        JSONObject adJson = args == null ? null : parse(args.getString(ARG_AD));
        if (adJson != null) {
            ad = new AdItemParser().parseItem(adJson);
        }
        // The fee and region ids are read only here, from the server's info. With no info the fee
        // stays 0 and the region list stays empty.
        JSONObject info = args == null ? null : parse(args.getString(ARG_ORDER));
        if (info != null) {
            deliveryFee = info.optInt(PARAM_FEE, 0);
            JSONArray ids = info.optJSONArray(PARAM_REGION_IDS);
            if (ids != null) {
                regionIds = ids;
            }
            order = new OrderInfo(info);
        }
        // Applied after the info, so a restored order wins over the server's stored one.
        JSONObject saved = savedState == null ? null : parse(savedState.getString(STATE_ORDER));
        if (saved != null) {
            order = new OrderInfo(saved);
        }
        // Covers an order that carries no positive advert id, for example when neither the
        // arguments nor the saved state supplied an order.
        if (order.getAdvertId() <= 0 && ad != null) {
            order.setAdvertId(ad.getId());
        }
        Profile profile = ProfileManager.getInstance().getProfile();
        // Prefills from the profile only when first name, last name and phone are all null. An
        // order holding any one of them keeps what it has.
        if (profile != null && order.getFirstName() == null && order.getLastName() == null && order.getPhone() == null) {
            order.setParamsWithProfile(profile);
        }
    }

    public void present() {
        IAdvertDeliveryView view = view();
        if (view == null) {
            return;
        }
        view.fillData(order);
        view.fillDeliveryFee(deliveryFee);
        showAdvert();
    }

    public void saveState(Bundle outState) {
        outState.putString(STATE_ORDER, order.toJSON().toString());
    }

    public void showAdvert() {
        IAdvertDeliveryView view = view();
        if (view != null) {
            view.fillAd(ad);
        }
    }

    public AdItem getAd() {
        return ad;
    }

    /**
     * The region select's value ({"id", "name"}), or null for no region.
     */
    public JSONObject getRegionValue(int regionId) {
        // A regionId of 0 or less means no region, and the select is then cleared with null.
        if (regionId <= 0) {
            return null;
        }
        String name = JijiApp.app().getRegionsProvider().getRegionTitle(regionId, null);
        return JSON.obj("id", regionId, "name", name);
    }

    public void chooseRegion(Region region) {
        if (region == null) {
            return;
        }
        order.setRegion(region);
        IAdvertDeliveryView view = view();
        if (view != null) {
            view.fillData(order);
        }
    }

    public void orderDelivery() {
        IAdvertDeliveryView view = view();
        if (view == null || ordering) {
            return;
        }
        view.hideAllValidationErrors();
        // Set before the call. The callback clears it first, even when the view is gone, so a
        // later tap can send again.
        ordering = true;
        JijiApp.app().getApi().advertOrderDelivery((int) order.getAdvertId(), order.createOrderRequestParams(), (result, status) -> {
            ordering = false;
            IAdvertDeliveryView v = view();
            // A true return means the view already dealt with this status, so nothing more is
            // shown here.
            if (v == null || v.handleError(status, result)) {
                return;
            }
            JSONObject errors = result == null ? null : result.optJSONObject(PARAM_ERRORS);
            // A non-empty "errors" object fails the order even with S_OK. A failed status without
            // field errors shows the generic message for 2000 ms. An empty "errors" object with
            // S_OK counts as success.
            if (status != Status.S_OK || (errors != null && errors.length() > 0)) {
                if (errors != null && errors.length() > 0) {
                    v.showValidationErrors(errors);
                } else {
                    v.showInstantMessage(2000, ng.jiji.app.R.string.error_please_try_again_later);
                }
                return;
            }
            JSONObject payment = result == null ? null : result.optJSONObject(PARAM_PAYMENT);
            PaymentInfo paymentInfo = payment == null ? null : new PaymentInfo(payment);
            // Payment opens only when the reply has a payment object that says it is required. In
            // every other case the buyer's purchases open.
            if (paymentInfo != null && paymentInfo.required) {
                v.openPayment(paymentInfo);
            } else {
                v.openDeliveryPurchases();
            }
        });
    }
}
