/*
 * Holds the form description for one category and advert: the AttributeFieldParams parsed from
 * "form_fields", an optional packages attribute, and a modification time used to judge its age.
 * One path builds it from a server body through Parser, taking the ids from the request and
 * stamping the current time. The other rebuilds it through the public constructor, which reads the
 * ids and mod_time from the JSON itself. toJSON writes back the same four keys that constructor
 * reads, and matches and isExpired let a caller decide whether a stored copy still fits a request.
 */
package ng.jiji.app.pages.postad.model;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.bl_entities.fields.AttributeFieldParams;
import ng.jiji.bl_entities.fields.PackagesAdFormAttribute;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class PostAdFieldsResponse {

    private final int categoryId;
    private final int advertId;
    private final long modTime;

    private final List<AttributeFieldParams> attributes;
    private PackagesAdFormAttribute packages;

    /**
     * A missing id becomes -1 and a missing mod_time becomes 0. A time of 0 counts as long
     * expired: with maxAge 3600000, isExpired is true once the clock passes 3600000 ms.
     */
    public PostAdFieldsResponse(JSONObject object) throws Exception {
        this(object.optInt(Param.CATEGORY_ID, -1),
                object.optInt(Param.ADVERT_ID, -1),
                object.optLong(Param.MOD_TIME, 0),
                object);
    }
    
    /**
     * Ids come from the request rather than the body, and the current time starts the copy's age
     * at zero.
     */
    private PostAdFieldsResponse(int catId, int advId, JSONObject object) throws Exception {
        this(catId, advId, System.currentTimeMillis(), object);
    }

    private PostAdFieldsResponse(int catId, int advId, long time, JSONObject object) {
        modTime = time;
        categoryId = catId;
        advertId = advId;

        attributes = parseAttributes(object.optJSONArray(Param.FORM_FIELDS));
        packages = new PackagesAdFormAttribute(object);

        // An empty or absent package list is stored as null, so callers only test
        // getPackagesAttribute() against null.
        if (packages.getPackages() == null || packages.getPackages().isEmpty()) {
            packages = null;
        }
        // Only a missing "form_fields" array throws. An empty array yields an empty list, so
        // attributes is never null on a built object.
        if (attributes == null) {
            throw new RuntimeException("No attributes for category: " + catId);
        }
    }

    /**
     * Entries that are not JSON objects are skipped. For example, [{...}, 5, {...}] gives two
     * attributes.
     */
    private List<AttributeFieldParams> parseAttributes(JSONArray formFields) {
        if (formFields == null) {
            return null;

        } else {
            List<AttributeFieldParams> result = new ArrayList<>();
            JSONObject object;

            for (int i = 0; i < formFields.length(); i++) {
                object = formFields.optJSONObject(i);
                if (object != null) {
                    result.add(new AttributeFieldParams(object));
                }
            }

            return result;
        }
    }

    public List<AttributeFieldParams> getFieldAttributes() {
        return attributes;
    }

    public PackagesAdFormAttribute getPackagesAttribute() {
        return packages;
    }

    public JSONObject toJSON() {
        //sending packages
        JSONObject result = packages == null ? new JSONObject() : packages.toJSON();
        JSONArray formFields = new JSONArray();
        // attributes is never null here because the constructor throws first.
        Stream.of(attributes).forEach(a -> formFields.put(a.toJSON()));

        // If a put fails, the error is printed and the partly filled object is still returned.
        try {
            result.putOpt(Param.MOD_TIME, modTime);
            result.putOpt(Param.FORM_FIELDS, formFields);
            result.putOpt(Param.ADVERT_ID, advertId);
            result.putOpt(Param.CATEGORY_ID, categoryId);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static class Parser implements IObjectParser<PostAdFieldsResponse> {

        private final int categoryId;
        private final int advertId;

        public Parser(int categoryId, int advertId) {
            this.categoryId = categoryId;
            this.advertId = advertId;
        }

        @Override
        public PostAdFieldsResponse parse(String s, List<HttpHeader> list) throws Exception {
            return new PostAdFieldsResponse(categoryId, advertId, new JSONObject(s));
        }
    }

    /**
     * Exact comparison: a copy rebuilt without advert_id has -1 and does not match an advert id of
     * 0.
     */
    public boolean matches(int cat, int adv) {
        return categoryId == cat && advertId == adv;
    }

    /**
     * Strictly later than modTime + maxAgeMs. With modTime 1000 and maxAgeMs 500, the copy expires
     * after 1500; with maxAgeMs 0 it expires one millisecond after it was stamped.
     */
    public boolean isExpired(long maxAgeMs) {
        return System.currentTimeMillis() > modTime + maxAgeMs;
    }

    private static class Param {
        static final String FORM_FIELDS = "form_fields";
        static final String MOD_TIME = "mod_time";
        static final String CATEGORY_ID = "category_id";
        static final String ADVERT_ID = "advert_id";
    }
}
