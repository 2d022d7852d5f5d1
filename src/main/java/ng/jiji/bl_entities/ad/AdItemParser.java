/*
 * Converts advert list entries between org.json objects and AdItem. parseItem maps each known key
 * to a field, and jsonify writes those fields under the same keys, so a stored entry can be parsed
 * again. Plain values go through null-aware helpers that turn absent keys into null. Nested shapes
 * such as labels, prices, images, video, loan and discount are mapped by one shared Gson instance
 * through their JSON text. newItem is the hook that lets a subclass supply a richer AdItem before
 * the common fields are filled.
 */
package ng.jiji.bl_entities.ad;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.api.model.response.AdvertResponse;
import ng.jiji.bl_entities.ad.attributes.AdItemAttribute;
import ng.jiji.bl_entities.ad.badge.Badge;
import ng.jiji.bl_entities.ad.badge.PremiumBadgeParams;
import ng.jiji.bl_entities.ad.contact_buttons.AdButton;
import ng.jiji.bl_entities.ad.parsers.IItemStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the list entries of adverts from the API's JSON (the "results" of the advert lists) and
 * writes them back in the same form, so cached lists read back equal.
 */
public class AdItemParser implements IItemStream<AdItem> {

    /**
     * Shared by obj, list and tree, so every nested mapping in both directions uses the same Gson
     * settings.
     */
    private final Gson gson = new Gson();

    /**
     * Null for null and for an object without a positive id.
     */
    @Override
    public AdItem parseItem(JSONObject json) {
        // optLong falls back to 0 for a missing, null or non-numeric id, so all of these fail the
        // check, as do 0 and negative ids.
        if (json == null || json.optLong("id", 0) <= 0)
            return null;
        // Called before any field is set, so an item made by a subclass gets every common field
        // filled below.
        AdItem item = newItem(json);
        item.setId(json.optLong("id"));
        item.guid = str(json, "guid");
        // Only the title falls back to an empty string rather than null when it is absent or null.
        item.title = json.isNull("title") ? "" : json.optString("title");
        item.titleLabels = titleLabels(json.optJSONArray("title_labels"));
        item.labels = list(json.optJSONArray("labels"), Ad.Label.class);
        // formatted_price wins. price_view is read only when formatted_price is absent or null,
        // and jsonify writes the text back under formatted_price alone.
        item.priceText = str(json, "formatted_price");
        if (item.priceText == null)
            item.priceText = str(json, "price_view");
        item.priceObj = obj(json.optJSONObject("price_obj"), Ad.Price.class);
        item.originalPrice = str(json, "price");
        item.priceType = str(json, "price_type");
        // 0 means no old price, and jsonify omits the key for 0, so it parses back as 0.
        item.oldPrice = json.optLong("old_price", 0);
        item.status = str(json, "status");
        item.attributes = attributes(json.optJSONArray("attrs"));
        JSONObject badge = json.optJSONObject("badge");
        item.badge = badge == null ? null : new Badge(badge);
        item.badgeParams = obj(json.optJSONObject("badge_params"), PremiumBadgeParams.class);
        item.categoryId = json.optInt("category_id", 0);
        item.parentCategoryId = json.optInt("parent_category_id", 0);
        item.published = str(json, "date_created");
        item.updateDate = json.optLong("date_long", 0);
        item.moderationTimeLeft = str(json, "moderation_time_left");
        item.imgUrl = str(json, "img_url");
        item.images = list(json.optJSONArray("images"), Ad.Image.class);
        // An explicit count_images wins. Otherwise the count is the number of parsed images, else
        // 1 when img_url is set, else 0. Example: no count, no images, img_url present gives 1.
        item.photoCount = json.optInt("count_images", item.images != null ? item.images.size() : (item.imgUrl != null ? 1 : 0));
        item.video = obj(json.optJSONObject("video"), Ad.Video.class);
        item.blurredImageHash = str(json, "blurred_image_hash");
        item.isBoost = json.optBoolean("is_boost", false);
        item.isTop = json.optBoolean("is_top", false);
        item.topsCount = json.optInt("tops_count", 0);
        item.isUserAd = json.optBoolean("is_user_ad", false);
        item.isNew = json.optBoolean("is_new", false);
        item.isInspected = json.optBoolean("is_inspected", false);
        item.hasJijiDelivery = json.optBoolean("has_delivery", false);
        item.whatsapp = json.optBoolean("whatsapp", false);
        item.paidInfo = obj(json.optJSONObject("paid_info"), Ad.PaidInfo.class);
        item.regionId = json.optInt("region_id", 0);
        item.region = str(json, "region");
        item.regionDisplayName = strings(json.optJSONArray("regions_display"));
        item.description = str(json, "short_description");
        item.userId = json.optLong("user_id", 0);
        item.userPhone = str(json, "user_phone");
        item.userAvatarUrl = str(json, "user_avatar_url");
        item.contactButtons = buttons(json.optJSONArray("contact_buttons"));
        // Kept boxed: a missing or null flag stays null rather than false. putOpt in jsonify then
        // writes no key for it.
        item.isAuction = json.isNull("is_auction") ? null : json.optBoolean("is_auction");
        item.isAuctionSoon = json.isNull("is_auction_soon") ? null : json.optBoolean("is_auction_soon");
        Object eventParams = json.opt("event_params");
        // Any non-null value (object, array, number) is kept as its JSON text. jsonify writes that
        // text back as a string value.
        item.eventParams = eventParams == null || eventParams == JSONObject.NULL ? null : eventParams.toString();
        item.dynamicAdsDiscount = str(json, "dynamic_ads_discount");
        item.draftReasonType = str(json, "draft_reason_type");
        item.originality = str(json, "originality");
        item.xListingID = str(json, "X-Listing-ID");
        item.setListPosition(json.optInt("list_position", 0));
        item.listPageNum = json.optInt("list_page", 0);
        item.listHash = json.optInt("list_hash", 0);
        item.loan = obj(json.optJSONObject("loan"), AdvertResponse.Loan.class);
        item.discount = obj(json.optJSONObject("discount"), AdvertResponse.Discount.class);
        return item;
    }

