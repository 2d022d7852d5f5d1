/*
 * Turns the server's my-adverts JSON into ProfileAdvertsData. It reads "results" through the
 * editable-ad list parser, "found", per-section counts from "stats", category ids from
 * "categories", and "next_url". The serialize methods write counts and categories back in the same
 * shapes that parseAdsCounts and parseCategories read.
 */
package ng.jiji.app.pages.user.profile_ads;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ng.jiji.app.common.entities.adlist.BaseAdListResponseParser;
import ng.jiji.app.managers.Parsers;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileAdvertsResponseParser
        extends BaseAdListResponseParser<ProfileAdvertsData> {
    public ProfileAdvertsResponseParser(int pageSize, int pageNumber) {
        super(Parsers.forEditableAdList(), pageSize, pageNumber);
    }

    @Override
    protected ProfileAdvertsData parse(JSONObject object) throws Exception {
        final List<AdItem> ads = parseAdList(object.optJSONArray("results"));
        final int found = object.optInt("found", 0);
        final Map<AdsSection, Integer> adsCounts = parseAdsCounts(object.optJSONObject("stats"));
        final List<Integer> categories = parseCategories(object.optJSONArray("categories"));
        final String nextUrl = JSON.optString(object, "next_url");

        return new ProfileAdvertsData(ads, nextUrl, found, adsCounts, categories);
    }

    /**
     * A null array gives null, not an empty list. Entries that are not objects, or that lack a
     * non-negative "id", are skipped, so [{"id":4},{"name":"x"},{"id":0}] yields [4, 0].
     */
    List<Integer> parseCategories(JSONArray object) {
        if (object == null) {
            return null;
        }
        final List<Integer> categories = new ArrayList<>();
        for (int i = 0; i < object.length(); i++) {
            final JSONObject c = object.optJSONObject(i);
            if (c != null) {
                final int id = c.optInt("id", -1);
                if (id >= 0) {
                    categories.add(id);
                }
            }
        }
        return categories;
    }

    /**
     * Reads one int per section slug, with absent keys counting as 0. Only positive counts are
     * stored, but every value is added to the running total. That total becomes ALL unless the
     * server gave a positive "all". For example, {"active":3,"draft":2} gives ACTIVE=3, DRAFT=2,
     * ALL=5. A null object gives null.
     */
    Map<AdsSection, Integer> parseAdsCounts(JSONObject object) {
        if (object != null) {
            final Map<AdsSection, Integer> counts = new HashMap<>();
            int all = 0;
            for (AdsSection section : AdsSection.values()) {
                if (section.getSlug() != null) {
                    int c = object.optInt(section.getSlug());
                    if (c > 0) {
                        counts.put(section, c);
                    }
                    all += c;
                }
            }
            if (!counts.containsKey(AdsSection.ALL)) {
                counts.put(AdsSection.ALL, all);
            }
            return counts;
        }
        return null;
    }

    void serializeAdsCounts(JSONObject recipient, Map<AdsSection, Integer> counts) {
        if (counts == null || counts.isEmpty()) {
            return;
        }

        // The try wraps the whole loop, so an exception from put ends it and leaves the entries
        // already written in place.
        try {
            for (Map.Entry<AdsSection, Integer> entry : counts.entrySet()) {
                final String key = entry.getKey().getSlug();
                if (key != null && !key.isEmpty()) {
                    recipient.put(key, entry.getValue());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    JSONArray serializeCategories(List<Integer> categoryIds) {
        // Null or empty input gives null, not an empty array. Otherwise each id becomes {"id": n},
        // the shape parseCategories reads.
        if (categoryIds == null || categoryIds.isEmpty()) {
            return null;
        }
        final JSONArray array = new JSONArray();
        try {
            for (int id : categoryIds) {
                array.put(new JSONObject().put("id", id));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }
}
