/*
 * Holds the data of one advert as package-private fields, which code in the same package sets
 * directly. Getters read them out, a few setters change values that move after loading (favourite,
 * favourite count, status, tops, renewal), and some methods derive checks from them. Images,
 * rating, seller info, feedbacks and delivery stay as org.json values, so readers pick out keys
 * themselves. The nested classes are Gson-mapped shapes keyed by their @SerializedName names.
 * Video can also travel in a Parcel, reading its five strings in the same order it writes them.
 */
package ng.jiji.bl_entities.ad;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ng.jiji.bl_entities.ad.attributes.AdAttribute;
import ng.jiji.bl_entities.ad.badge.Badge;
import ng.jiji.bl_entities.ad.contact_buttons.AdButton;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A full advert as the advert page shows it. AdParser fills it from the API's JSON and writes it
 * back; the nested types are the parts that the list responses carry too.
 */
public class Ad {

    int id;
    int userId;

    /**
     * Raw image objects. getImages returns this same array, and hasImages and getImageUrls read
     * from it.
     */
    JSONArray images;

    JSONObject rating;
    JSONObject sellerInfo;
    JSONArray feedbacks;

    String longestTag;

    int regionId;
    int categoryId;

    String publishDate;

    JSONObject deliveryInfo;

    String storeAddress;
    int favCount;

    String lastSeen;
    String pageViews;

    String userName;
    boolean isUserVerified;
    String userAvatarUrl;
    String userPhone;
    String userRegistered;
    String userEmail;
    boolean showEmail;
    String userResponseTime;

    String priceText;
    String priceType;
    String price;

    String title;
    List<AdAttribute> attributes;
    String description;
    boolean isFullData;
    /**
     * Read only through isDisallowedToDisplay, inverted, so an Ad whose flag was never set counts
     * as disallowed.
     */
    boolean isAllowedToDisplay;

    boolean isTop;
    boolean isBoost;
    int topsCount;

    boolean canMakeOffer;
    boolean hasJijiDelivery;

    /**
     * Status as free text; isDraft compares it with "draft".
     */
    String status;
    boolean canRenew;
    boolean appropriateStatusForTop;

    boolean isUserAd;
    boolean isMostCtrAd;
    boolean isSentCV;

    String address;
    /**
     * Latitude and longitude both at 0 mean no location for hasAddressLocation.
     */
    double latitude;
    double longitude;

    Badge badge;
    AdvertPaidInfo paidInfo;

    String xListingID;
    String originality;

    boolean canDownloadPdf;
    boolean canViewContacts;

    String shareLink;
    String guid;

    AdValuationInfo priceValuation;
    boolean hasPriceHistory;

    List<AdButton> contactButtons;
    Map<String, Boolean> blocksMap;

    boolean isFavorite;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public JSONArray getImages() {
        return images;
    }

    /**
     * False both for a missing array and for an empty one, so callers need no separate null check.
     */
    public boolean hasImages() {
        return images != null && images.length() > 0;
    }

    /**
     * The "url" of each image object, in order; entries without one are skipped.
     */
    public List<String> getImageUrls() {
        // Example: [{"url":"a"}, {}, "x", {"url":null}] gives ["a"]. The empty object and the null
        // url have no url, and the plain string is not an object.
        List<String> urls = new ArrayList<>();
        if (images != null) {
            for (int i = 0; i < images.length(); i++) {
                JSONObject image = images.optJSONObject(i);
                // isNull is true for a missing key as well as for JSON null, so both become null
                // here. A present but empty url is dropped by the next check.
                String url = image == null || image.isNull("url") ? null : image.optString("url");
                if (url != null && !url.isEmpty())
                    urls.add(url);
            }
        }
        return urls;
    }

    public JSONObject getRatingInfo() {
        return rating;
    }

    public void setRatingInfo(JSONObject rating) {
        this.rating = rating;
    }

    public JSONObject getSellerInfo() {
        return sellerInfo;
    }

    public void setSellerInfo(JSONObject sellerInfo) {
        this.sellerInfo = sellerInfo;
    }

    public JSONArray getFeedbacks() {
        return feedbacks;
    }

    public String getLongestTag() {
        return longestTag;
    }