    /** The item of an entry; the parsers of richer items make their own kind here. */
    protected AdItem newItem(JSONObject json) {
        return new AdItem();
    }

    @Override
    public boolean shouldJsonify(Object o) {
        return o instanceof AdItem;
    }

    @Override
    public JSONObject jsonify(Object o) {
        // The cast throws for anything but an AdItem; shouldJsonify reports which objects this
        // method accepts.
        AdItem item = (AdItem) o;
        JSONObject json = new JSONObject();
        // A JSONException is printed, and the object filled so far is returned, so later keys are
        // missing instead of the call failing.
        try {
            json.put("id", item.getId());
            json.putOpt("guid", item.guid);
            json.putOpt("title", item.title);
            if (item.titleLabels != null) {
                JSONArray labels = new JSONArray();
                // Each label becomes {"title": label}, the shape titleLabels reads.
                for (String label : item.titleLabels)
                    labels.put(new JSONObject().put("title", label));
                json.put("title_labels", labels);
            }
            // putOpt skips null, so a null list or object leaves its key out and parses back as
            // null.
            json.putOpt("labels", tree(item.labels));
            json.putOpt("formatted_price", item.priceText);
            json.putOpt("price_obj", tree(item.priceObj));
            json.putOpt("price", item.originalPrice);
            json.putOpt("price_type", item.priceType);
            if (item.oldPrice != 0)
                json.put("old_price", item.oldPrice);
            json.putOpt("status", item.status);
            if (item.attributes != null) {
                JSONArray attrs = new JSONArray();
                // The value written already has the unit merged in and no unit key is written, so
                // parsing again keeps the merged text unchanged.
                for (AdItemAttribute attribute : item.attributes)
                    attrs.put(new JSONObject().putOpt("name", attribute.getName()).putOpt("value", attribute.getValue()));
                json.put("attrs", attrs);
            }
            if (item.badge != null)
                json.put("badge", item.badge.getAsJson());
            json.putOpt("badge_params", tree(item.badgeParams));
            // Numbers and flags are always written, so defaults such as 0 or false read back the
            // same.
            json.put("category_id", item.categoryId);
            json.put("parent_category_id", item.parentCategoryId);
            json.putOpt("date_created", item.published);
            json.put("date_long", item.updateDate);
            json.putOpt("moderation_time_left", item.moderationTimeLeft);
            json.putOpt("img_url", item.imgUrl);
            json.putOpt("images", tree(item.images));
            json.put("count_images", item.photoCount);
            json.putOpt("video", tree(item.video));
            json.putOpt("blurred_image_hash", item.blurredImageHash);
            json.put("is_boost", item.isBoost);
            json.put("is_top", item.isTop);
            json.put("tops_count", item.topsCount);
            json.put("is_user_ad", item.isUserAd);
            json.put("is_new", item.isNew);
            json.put("is_inspected", item.isInspected);
            json.put("has_delivery", item.hasJijiDelivery);
            json.put("whatsapp", item.whatsapp);
            json.putOpt("paid_info", tree(item.paidInfo));
            json.put("region_id", item.regionId);
            json.putOpt("region", item.region);
            // Written as a plain array of strings, the shape strings reads.
            if (item.regionDisplayName != null)
                json.put("regions_display", new JSONArray(item.regionDisplayName));
            json.putOpt("short_description", item.description);
            json.put("user_id", item.userId);
            json.putOpt("user_phone", item.userPhone);
            json.putOpt("user_avatar_url", item.userAvatarUrl);
            if (item.contactButtons != null) {
                JSONArray buttons = new JSONArray();
                for (AdButton button : item.contactButtons)
                    buttons.put(AdButtonParser.toJSON(button));
                json.put("contact_buttons", buttons);
            }
            json.putOpt("is_auction", item.isAuction);
            json.putOpt("is_auction_soon", item.isAuctionSoon);
            json.putOpt("event_params", item.eventParams);
            json.putOpt("dynamic_ads_discount", item.dynamicAdsDiscount);
            json.putOpt("draft_reason_type", item.draftReasonType);
            json.putOpt("originality", item.originality);
            json.putOpt("X-Listing-ID", item.xListingID);
            json.put("list_position", item.getListPosition());
            json.put("list_page", item.listPageNum);
            json.put("list_hash", item.listHash);
            json.putOpt("loan", tree(item.loan));
            json.putOpt("discount", tree(item.discount));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private static String str(JSONObject json, String key) {
        // isNull is true for a missing key and for JSON null, so both give null. Any other value
        // comes back as its string form, e.g. 5 gives "5".
        return json.isNull(key) ? null : json.optString(key);
    }

    private static List<String> strings(JSONArray array) {
        if (array == null)
            return null;
        List<String> list = new ArrayList<>();
        // Null entries are dropped, so ["A", null, "B"] gives ["A", "B"].
        for (int i = 0; i < array.length(); i++)
            if (!array.isNull(i))
                list.add(array.optString(i));
        return list;
    }

    private static List<String> titleLabels(JSONArray array) {
        if (array == null)
            return null;
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject label = array.optJSONObject(i);
            // Entries that are not objects or have no title are skipped.
            if (label != null && !label.isNull("title"))
                list.add(label.optString("title"));
        }
        return list;
    }

    /**
     * "attrs" entries {"name", "value", "unit"}; the unit follows the value after a space. Entries
     * without a value are skipped.
     */
    private static List<AdItemAttribute> attributes(JSONArray array) {
        if (array == null)
            return null;
        List<AdItemAttribute> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject attr = array.optJSONObject(i);
            // Entries that are not objects or lack a value are dropped before numbering.
            if (attr == null || attr.isNull("value"))
                continue;
            String value = attr.optString("value");
            // Example: {"value":"120","unit":"km"} gives "120 km". An empty or null unit leaves
            // just "120".
            if (!attr.isNull("unit") && !attr.optString("unit").isEmpty())
                value = value + " " + attr.optString("unit");
            // list.size() is the position the new entry takes, so positions run 0, 1, 2 with no
            // gaps even after skipped entries.
            list.add(new AdItemAttribute(str(attr, "name"), value, list.size()));
        }
        return list;
    }

    private static List<AdButton> buttons(JSONArray array) {
        if (array == null)
            return null;
        List<AdButton> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            // Non-object entries and buttons that AdButtonParser returns as null (unknown type)
            // are left out.
            AdButton button = object == null ? null : AdButtonParser.parse(object);
            if (button != null)
                list.add(button);
        }
        return list;
    }

    private <T> T obj(JSONObject json, Class<T> type) {
        // Maps through the JSON text, so field names follow the target class's @SerializedName
        // keys.
        return json == null ? null : gson.fromJson(json.toString(), type);
    }

    private <T> List<T> list(JSONArray array, Class<T> type) {
        if (array == null)
            return null;
        List<T> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            // Non-object entries are skipped, so the list can be shorter than the array.
            if (object != null)
                list.add(gson.fromJson(object.toString(), type));
        }
        return list;
    }

    /** The object as JSON through Gson, or null. */
    private Object tree(Object value) throws JSONException {
        if (value == null)
            return null;
        String json = gson.toJson(value);
        // Callers pass only lists and Gson-mapped objects. Output starting with "[" is a
        // collection and becomes a JSONArray; anything else becomes a JSONObject.
        return json.startsWith("[") ? new JSONArray(json) : new JSONObject(json);
    }
}
