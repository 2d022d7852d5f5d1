/*
 * Converts ad data between the server's JSON shape and the app's ad models. parse reads each field
 * with a default, fills in derived fallbacks such as price text, the full-data flag and the
 * description, and hands attributes to parseAttributes and buttons to AdButtonParser. toJSON
 * writes an Ad back under the same keys that parse reads. Attributes are always written in the
 * array form that parseAttribute accepts. toAdItem and toAdEditableItem share copyParams to build
 * list and editing models, and the only state kept is the currency symbol fixed at construction.
 */
package ng.jiji.bl_entities.ad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ng.jiji.bl_entities.ad.attributes.AdAttribute;
import ng.jiji.bl_entities.ad.attributes.AdGeoAttribute;
import ng.jiji.bl_entities.ad.attributes.AdGroupAttribute;
import ng.jiji.bl_entities.ad.badge.Badge;
import ng.jiji.bl_entities.ad.contact_buttons.AdButton;
import ng.jiji.bl_entities.ad_editable.AdEditableItem;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdParser {

    /**
     * Used only by parse, as a prefix for the raw price when the response has no formatted_price.
     */
    private final String currencySymbol;

    public AdParser(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    /**
     * Map API response to entity object
     */
    public Ad parse(JSONObject json) {
        // A null response gives null rather than an empty Ad, so callers must check the result.
        if (json == null)
            return null;

        Ad ad = new Ad();

        ad.id = json.optInt("id");
        ad.userId = json.optInt("user_id");

        // optJSONArray gives null both when the key is missing and when it holds something other
        // than an array, and either case triggers the fallback below.
        ad.images = json.optJSONArray("images");
        // fall back to a single image url when no images array is given
        if (ad.images == null && !json.isNull("img_url")) {
            try {
                // The single URL is wrapped as [{"url": ...}] so it has the same shape as entries
                // of a real images array. If the put fails, images stays null.
                ad.images = new JSONArray().put(new JSONObject().put("url", JSON.optString(json, "img_url")));
            } catch (Exception ignored) {}
        }

        ad.rating = json.optJSONObject("rating_info");
        ad.sellerInfo = json.optJSONObject("seller_info");
        ad.feedbacks = json.optJSONArray("feedbacks");

        ad.longestTag = JSON.optString(json, "longest_tag");

        ad.regionId = json.optInt("region_id");
        ad.categoryId = json.optInt("category_id");

        ad.publishDate = JSON.optString(json, "published");

        ad.deliveryInfo = json.optJSONObject("delivery_info");

        // seller_address wins, and store_address is read only when the first lookup yields null.
        // toJSON writes the same value under both keys.
        ad.storeAddress = JSON.optString(json, "seller_address");
        ad.favCount = json.optInt("fav_count", 0);
        if (ad.storeAddress == null)
            ad.storeAddress = JSON.optString(json, "store_address");

        ad.lastSeen = JSON.optString(json, "last_seen");
        ad.pageViews = JSON.optString(json, "page_views");

        ad.userName = JSON.optString(json, "user_name");
        ad.isUserVerified = json.optBoolean("verified", false);
        ad.userAvatarUrl = JSON.optString(json, "user_avatar_url");
        ad.userPhone = JSON.optString(json, "user_phone");
        ad.userRegistered = JSON.optString(json, "user_registered");

        ad.priceText = JSON.optString(json, "formatted_price");
        ad.priceType = JSON.optString(json, "price_type");
        ad.price = JSON.optString(json, "price");

        // A server-formatted price is used as given. Otherwise a missing or empty price becomes
        // "Negotiable", and any other price is prefixed with no formatting, e.g. symbol "$" and
        // price "5000" give "$5000".
        if (ad.priceText == null) {
            if (ad.price == null || ad.price.isEmpty())
                ad.priceText = "Negotiable";
            else
                ad.priceText = currencySymbol + ad.price;
        }

        // Response time comes as a nested object, and only its message text is kept.
        JSONObject userTime = json.optJSONObject("user_response_time");
        ad.userResponseTime = userTime == null ? null : JSON.optString(userTime, "message");

        ad.title = JSON.optString(json, "title", "");

        ad.attributes = parseAttributes(json.optJSONArray("attributes"));

        ad.description = JSON.optString(json, "description");

        // An explicit is_full wins. Otherwise the presence of description decides. This test must
        // run before the details fallback below, because that fallback fills description and would
        // make every ad look full.
        if (json.has("is_full"))
            ad.isFullData = json.optBoolean("is_full", true);
        else
            ad.isFullData = ad.description != null;

        if (ad.description == null)
            ad.description = JSON.optString(json, "details", "");

        ad.isAllowedToDisplay = json.optBoolean("is_open", true);

        ad.isTop = json.optBoolean("is_top", false);
        ad.isBoost = json.optBoolean("is_boost", false);
        // A missing tops_count counts as 1, not 0.
        ad.topsCount = json.optInt("tops_count", 1);

        ad.canMakeOffer = json.optBoolean("can_make_offer", false);
        ad.hasJijiDelivery = json.optBoolean("has_delivery", false);

        ad.status = JSON.optString(json, "advert_status");

        ad.canRenew = json.optBoolean("can_renew", true);
        ad.appropriateStatusForTop = json.optBoolean("appropriate_status_for_top", true);

        ad.isUserAd = json.optBoolean("is_user_ad", false);
        // isNull is true for a missing key and for JSON null, so the older is_most_ctr_ad key is
        // consulted only when most_ctr_ad is absent or null. The flag is false when neither is
        // set.
        if (!json.isNull("most_ctr_ad")) {
            ad.isMostCtrAd = json.optBoolean("most_ctr_ad", false);
        } else if (!json.isNull("is_most_ctr_ad")) {
            ad.isMostCtrAd = json.optBoolean("is_most_ctr_ad", false);
        } else {
            ad.isMostCtrAd = false;
        }
        ad.isSentCV = json.optBoolean("is_sent_cv", false);

        JSONObject addressInfo = json.optJSONObject("address_info");
        // Without address_info the coordinates are 0, which this class treats as "no coordinate".
        // toJSON omits zero coordinates, so they come back as 0.
        if (addressInfo != null) {
            ad.address = JSON.optString(addressInfo, "address", null);
            ad.latitude = addressInfo.optDouble("latitude", 0);
            ad.longitude = addressInfo.optDouble("longitude", 0);
        } else {
            ad.address = null;
            ad.latitude = 0;
            ad.longitude = 0;
        }

        JSONObject badgeJson = json.optJSONObject("badge");
        if (badgeJson != null)
            ad.badge = new Badge(badgeJson);

        JSONObject paidInfo = json.optJSONObject("paid_info");
        if (paidInfo != null)
            ad.paidInfo = new AdvertPaidInfo(paidInfo);

        ad.xListingID = JSON.optString(json, "X-Listing-ID");

        ad.originality = JSON.optString(json, "originality");

        // With no default given, optBoolean falls back to false.
        ad.canDownloadPdf = json.optBoolean("can_download_pdf");
        ad.canViewContacts = json.optBoolean("can_view_contacts", true);
        ad.userEmail = JSON.optString(json, "user_email");
        ad.showEmail = json.optBoolean("show_email", false);

        ad.shareLink = JSON.optString(json, "share_link");
        ad.guid = JSON.optString(json, "guid");

        JSONObject valuationJson = json.optJSONObject("price_valuation");
        if (valuationJson != null)
            ad.priceValuation = parseValuation(valuationJson);

        ad.hasPriceHistory = json.optBoolean("price_history", false);

        // contactButtons
        JSONArray buttonsArray = json.optJSONArray("contact_buttons");
        // The list is created only when the array exists. Entries that are not objects, and
        // buttons AdButtonParser returns null for, are skipped, so the list can be shorter than
        // the array.
        if (buttonsArray != null) {
            ad.contactButtons = new ArrayList<>();
            for (int i = 0; i < buttonsArray.length(); i++) {
                JSONObject buttonObject = buttonsArray.optJSONObject(i);
                if (buttonObject != null) {
                    AdButton item = AdButtonParser.parse(buttonObject);
                    if (item != null)
                        ad.contactButtons.add(item);
                }
            }
        }

        // blocksMap

        JSONObject blocksObject = json.optJSONObject("blocks");
        if (blocksObject != null) {
            ad.blocksMap = new HashMap<>();
            Iterator<String> iterator = blocksObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // A value that is neither a boolean nor the string "true"/"false" is read as true,
                // e.g. {"chat": 1} puts chat=true.
                boolean value = blocksObject.optBoolean(key, true);
                ad.blocksMap.put(key , value);
            }
        }

        // isFavorite is assigned only when is_fav is present and non-null, and otherwise keeps the
        // Ad's own initial value.
        if (!json.isNull("is_fav"))
            ad.isFavorite = json.optBoolean("is_fav", false);

        return ad;
    }

    private AdValuationInfo parseValuation(JSONObject json) {
        return new AdValuationInfo(json);
    }

    /**
     * Null values are skipped by putOpt. Flags whose parse default already gives the right value
     * are written only when they differ (has_delivery, is_sent_cv and price_history when true,
     * is_open when false). An exception is printed and the partly filled object is still returned.
     */
    public JSONObject toJSON(Ad ad) {

        JSONObject json = new JSONObject();

        try {

            json.put("id", ad.id);
            json.put("user_id", ad.userId);
            json.put("is_user_ad", ad.isUserAd);

            json.putOpt("images", ad.images);

            json.putOpt("rating_info", ad.rating);
            json.putOpt("seller_info", ad.sellerInfo);
            json.putOpt("feedbacks", ad.feedbacks);
            json.putOpt("longest_tag", ad.longestTag);

            json.put("region_id", ad.regionId);
            json.put("category_id", ad.categoryId);

            json.putOpt("published", ad.publishDate);
            json.putOpt("delivery_info", ad.deliveryInfo);
            json.putOpt("seller_address", ad.storeAddress);
            // Both address keys are written so that either lookup in parse finds the value.
            json.putOpt("store_address", ad.storeAddress);

            json.putOpt("last_seen", ad.lastSeen);
            json.putOpt("page_views", ad.pageViews);

            json.putOpt("user_name", ad.userName);
            json.put("verified", ad.isUserVerified);
            json.putOpt("user_avatar_url", ad.userAvatarUrl);
            json.putOpt("user_phone", ad.userPhone);
            json.putOpt("user_registered", ad.userRegistered);

            json.putOpt("price_type", ad.priceType);
            json.putOpt("price", ad.price);
            // The possibly derived price text is written as formatted_price, so a reparse keeps
            // it, e.g. "Negotiable", instead of deriving it again.
            json.putOpt("formatted_price", ad.priceText);

            json.putOpt("title", ad.title);
            // A null attribute list makes attributesToJSON return null, and putOpt then leaves the
            // key out.
            json.putOpt("attributes", attributesToJSON(ad.attributes));
            json.putOpt("description", ad.description);

            json.put("is_top", ad.isTop);
            json.put("is_boost", ad.isBoost);
            json.put("tops_count", ad.topsCount);

            json.put("can_make_offer", ad.canMakeOffer);

            if (ad.badge != null)
                json.put("badge", ad.badge.getAsJson());
            if (ad.paidInfo != null)
                json.put("paid_info", ad.paidInfo.toJSON());

            json.putOpt("originality", ad.originality);

            json.put("can_download_pdf", ad.canDownloadPdf);
            json.put("can_view_contacts", ad.canViewContacts);
            json.putOpt("user_email", ad.userEmail);
            json.put("show_email", ad.showEmail);

            if (ad.hasJijiDelivery)
                json.put("has_delivery", true);

            // is_full is always written so a reparse does not fall back to guessing from the
            // description.
            json.put("is_full", ad.isFullData);

            json.putOpt("advert_status", ad.status);
            json.put("can_renew", ad.canRenew);
            json.put("appropriate_status_for_top", ad.appropriateStatusForTop);

            json.putOpt("X-Listing-ID", ad.xListingID);

            json.putOpt("share_link", ad.shareLink);
            json.putOpt("guid", ad.guid);

            if (ad.isSentCV)
                json.put("is_sent_cv", true);

            // address_info is emitted only if some part differs from its parse default. Zero
            // coordinates are left out and return as 0 through optDouble's default.
            if (ad.address != null || ad.latitude != 0 || ad.longitude != 0) {
                JSONObject obj = new JSONObject();
                if (ad.address != null)
                    obj.put("address", ad.address);
                if (ad.latitude != 0)
                    obj.put("latitude", ad.latitude);
                if (ad.longitude != 0)
                    obj.put("longitude", ad.longitude);
                json.put("address_info", obj);
            }

            // An empty button list is not written, so after a reparse contactButtons is left
            // unassigned rather than set to an empty list.
            if (ad.contactButtons != null && !ad.contactButtons.isEmpty()) {
                JSONArray array = new JSONArray();
                for (AdButton button : ad.contactButtons) {
                    JSONObject buttonObject = AdButtonParser.toJSON(button);
                    array.put(buttonObject);
                }
                json.put("contact_buttons", array);
            }

            if (!ad.isAllowedToDisplay)
                json.put("is_open", false);

            if (ad.blocksMap != null && !ad.blocksMap.isEmpty()) {
                JSONObject blocksJson = new JSONObject();
                for (Map.Entry<String, Boolean> entry : ad.blocksMap.entrySet()) {
                    blocksJson.put(entry.getKey(), entry.getValue());
                }
                json.put("blocks", blocksJson);
            }

            // Rewrapped as {"message": ...} to match the nested object that parse unwraps.
            if (ad.userResponseTime != null) {
                json.put("user_response_time",
                        new JSONObject().put("message", ad.userResponseTime)
                );
            }

            if (ad.priceValuation != null)
                json.putOpt("price_valuation", ad.priceValuation.toJSON());

            if (ad.hasPriceHistory)
                json.put("price_history", true);

            json.put("fav_count", ad.favCount);
            // is_fav is always written, so parsing this output always overwrites isFavorite.
            json.put("is_fav", ad.isFavorite);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    public AdItem toAdItem(Ad ad) {
        AdItem item = new AdItem();

        copyParams(ad, item);

        return item;
    }

    /**
     * setUserAd(true) is called after copyParams, which sets isUserAd to false, so the editable
     * item's flag is not reset afterwards. canRenew is carried only into editable items.
     */
    public AdEditableItem toAdEditableItem(Ad ad) {
        AdEditableItem item = new AdEditableItem();

        copyParams(ad, item);

        item.setUserAd(true);
        item.setCanRenew(ad.canRenew);

        return item;
    }

    private void copyParams(Ad ad, AdItem adItem) {

        adItem.setId(ad.id);
        adItem.title = ad.title;
        adItem.hasJijiDelivery = ad.hasJijiDelivery;
        adItem.originalPrice = ad.price;
        adItem.priceText = ad.priceText;
        // The attribute list and the photos are copied, but contactButtons, badge and paidInfo are
        // shared with the Ad. Changing them through the item also changes the Ad.
        adItem.attributes = ad.attributes == null ? null : new ArrayList<>(ad.attributes);
        adItem.priceType = ad.priceType;
        adItem.categoryId = ad.categoryId;
        // An Ad carries no list-context data, so parent category, region, page, hash, position,
        // and the offline and new flags are set to neutral values.
        adItem.parentCategoryId = 0;
        adItem.isUserAd = false;
        adItem.status = ad.status;
        // The first image URL becomes the item's thumbnail, and it stays null when the ad has no
        // images.
        adItem.imgUrl = ad.hasImages() ? ad.getImageUrls().get(0) : null;
        adItem.images = Ad.Image.listFrom(ad.images);
        adItem.regionId = ad.regionId;
        adItem.region = "";
        // The count comes from the image list when one exists. Otherwise it is 1 if a thumbnail
        // URL exists and 0 if not, e.g. three images give 3.
        adItem.photoCount = adItem.images != null ? adItem.images.size() : (adItem.imgUrl != null ? 1 : 0);
        adItem.published = ad.publishDate;
        adItem.userPhone = ad.userPhone;
        adItem.userId = ad.userId;
        adItem.description = ad.description;
        adItem.isTop = ad.isTop;
        adItem.isBoost = ad.isBoost;
        adItem.topsCount = ad.topsCount;
        adItem.isOffline = false;
        adItem.badge = ad.badge;
        adItem.badgeParams = null;
        adItem.paidInfo = ad.paidInfo;
        adItem.originality = ad.originality;
        adItem.isNew = false;
        adItem.xListingID = ad.xListingID;
        adItem.listPageNum = 0;
        adItem.listHash = 0;
        adItem.setListPosition(0);
        adItem.contactButtons = ad.contactButtons;
        adItem.userAvatarUrl = ad.userAvatarUrl;
        adItem.guid = ad.guid;
    }

    /**
     * A missing or empty array gives null. A non-empty array whose entries all fail parsing gives
     * an empty list instead.
     */
    private List<AdAttribute> parseAttributes(JSONArray array) {
        if (array == null || array.length() == 0)
            return null;
        List<AdAttribute> result = new ArrayList<>();
        for (int i = 0; i < array.length(); ++i) {
            AdAttribute attribute = parseAttribute(array.opt(i));
            if (attribute != null)
                result.add(attribute);
        }
        return result;
    }

    /**
     * The object form takes data_type, attr_name and attr_value, and a null in any of them makes
     * the result null. The "str" default applies only to the array form with fewer than three
     * entries. Any other input type yields null.
     */
    private AdAttribute parseAttribute(Object object) {
        String name = null, dataType = "str";
        Object value = null;

        if (object instanceof JSONObject) {
            JSONObject attr = (JSONObject)object;
            dataType = JSON.optString(attr, "data_type");
            name = JSON.optString(attr, "attr_name");
            value = JSON.optString(attr, "attr_value", null);
        } else if (object instanceof JSONArray) {
            // array form: [name, value, data type, optional suffix]
            JSONArray attr = (JSONArray)object;
            try {
                if (attr.length() > 0)
                    name = attr.getString(0);
                if (attr.length() > 1)
                    value = attr.opt(1);
                if (attr.length() > 2) {
                    dataType = attr.optString(2);

                    // The suffix is joined after a space, e.g. ["Mileage", 1200, "int", "km"]
                    // gives "1200 km". The value becomes a String, so a suffixed geo or other
                    // value no longer matches their type checks.
                    if (attr.length() > 3 && !attr.isNull(3))
                        value = value + " " + attr.optString(3);
                }
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }

        if (name == null || value == null || dataType == null)
            return null;

        // Scalar types are stored as their string form, and an empty string drops the attribute.
        // The three named job fields are flagged to be shown apart from the usual attribute list.
        switch (dataType) {
            case "str":
            case "bool":
            case "int":
            case "double":
            case "float":
            case "real":
            case "boolean":
            case "integer": {
                String str = value.toString();
                if (str.isEmpty())
                    return null;
                AdAttribute attribute = new AdAttribute(name, str, dataType);
                if (name.equals("Responsibilities") || name.equals("Requirements and Skills") || name.equals("Skills"))
                    attribute.setDisplayedSeparately(true);
                return attribute;
            }
            // The value must be a JSON object with an address, which only the array form can
            // supply. Both coordinates present give a located attribute shown separately, and
            // otherwise an address-only one.
            case "geo": {
                if (value instanceof JSONObject) {
                    JSONObject json = (JSONObject) value;
                    String address = JSON.optString(json, "address");
                    if (address != null) {
                        if (!json.isNull("latitude") && !json.isNull("longitude")) {
                            AdGeoAttribute attribute = new AdGeoAttribute(name, address, dataType, json.optDouble("latitude", 0), json.optDouble("longitude", 0));
                            attribute.setDisplayedSeparately(true);
                            return attribute;
                        }
                        return new AdGeoAttribute(name, address, dataType);
                    }
                }
                break;
            }
            // The value is a list of groups, each a list of [key, text] pairs. Texts in a group
            // are joined with ", " and groups with "<br>", e.g.
            // [[["a","1"],["b","2"]],[["c","3"]]] gives "1, 2<br>3" and two child maps. Empty
            // groups are skipped, and if every group is empty the joined text stays null.
            case "other": {
                if (value instanceof JSONArray) {
                    List<LinkedHashMap<String, String>> childValues = new ArrayList<>();
                    StringBuilder str = new StringBuilder();
                    String joined = null;
                    JSONArray arr = (JSONArray) value;
                    for (int i = 0; i < arr.length(); ++i) {
                        JSONArray pairs = arr.optJSONArray(i);
                        if (pairs == null || pairs.length() == 0)
                            continue;
                        if (str.length() > 0)
                            str.append("<br>");
                        LinkedHashMap<String, String> values = new LinkedHashMap<>();
                        for (int j = 0; j < pairs.length(); ++j) {
                            JSONArray nameValue = pairs.optJSONArray(j);
                            String key = nameValue.optString(0);
                            String text = nameValue.optString(1);
                            values.put(key, text);
                            if (j > 0)
                                str.append(", ");
                            str.append(text);
                        }
                        joined = str.toString();
                        childValues.add(values);
                    }
                    return new AdGroupAttribute(name, joined, dataType, childValues);
                }
                break;
            }
        }

        // Unknown data types, and geo or other values of the wrong shape, end up here as null, and
        // parseAttributes drops them.
        return null;
    }

    /**
     * Every attribute is written as [name, value, dataType], the array form parseAttribute reads.
     * A suffix merged into a scalar value stays part of the value text.
     */
    private JSONArray attributesToJSON(List<AdAttribute> list) {
        if (list == null)
            return null;

        JSONArray array = new JSONArray();
        for (AdAttribute attribute : list) {
            if (attribute instanceof AdGeoAttribute) {
                try {
                    AdGeoAttribute geoAttribute = (AdGeoAttribute) attribute;
                    // The geo value is rebuilt as an object with the address, plus coordinates
                    // only when the attribute has them, so a reparse picks the same located or
                    // address-only form.
                    JSONObject geo = new JSONObject();
                    geo.putOpt("address", geoAttribute.getValue());
                    if (geoAttribute.hasCoordinates()) {
                        geo.put("latitude", geoAttribute.getLatitude());
                        geo.put("longitude", geoAttribute.getLongitude());
                    }
                    array.put(new JSONArray()
                            .put(attribute.getName())
                            .put(geo)
                            .put(attribute.getDataType())
                    );
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (attribute instanceof AdGroupAttribute) {
                List<LinkedHashMap<String, String>> childValues =
                        ((AdGroupAttribute) attribute).getChildValues();
                // Groups are rebuilt as lists of [key, value] pairs. LinkedHashMap keeps the keys
                // in their original order, so the joined text comes out the same on reparse.
                JSONArray other = new JSONArray();
                if (childValues != null) {
                    for (LinkedHashMap<String, String> values : childValues) {
                        JSONArray group = new JSONArray();
                        for (Map.Entry<String, String> entry : values.entrySet()) {
                            group.put(new JSONArray()
                                    .put(entry.getKey())
                                    .put(entry.getValue())
                            );
                        }
                        other.put(group);
                    }
                }
                array.put(new JSONArray()
                        .put(attribute.getName())
                        .put(other)
                        .put(attribute.getDataType())
                );
            } else {
                // Scalar attributes are written with their stored string value, which
                // parseAttribute stringifies again unchanged.
                array.put(new JSONArray()
                        .put(attribute.getName())
                        .put(attribute.getValue())
                        .put(attribute.getDataType())
                );
            }
        }

        return array;
    }

}
