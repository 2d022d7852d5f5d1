package ng.jiji.bl_entities.promo;

import org.json.JSONObject;

/**
 * A promotional banner from the remote config: its picture, the link it opens and the largest
 * height it may take, in dp.
 */
public class PromoBanner {

    private final String imageUrl;
    private final String deepLink;
    private final int maxBannerHeightDP;

    public PromoBanner(JSONObject json) {
        imageUrl = json.isNull("image_url") ? null : json.optString("image_url");
        deepLink = json.isNull("deeplink") ? null : json.optString("deeplink");
        maxBannerHeightDP = json.optInt("max_height", 0);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDeppLink() {
        return deepLink;
    }

    public int getMaxBannerHeightDP() {
        return maxBannerHeightDP;
    }
}