    public int getRegionId() {
        return regionId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public JSONObject getDeliveryInfo() {
        return deliveryInfo;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public int getFavCount() {
        return favCount;
    }

    public void setFavCount(int favCount) {
        this.favCount = favCount;
    }

    public String getLastSeen() {
        return lastSeen;
    }

    public String getPageViews() {
        return pageViews;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isUserVerified() {
        return isUserVerified;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserRegistrationDate() {
        return userRegistered;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public boolean isShowEmail() {
        return showEmail;
    }

    public String getUserResponseTime() {
        return userResponseTime;
    }

    public String getPriceText() {
        return priceText;
    }

    public String getPriceType() {
        return priceType;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public List<AdAttribute> getAttributes() {
        return attributes;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the stored description unchanged, the same text as getDescription.
     */
    public String getDescriptionHtml() {
        return description;
    }

    /**
     * The description with its line breaks as HTML breaks.
     */
    public String getDescriptionFormatted() {
        // Only "\n" is replaced, so "a\r\nb" becomes "a\r<br>b". A null description stays null.
        return description == null ? null : description.replace("\n", "<br>");
    }

    public boolean isFullData() {
        return isFullData;
    }

    /**
     * Default false for the stored flag makes this true until the flag is set.
     */
    public boolean isDisallowedToDisplay() {
        return !isAllowedToDisplay;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setIsTop(boolean top) {
        isTop = top;
    }

    public boolean isBoost() {
        return isBoost;
    }

    public int getTopsCount() {
        return topsCount;
    }

    public void setTopsCount(int topsCount) {
        this.topsCount = topsCount;
    }

    public boolean canMakeOffer() {
        return canMakeOffer;
    }

    public boolean hasJijiDelivery() {
        return hasJijiDelivery;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isDraft() {
        // The literal is compared first, so a null status gives false instead of throwing.
        return "draft".equals(status);
    }

    public boolean canRenew() {
        return canRenew;
    }

    public void setCanRenew(boolean canRenew) {
        this.canRenew = canRenew;
    }

    public boolean isAppropriateStatusForTop() {
        return appropriateStatusForTop;
    }

    public boolean isUserAd() {
        return isUserAd;
    }

    public boolean isMostCtrAd() {
        return isMostCtrAd;
    }

    public boolean isSentCV() {
        return isSentCV;
    }

    public String getAddressText() {
        return address;
    }

    public boolean hasAddressLocation() {
        // One nonzero coordinate is enough, e.g. 0 and 3.4 counts as a location. A point exactly
        // at 0,0 reads as none.
        return latitude != 0 || longitude != 0;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Badge getBadge() {
        return badge;
    }

    public AdvertPaidInfo getPaidInfo() {
        return paidInfo;
    }

    public String getXListingID() {
        return xListingID;
    }

    public String getOriginality() {
        return originality;
    }

    public boolean canDownloadPdf() {
        return canDownloadPdf;
    }

    public boolean canViewContacts() {
        return canViewContacts;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getGuid() {
        return guid;
    }

    public AdValuationInfo getPriceValuation() {
        return priceValuation;
    }

    public boolean hasPriceHistory() {
        return hasPriceHistory;
    }

    public List<AdButton> getContactButtons() {
        return contactButtons;
    }

    public Map<String, Boolean> getBlocksMap() {
        return blocksMap;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    /** A label shown on an advert ("id_verify" for a verified seller ...). */
    public static class Label {
        @SerializedName("type")
        private String type;
        @SerializedName("value")
        private String value;

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }

    /** One advert photo. */
    public static class Image {
        @SerializedName("id")
        private long id;
        @SerializedName("url")
        private String url;

        /**
         * Built by listFrom with a url that may be null.
         */
        public Image(long id, String url) {
            this.id = id;
            this.url = url;
        }

        public long getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        /**
         * The photos of an image array of the API ({"id", "url"} objects); null for null.
         */
        public static List<Image> listFrom(JSONArray images) {
            // A null array gives null, but an empty array gives an empty list, so callers can tell
            // the two apart.
            if (images == null)
                return null;
            List<Image> list = new ArrayList<>();
            for (int i = 0; i < images.length(); i++) {
                JSONObject image = images.optJSONObject(i);
                // Entries that are not objects are skipped. A missing id becomes 0 through
                // optLong, and a missing or null url stays null rather than an empty string.
                if (image != null)
                    list.add(new Image(image.optLong("id"), image.isNull("url") ? null : image.optString("url")));
            }
            return list;
        }
    }

    /** The advert's video: a YouTube id or a Facebook link, with its preview picture. */
    public static class Video implements Parcelable {
        @SerializedName("id")
        private String id;
        @SerializedName("url")
        private String url;
        @SerializedName("link")
        private String link;
        @SerializedName("link_type")
        private String linkType;
        @SerializedName("preview")
        private String preview;

        public Video(String id, String url, String link, String linkType, String preview) {
            this.id = id;
            this.url = url;
            this.link = link;
            this.linkType = linkType;
            this.preview = preview;
        }

        /**
         * Reads in the order writeToParcel writes: id, url, link, linkType, preview. Changing one
         * order without the other shifts every field by one.
         */
        protected Video(Parcel in) {
            this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getLink() {
            return link;
        }

        public String getLinkType() {
            return linkType;
        }

        public String getPreview() {
            return preview;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order must match the Parcel constructor; null strings are allowed by writeString.
            dest.writeString(id);
            dest.writeString(url);
            dest.writeString(link);
            dest.writeString(linkType);
            dest.writeString(preview);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        /**
         * Android rebuilds a Video from a Parcel through this creator; newArray serves typed
         * arrays.
         */
        public static final Creator<Video> CREATOR = new Creator<Video>() {
            @Override
            public Video createFromParcel(Parcel in) {
                return new Video(in);
            }

            @Override
            public Video[] newArray(int size) {
                return new Video[size];
            }
        };
    }

    /** The price object of the list responses: amount, display text, period and bulk prices. */
    public static class Price {
        /**
         * A boxed Long, so a price missing from the JSON stays null instead of reading as 0.
         */
        @SerializedName("value")
        private Long value;
        @SerializedName("view")
        private String view;
        @SerializedName("period")
        private String period;
        @SerializedName("bulk")
        private List<BulkPrice> bulkPrices;

        public Long getValue() {
            return value;
        }

        public String getView() {
            return view;
        }

        public String getPeriod() {
            return period;
        }

        public List<BulkPrice> getBulkPrices() {
            return bulkPrices;
        }

        /**
         * One bulk offer; its price stays the API's text, not a number.
         */
        public static class BulkPrice {
            @SerializedName("price")
            private String price;
            @SerializedName("text")
            private String text;

            public String getPrice() {
                return price;
            }

            public String getText() {
                return text;
            }
        }
    }

    /** The "paid" mark of a premium advert. */
    public static class PaidInfo {
        @SerializedName("text")
        private String text;
        @SerializedName("package_type")
        private String packageType;

        public String getText() {
            return text;
        }

        public String getPackageType() {
            return packageType;
        }
    }
}
