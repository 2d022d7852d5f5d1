/*
 * Models one advert as shown in a list, carrying its display text, pricing, premium flags, badges,
 * analytics parameters and its place in the list. Objects are built by the long field-by-field
 * constructor, by the shorter ones, or as copies through copyFrom, which shares every reference
 * with the source. updateWithAdData reuses copyFrom to take in fresher advert data while keeping
 * the item's list placement. Several getters derive values instead of returning fields as stored:
 * premium and top state, the region text, the numeric price, and the HTML description. equals and
 * hashCode compare one shared subset of fields that includes list position and listing id, so the
 * same advert at two positions is unequal.
 */
package ng.jiji.bl_entities.ad;

import android.util.Base64;

import com.annimon.stream.Objects;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ng.jiji.analytics.events.IAdInfo;
import ng.jiji.analytics.impressions.IListingItem;
import ng.jiji.app.api.model.response.AdvertResponse;
import ng.jiji.bl_entities.ad.attributes.AdItemAttribute;
import ng.jiji.bl_entities.ad.badge.Badge;
import ng.jiji.bl_entities.ad.badge.PremiumBadgeParams;
import ng.jiji.bl_entities.ad.contact_buttons.AdButton;
import ng.jiji.bl_entities.list_item.IListItem;
import ng.jiji.utils.dates.DateUtils;
import ng.jiji.utils.device.NetworkUtils;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AdItem implements IListItem, IAdInfo, IListingItem {


    /**
     * Starts as an empty string; getDescriptionOrAttrs lowercases it when excludeTitle is set, so
     * a null title passed to a constructor or setTitle would fail there.
     */
    String title = "";

    boolean isOffline;

    protected boolean isUserAd;
    long updateDate;
    String published;

    String moderationTimeLeft;
    String description;
    private long id;

    /**
     * When parsed with Gson, the JSON key formatted_price fills priceText and img_url fills
     * imgUrl.
     */
    @SerializedName(value = "formatted_price")
    String priceText;
    String originalPrice;
    String priceType;
    @SerializedName(value = "img_url")
    String imgUrl;

    public List<Ad.Image> images;

    /**
     * Plain region text; getRegion prefers regionDisplayName when that list has entries and falls
     * back to this field.
     */
    String region;
    List<String> regionDisplayName;

    long userId;
    String userPhone;

    int photoCount;
    List<AdItemAttribute> attributes;

    /**
     * isTop() also reports true when topsCount is positive, and getTopsCount reports 1 for a
     * flagged item whose count is zero or less.
     */
    boolean isTop;
    int topsCount;
    boolean isBoost;

    int categoryId;
    int parentCategoryId;
    int regionId;

    /**
     * Any non-null value, even an empty string, makes hasDynamicAdsDiscount return true.
     */
    String dynamicAdsDiscount;
    long oldPrice;
    boolean hasJijiDelivery;


    /**
     * isSold treats exactly "closed" and "deleted" as sold; any other value, or null, counts as
     * not sold.
     */
    protected String status;

    boolean isNew;

    Badge badge;
    PremiumBadgeParams badgeParams;

    List<AdButton> contactButtons;

    String userAvatarUrl;

    /**
     * List placement fields: listPosition and xListingID take part in equals and hashCode, and
     * updateWithAdData keeps all placement fields while replacing the advert data.
     */
    private int listPosition;
    int listPageNum;

    String xListingID;

    String guid;

    Ad.PaidInfo paidInfo;

    String blurredImageHash;

    /**
     * Expected to be a JSON object string; cpcCampaignParams parses it and Base64-encodes it only
     * when it holds a positive cpc_campaign_id.
     */
    String eventParams;

    List<String> titleLabels;

    boolean isInspected;

    public String draftReasonType;

    Ad.Price priceObj;

    Ad.Video video;

    public Boolean isAuction;
    public Boolean isAuctionSoon;

    List<Ad.Label> labels;

    /**
     * No constructor or setter here assigns this; only copyFrom carries it over and
     * updateWithAdData keeps the current value.
     */
    int listHash;

    String originality;


    /**
     * Assigns each argument to its field; whatsapp, listHash and originality are not parameters
     * and keep their defaults (false, 0, null) until copyFrom runs.
     */
    public AdItem(String title, boolean isOffline, boolean isUserAd, long updateDate,
                  String published, String moderationTimeLeft, String description,
                  long id, String priceText, String originalPrice,
                  String priceType, String imgUrl, List<Ad.Image> images,
                  String region, List<String> regionDisplayName,
                  long userId, String userPhone,
                  int photoCount, Ad.Video video, List<AdItemAttribute> attributes,
                  boolean isTop, int topsCount, boolean isBoost,
                  int categoryId, int parentCategoryId, int regionId,
                  String dynamicAdsDiscount, long oldPrice,
                  boolean hasJijiDelivery, String status,
                  boolean isNew, Badge badge, PremiumBadgeParams badgeParams,
                  List<AdButton> contactButtons, String userAvatarUrl,
                  String guid, String blurredImageHash, Boolean isAuction,
                  Boolean isAuctionSoon, boolean isInspected, Ad.Price priceObj, int listPosition,
                  int listPageNum, String xListingID, Ad.PaidInfo paidInfo,
                  String eventParams, List<String> titleLabels, List<Ad.Label> labels,
                  String draftReasonType,
                  AdvertResponse.Loan loan, AdvertResponse.Discount discount) {
        this.title = title;
        this.isOffline = isOffline;
        this.isUserAd = isUserAd;
        this.updateDate = updateDate;
        this.published = published;
        this.moderationTimeLeft = moderationTimeLeft;
        this.description = description;
        this.id = id;
        this.priceText = priceText;
        this.originalPrice = originalPrice;
        this.priceType = priceType;
        this.imgUrl = imgUrl;
        this.images = images;
        this.region = region;
        this.regionDisplayName = regionDisplayName;
        this.userId = userId;
        this.userPhone = userPhone;
        this.photoCount = photoCount;
        this.attributes = attributes;
        this.isTop = isTop;
        this.topsCount = topsCount;
        this.isBoost = isBoost;
        this.categoryId = categoryId;
        this.parentCategoryId = parentCategoryId;
        this.regionId = regionId;
        this.dynamicAdsDiscount = dynamicAdsDiscount;
        this.oldPrice = oldPrice;
        this.hasJijiDelivery = hasJijiDelivery;
        this.status = status;
        this.isNew = isNew;
        this.badge = badge;
        this.badgeParams = badgeParams;
        this.contactButtons = contactButtons;
        this.userAvatarUrl = userAvatarUrl;
        this.listPosition = listPosition;
        this.listPageNum = listPageNum;
        this.xListingID = xListingID;
        this.guid = guid;
        this.paidInfo = paidInfo;
        this.blurredImageHash = blurredImageHash;
        this.eventParams = eventParams;
        this.titleLabels = titleLabels;
        this.isInspected = isInspected;
        this.draftReasonType = draftReasonType;
        this.priceObj = priceObj;
        this.video = video;
        this.isAuction = isAuction;
        this.isAuctionSoon = isAuctionSoon;
        this.labels = labels;
        this.loan = loan;
        this.discount = discount;

    }

    /**
     * Only the id is set; title stays "" and every other field keeps its default, so derived
     * getters see nulls and zeros.
     */
    public AdItem(long id){
        this.id = id;
    }

    /**
     * Fills only the listed fields; the int userId is widened into the long field, and the
     * remaining fields keep their defaults.
     */
    public AdItem(long id, String imgUrl, String priceText, String priceType,
                  int regionId, String status, String title, int userId,
                  boolean userIsAuth) {
        super();
        this.id = id;
        this.imgUrl = imgUrl;
        this.priceText = priceText;
        this.priceType = priceType;
        this.regionId = regionId;
        this.status = status;
        this.title = title;
        this.userId = userId;
    }

    /**
     * A shallow copy: lists and nested objects are shared with the source, not duplicated.
     */
    public AdItem(AdItem source) {
        copyFrom(source);
    }

    /**
     * Overwrites every field with the source's value, including whatsapp, listHash and
     * originality, which the long constructor never sets. Lists such as images, attributes and
     * labels end up shared, so changing one item's list in place also changes the other item's.
     */
    private void copyFrom(AdItem source) {

        title                 = source.title;
        isOffline             = source.isOffline;
        isUserAd              = source.isUserAd;
        updateDate            = source.updateDate;
        published             = source.published;
        moderationTimeLeft    = source.moderationTimeLeft;
        description           = source.description;
        id                    = source.id;
        priceText             = source.priceText;
        originalPrice         = source.originalPrice;
        priceType             = source.priceType;
        imgUrl                = source.imgUrl;
        images                = source.images;
        region                = source.region;
        regionDisplayName     = source.regionDisplayName;
        userId                = source.userId;
        userPhone             = source.userPhone;
        photoCount            = source.photoCount;
        attributes            = source.attributes;
        isTop                 = source.isTop;
        topsCount             = source.topsCount;
        isBoost               = source.isBoost;
        categoryId            = source.categoryId;
        parentCategoryId      = source.parentCategoryId;
        regionId              = source.regionId;
        dynamicAdsDiscount    = source.dynamicAdsDiscount;
        oldPrice              = source.oldPrice;
        hasJijiDelivery       = source.hasJijiDelivery;
        status                = source.status;
        isNew                 = source.isNew;
        badge                 = source.badge;
        badgeParams           = source.badgeParams;
        contactButtons        = source.contactButtons;
        userAvatarUrl         = source.userAvatarUrl;
        listPosition          = source.listPosition;
        listPageNum           = source.listPageNum;
        xListingID            = source.xListingID;
        guid                  = source.guid;
        paidInfo              = source.paidInfo;
        blurredImageHash      = source.blurredImageHash;
        eventParams           = source.eventParams;
        titleLabels           = source.titleLabels;
        isInspected           = source.isInspected;
        whatsapp              = source.whatsapp;

        draftReasonType       = source.draftReasonType;
        priceObj              = source.priceObj;
        video                 = source.video;
        isAuction            = source.isAuction;
        isAuctionSoon            = source.isAuctionSoon;
        labels = source.labels;
        loan = source.loan;
        discount = source.discount;

        listHash = source.listHash;
        originality = source.originality;
    }

    public AdItem(){
        super();
    }

    /**
     * Same shallow copy as the copy constructor.
     */
    public AdItem getCopy(){
        return new AdItem(this);
    }

    /**
     * For example, region "Lagos" and published "2h" give "Lagos, 2h", and a null region gives
     * just "2h". Because setRegion turns null into "", an item set that way gives ", 2h".
     */
    public String getPlaceDate(){
        return (region != null ? region + ", " : "") + published;
    }

    public Integer getPhotoCount(){
        return photoCount;
    }

    /**
     * Returns null when there is no description; otherwise the text is passed through
     * TextUtils.html.
     */
    public CharSequence getShortDescription(){
        return description == null ? null : TextUtils.html(description);
    }

    /**
     * For example, a topsCount of 0 with the isTop flag set gives 1, and a topsCount of 3 gives 3
     * whatever the flag.
     */
    public int getTopsCount(){
        return topsCount <= 0 && isTop() ? 1 : topsCount;
    }

    /**
     * True when boosted or top, where top includes a positive topsCount.
     */
    public boolean isPremium(){
        return isBoost() || isTop();
    }

    /**
     * Joins at most the first two display names: ["Lagos", "Ikeja", "Allen"] gives "Lagos, Ikeja"
     * and ["Lagos"] gives "Lagos". A null or empty list falls back to the raw region, which may be
     * null.
     */
    public String getRegion(){
        if (this.regionDisplayName != null
                && !this.regionDisplayName.isEmpty()){
            return this.regionDisplayName.size() == 1
                    ? regionDisplayName.get(0)
                    : regionDisplayName.get(0)+", "+ regionDisplayName.get(1);
        }
        return region;
    }

    public boolean hasImgUrl(){
        return imgUrl != null && !imgUrl.isEmpty();
    }

    /**
     * Builds an HTML fragment: one line per attribute, each ending in <br>, followed by the
     * description in <i> tags with its newlines turned into <br>. Returns "" when there are
     * neither attributes nor a description.
     */
    public String getDescriptionOrAttrs(boolean excludeTitle) {
        StringBuilder desc = new StringBuilder();
        if (attributes != null) {
            Stream<AdItemAttribute> stream = Stream.of(attributes);
            if (excludeTitle) {
                // Splits the lowercased title on whitespace. With the title "Used iphone 11", an
                // attribute whose value is "11" is dropped, while a value of "iPhone" stays
                // because it is compared exactly as stored. Attributes with a null value always
                // pass the filter.
                final Set<String> titleWords = new HashSet<>(Arrays.asList(title.toLowerCase().split("\\s+")));
                stream = stream.filter(value -> value.getValue() == null || !titleWords.contains(value.getValue()));
            }
            stream.forEach((Consumer<AdItemAttribute>) value -> {
                // When both name and value exist, only the value is written. Otherwise whichever
                // part exists is written, and an attribute with neither still adds an empty <br>
                // line.
                if (value.hasName() && value.hasValue()) {
                    desc.append(String.format("%s<br>", value.getValue()));
                } else {
                    if (value.hasName()) desc.append(value.getName());
                    if (value.hasValue()) desc.append(value.getValue());
                    desc.append("<br>");
                }
            });
        }
        if (description != null) {
            desc.append("<i>");
            // The collapse is a single pass over non-overlapping pairs: "a\n\nb" becomes "a<br>b",
            // but "a\n\n\nb" becomes "a<br><br>b".
            desc.append(description.replace("\n", "<br>").replace("<br><br>", "<br>"));
            desc.append("</i>");
        }
        return desc.toString();
    }

    /**
     * Replaces the display text with the formatted current time; updateDate is left unchanged.
     */
    public void renewPublishDate(){
        published = DateUtils.niceTimeOrDay(GregorianCalendar.getInstance().getTimeInMillis());
    }

    /**
     * Returns null when eventParams is null, is not valid JSON, lacks cpc_campaign_id or has one
     * of 0 or less, or when getUTF8Bytes returns null. Otherwise it returns the whole eventParams
     * string Base64-encoded on a single line.
     */
    public String cpcCampaignParams(){
        String campaignParams = null;
        try {
            if (eventParams != null && new JSONObject(eventParams).optInt("cpc_campaign_id", 0) > 0) {
                // Base64 without line wraps.
                byte[] bytes = NetworkUtils.getUTF8Bytes(eventParams);
                if (bytes != null) campaignParams = Base64.encodeToString(bytes, Base64.NO_WRAP);
            }
        } catch (JSONException ignored) {}
        return campaignParams;
    }

    /**
     * Counts the bulk price entries beyond the first: three entries give 2 and one entry gives 0.
     * An empty list gives -1, and a missing price object or list gives 0.
     */
    public int getBulkPricesCount() {
        return priceObj != null && priceObj.getBulkPrices () != null ? priceObj.getBulkPrices() .size () - 1 : 0;
    }

    public boolean isSold() {
        return this.status != null && (this.status.equals("closed") || this.status.equals("deleted"));
    }

    /**
     * Compares the subset of fields that hashCode also uses. Title, priceText, images, guid and
     * several other fields are ignored, while list position and xListingID are compared. Region
     * and tops count are compared through their derived getters, and originalPrice through its
     * getter, so a null original price equals "".
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AdItem)) return false;

        final AdItem adItem = (AdItem) o;

        if (getListPosition() != adItem.getListPosition()) return false;
        if (isOffline() != adItem.isOffline()) return false;
        if (getId() != adItem.getId()) return false;
        if (userId != adItem.userId) return false;
        if (photoCount != adItem.photoCount) return false;
        if (isTop() != adItem.isTop()) return false;
        if (getTopsCount() != adItem.getTopsCount()) return false;
        if (isBoost() != adItem.isBoost()) return false;
        if (getCategoryId() != adItem.getCategoryId()) return false;
        if (getRegionId() != adItem.getRegionId()) return false;
        if (hasJijiDelivery != adItem.hasJijiDelivery) return false;
        if (isNew() != adItem.isNew()) return false;
        if (getPublished() != null ? !getPublished().equals(adItem.getPublished()) : adItem.getPublished() != null)
            return false;
        if (!Objects.equals(description, adItem.description)) return false;
        if (getOriginalPrice() != null ? !getOriginalPrice().equals(adItem.getOriginalPrice()) : adItem.getOriginalPrice() != null)
            return false;
        if (!Objects.equals(priceType, adItem.priceType)) return false;
        if (getImgUrl() != null ? !getImgUrl().equals(adItem.getImgUrl()) : adItem.getImgUrl() != null)
            return false;
        if (getRegion() != null ? !getRegion().equals(adItem.getRegion()) : adItem.getRegion() != null)
            return false;
        if (getUserPhone() != null ? !getUserPhone().equals(adItem.getUserPhone()) : adItem.getUserPhone() != null)
            return false;
        // Lists that are the same object pass at once. Otherwise both must be non-null and the
        // same size, and the elements are compared pairwise from the last index down.
        if (attributes != adItem.attributes) {
            if (attributes == null || adItem.attributes == null) return false;
            if (adItem.attributes.size() != attributes.size()) return false;
            for (int i = attributes.size() - 1;i >= 0; i--) if (!adItem.attributes.get(i).equals(attributes.get(i))) return false;
        }
        if (!Objects.equals(status, adItem.status)) return false;
        if (getBadge() != null ? !getBadge().equals(adItem.getBadge()) : adItem.getBadge() != null)
            return false;
        if (!Objects.equals(getDiscount(), adItem.getDiscount())) return false;
        return Objects.equals(xListingID, adItem.xListingID);
    }

    /**
     * Combines the same fields as equals with the usual multiply-by-31 scheme, so equal items get
     * equal hashes. Each long is folded to an int by XOR-ing its upper and lower 32 bits.
     */
    @Override
    public int hashCode() {
        int result = getListPosition();
        result = 31 * result + (isOffline() ? 1 : 0);
        result = 31 * result + (getPublished() != null ? getPublished().hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (int) (getId() ^ (getId() >>> 32));
        result = 31 * result + (getOriginalPrice() != null ? getOriginalPrice().hashCode() : 0);
        result = 31 * result + (priceType != null ? priceType.hashCode() : 0);
        result = 31 * result + (getImgUrl() != null ? getImgUrl().hashCode() : 0);
        result = 31 * result + (getRegion() != null ? getRegion().hashCode() : 0);
        result = 31 * result + (int) (userId ^ (userId >>> 32));
        result = 31 * result + (getUserPhone() != null ? getUserPhone().hashCode() : 0);
        result = 31 * result + photoCount;
        result = 31 * result + (attributes != null ? attributes.hashCode() : 0);
        result = 31 * result + (isTop() ? 1 : 0);
        result = 31 * result + getTopsCount();
        result = 31 * result + (isBoost() ? 1 : 0);
        result = 31 * result + getCategoryId();
        result = 31 * result + getRegionId();
        result = 31 * result + (getDiscount() != null ? getDiscount().hashCode() : 0);
        result = 31 * result + (hasJijiDelivery ? 1 : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (isNew() ? 1 : 0);
        result = 31 * result + (getBadge() != null ? getBadge().hashCode() : 0);
        result = 31 * result + (xListingID != null ? xListingID.hashCode() : 0);
        return result;
    }

    @Override
    public long getAdID() {
        return getId();
    }


    /**
     * Keeps only the digits of the formatted price: "₦ 1,250,000" gives 1250000, and "1,250.50"
     * gives 125050 because the decimal point is dropped too. No digits at all, or a number too
     * large for a long, makes parsing throw and the method returns 0.
     */
    @Override
    public long getPriceAmount() {
        if (priceText != null && !priceText.isEmpty()) {
            try {
                String numStr = priceText.replaceAll("[^\\d]", "");
                return Long.parseLong(numStr);
            } catch (Exception ignored) {
            }
        }
        return 0;
    }
    /**
     * Returns true for every item.
     */
    @Override
    public Boolean getDisableFbEvents() {
        return true;
    }

    /**
     * Used for debugging output; it lists more fields than equals compares, but not labels,
     * priceObj, video or the auction flags.
     */
    @Override
    public String toString(){
        return "AdItem{" +
                "title='" + title + "'" +
                ", isOffline=" + isOffline +
                ", isUserAd=" + isUserAd +
                ", updateDate=" + updateDate +
                ", published='" + published + "'" +
                ", moderationTimeLeft" + moderationTimeLeft + "'" +
                ", description='" + description + "'" +
                ", id=" + id +
                ", priceText='" + priceText + "'" +
                ", originalPrice='" + originalPrice + "'" +
                ", priceType='" + priceType + "'" +
                ", imgUrl='" + imgUrl + "'" +
                ", images=" + images +
                ", region='" + region + "'" +
                ", regionDisplayName='" + regionDisplayName + "'" +
                ", userId=" + userId +
                ", userPhone='" + userPhone + "'" +
                ", photoCount=" + photoCount +
                ", attributes=" + attributes +
                ", isTop=" + isTop +
                ", topsCount=" + topsCount +
                ", isBoost=" + isBoost +
                ", categoryId=" + categoryId +
                ", parentCategoryId=" + parentCategoryId +
                ", regionId=" + regionId +
                ", dynamicAdsDiscount='" + dynamicAdsDiscount +
                "', oldPrice=" + oldPrice +
                ", hasJijiDelivery=" + hasJijiDelivery +
                ", status='" + status + "'" +
                ", isNew=" + isNew +
                ", badge=" + badge +
                ", badgeParams=" + badgeParams +
                ", contactButtons=" + contactButtons +
                ", userAvatarUrl='" + userAvatarUrl +
                "', guid='" + guid +
                "', blurredImageHash='" + blurredImageHash +
                "', listPosition=" + listPosition +
                ", listPageNum=" + listPageNum +
                ", xListingID='" + xListingID +
                "', paidInfo=" + paidInfo +
                ", eventParams=" + eventParams +
                ", titleLabels=" + titleLabels +
                ", draftReasonType=" + draftReasonType +
                ", loan=" + loan +
                ", discount=" + discount +
                '}';
    }


    @Override
    public long getId() {
        return id;
    }

    void setId(long id) {
        this.id = id;
    }

    @Override
    public String getAdGUID() {
        return guid;
    }

    public long getAdUserId() {
        return userId;
    }

    public int getRegionId() {
        return regionId;
    }

    @Override
    public int getCategoryId() {
        return categoryId;
    }

    /**
     * Combines the stored flag with the counter, so setTopsCount(2) makes an item top even if
     * setTop(false) was called.
     */
    @Override
    public boolean isTop() {
        return this.isTop || this.topsCount > 0;
    }

    public boolean isBoost() {
        return isBoost;
    }

    public boolean isNew() {
        return this.isNew;
    }

    private String getPublished(){
        return published;
    }

    @Override
    public String getTitle(){
        return title;
    }

    public boolean isUserAd() {
        return isUserAd;
    }

    private boolean isOffline() {
        return isOffline;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Never returns null; a missing original price reads as "".
     */
    public String getOriginalPrice() {
        return originalPrice == null ? "" : originalPrice;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public List<AdItemAttribute> getAttributes() {
        return attributes;
    }

    public String getStatus() {
        return status;
    }

    public Badge getBadge() {
        return badge;
    }

    public PremiumBadgeParams getBadgeParams() {
        return badgeParams;
    }

    public List<AdButton> getContactButtons() {
        return contactButtons;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    @Override
    public int getListPosition() {
        return listPosition;
    }

    void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }

    @Override
    public int getListPageNum() {
        return listPageNum;
    }

    @Override
    public String getXListingID() {
        return xListingID;
    }

    public Ad.PaidInfo getPaidInfo() {
        return paidInfo;
    }

    @Override
    public String getEventParams() {
        return eventParams;
    }

    public String getBlurredImageHash() {
        return blurredImageHash;
    }

    public List<String> getTitleLabels() {
        return titleLabels;
    }

    public boolean isInspected() {
        return isInspected;
    }

    public int getListHash() {
        return listHash;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    /**
     * Takes the advert data of a fresher copy of the same ad (title, price, photos, status, badges
     * ...). Where this item stands in its list (position, page, listing) is kept.
     */
    public void updateWithAdData(AdItem source) {
        // Saves the four placement fields before copyFrom overwrites them and writes them back
        // afterwards. listHash is kept as well, so only the source's advert data comes through.
        int position = listPosition, page = listPageNum, hash = listHash;
        String listingId = xListingID;
        copyFrom(source);
        listPosition = position;
        listPageNum = page;
        listHash = hash;
        xListingID = listingId;
    }

    public String getDraftReasonType() {
        return draftReasonType;
    }

    /**
     * Declared here rather than with the other fields; only copyFrom assigns it, so a freshly
     * constructed item reports false.
     */
    boolean whatsapp;
    public boolean isWhatsapp() {
        return whatsapp;
    }

    public Ad.Price getPriceObj() {
        return priceObj;
    }

    public String getModerationTimeLeft() {
        return moderationTimeLeft;
    }

    public boolean hasDynamicAdsDiscount(){
        return dynamicAdsDiscount != null;
    }

    public String getDynamicAdsDiscount() {
        return dynamicAdsDiscount;
    }

    public long getOldPrice() {
        return oldPrice;
    }

    /**
     * When priceText is null, originalPrice is stored into it on the first call, so later changes
     * to originalPrice no longer show here. This getter can still return null if both are null.
     */
    public String getPriceText() {
        if (priceText == null) priceText = originalPrice;
        return priceText;
    }

    public int getParentCategoryId(){
        return parentCategoryId;
    }


    public Ad.Video getVideo() {
        return video;
    }

    public List<Ad.Label> getLabels() {
        return labels;
    }

    public void setModerationTimeLeft(String moderationTimeLeft) {
        this.moderationTimeLeft = moderationTimeLeft;
    }

    public AdvertResponse.Discount getDiscount() {
        return discount;
    }

    public List<String> getRegionDisplayName() {
        return regionDisplayName;
    }

    /**
     * The position comes first in the arguments but is assigned second; both values replace the
     * item's current list placement.
     */
    public void setSourceListParams(int adPosition, int pageNumber){
        this.listPageNum = pageNumber;
        this.listPosition = adPosition;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public void setUserAd(boolean userAd){
        this.isUserAd = userAd;
    }

    public void setStatus(String status){
        this.status = status;
    }

    public void setUpdateDate(long updateDate){
        this.updateDate = updateDate;
    }

    public void setTop(boolean top) {
        this.isTop = top;
    }

    public void setTopsCount(int topsCount) {
        this.topsCount = topsCount;
    }

    public void setBadgeParams(PremiumBadgeParams badgeParams) {
        this.badgeParams = badgeParams;
    }

    public void setDiscount(AdvertResponse.Discount discount) {
        this.discount = discount;
    }

    public void setListPage(int listPage){
        this.listPageNum = listPage;
    }

    public void setParentCategoryId(int parentCatId){
        this.parentCategoryId = parentCatId;
    }

    public void setXListingID(String xListingID) {
        this.xListingID = xListingID;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
    public void setLabels(List<Ad.Label> labels) {
        this.labels = labels;
    }

    /**
     * Stores "" instead of null, which keeps getRegion non-null when there are no display names.
     */
    public void setRegion(String region) {
        this.region = region != null ? region : "";
    }

    /**
     * Declared at the end but set by the long constructor and copied by copyFrom. discount takes
     * part in equals and hashCode; loan does not.
     */
    public AdvertResponse.Loan loan;

    public AdvertResponse.Discount discount;
}
