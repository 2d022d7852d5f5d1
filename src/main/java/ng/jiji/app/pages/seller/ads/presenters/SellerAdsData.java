/*
 * Holds one seller's ad list together with its category breakdown and profile info. The public
 * constructor rebuilds it from a saved PageRequest, Parser creates it from a server response,
 * append merges later pages into it, and saveToRequest writes it back to a PageRequest. Parser
 * sets categories and profile only for page 1, so append keeps those from the first page and drops
 * ads whose id is already held.
 */
package ng.jiji.app.pages.seller.ads.presenters;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.entities.adlist.BaseAdListResponseParser;
import ng.jiji.app.managers.Parsers;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad_list.BaseAdList;
import ng.jiji.categories.entities.Category;

import org.json.JSONArray;
import org.json.JSONObject;

class SellerAdsData extends BaseAdList {
    private List<Category> categories;
    private SellerProfileInfo profile;

    SellerAdsData(final int currentUserId, PageRequest request) {
        this.profile = new SellerProfileInfo(currentUserId, request);
        // Stored ads are restored only for page 1 or later; missing data or a page below 1 clears
        // the list.
        if (request.getData() == null || request.getData().isEmpty() || request.getPage() < 1) {
            reset();
        } else {
            setFound(request.getDataCount());
            setItems(Parsers.forAdList().parseList(request.getData()));
        }

        if (request.getParams() != null) {
            // Categories come back from params, where saveToRequest writes them; the saved list
            // already holds the All categories entry, so none is added here.
            this.categories = Parser.parseCategories(request.getParams().optJSONArray("categories"));
        } else {
            this.categories = null;
        }
    }

    private SellerAdsData(List<AdItem> ads, int found, List<Category> categories, SellerProfileInfo profile) {
        super(ads, found);
        this.categories = categories;
        this.profile = profile;
    }

    public List<Category> getCategories() { return categories; }

    public void saveToRequest(PageRequest request) {
        if (profile != null) {
            profile.saveToRequest(request);
        }

        if (getItems() != null) {
            // Ads are serialized into the request data so the constructor can restore them later.
            request.setData(Parsers.forAdList().saveList(getItems(), new ArrayList<>()));
        } else {
            request.setData((ArrayList<JSONObject>) null);
        }

        if (categories != null) {
            try {
                JSONArray jsonCategories = new JSONArray();
                for (Category category : categories) {
                    jsonCategories.put(new JSONObject()
                            .put("id", category.id)
                            .put("name", category.name)
                            .put("count", category.getTotalAds())
                    );
                }
                request.getParams().put("categories", jsonCategories);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected int adsCount() {
        return getItems() == null ? 0 : getItems().size();
    }

    public void append(SellerAdsData data) {
        // Categories and profile are taken from the incoming data only when this holder lacks
        // them; an existing profile is updated rather than replaced.
        if (this.categories == null || this.categories.isEmpty())
            this.categories = data.categories;

        if (this.profile == null)
            this.profile = data.profile;
        else if (data.profile != null)
            this.profile.updateParams(data.profile);

        appendAds(data.getItems());
    }

    public void reset() {
        setFound(0);
        setItems(null);
    }

    private void appendAds(final List<AdItem> ads) {
        // When nothing is loaded yet, the incoming list is adopted as is, with no duplicate check.
        if (getItems() == null || getItems().isEmpty()) {
            setItems(ads);
            return;
        }
        if (ads == null || ads.isEmpty())
            return;

        // Example: existing ids {1,2} and incoming ads 2 and 3 add only ad 3; an id repeated
        // within the incoming list is also added just once.
        final Set<Object> ids = new HashSet<>();
        for (AdItem ad : getItems()) ids.add(ad.getId());
        for (AdItem newAd : ads) {
            if (ids.add(newAd.getId())) {
                getItems().add(newAd);
            }
        }
    }

    public SellerProfileInfo getProfile() { return profile; }

    // ---------------------------------------------------------

    public static class Parser extends BaseAdListResponseParser<SellerAdsData> {

        Parser(int page, int adsPerPage) {
            super(Parsers.forAdList(), page, adsPerPage);
        }

        @Override
        protected SellerAdsData parse(JSONObject data) throws Exception {
            final List<AdItem> ads = parseAdList(data.optJSONArray("results"));
            int adCount = data.optInt("found");
            List<Category> categories = null;
            SellerProfileInfo profile = null;
            // Categories and profile are parsed only for the first page.
            if (getPage() == 1) {
                categories = parseCategories(data.optJSONArray("categories"));
                if (categories != null) {
                    int totalAds;
                    // When found is missing or zero, the All total is the sum of the category
                    // counts, e.g. counts 3 and 4 give 7; otherwise found is used.
                    if (adCount <= 0) {
                        totalAds = Stream.of(categories).collect(Collectors.summingInt(Category::getTotalAds));
                    } else {
                        totalAds = adCount;
                    }
                    // A synthetic entry with id 0, the value SellerAdsRequest treats as no
                    // category filter, placed first.
                    categories.add(0, new Category(0, 0, "All categories", "", totalAds));
                }

                profile = new SellerProfileInfo(data);
            }
            return new SellerAdsData(ads, adCount, categories, profile);
        }

        private static List<Category> parseCategories(JSONArray categoryList) {
            if (categoryList == null)
                return null;
            List<Category> categories = new ArrayList<>();
            for (int i = 0; i < categoryList.length(); i++) {
                JSONObject item = categoryList.optJSONObject(i);
                // Missing fields default to 0 or an empty string, and the second Category argument
                // is 0 here.
                Category category = new Category(item.optInt("id", 0), 0, item.optString("name", ""), item.optString("slug", ""), item.optInt("count", 0));
                categories.add(category);
            }
            return categories;
        }
    }
}
