/*
 * Converts SearchRequest objects to and from several forms: saved-search JSON in a server or
 * deep-link layout, PageRequest listing requests, flat parameter maps, app deep links, and a short
 * HTML display string. Readers (fromJSON, parsePageRequest) reduce nested filter values to one
 * string each through parseValue. Writers (toJSON, updatePageRequest, toFilterParams,
 * toQueryParams) emit a field only when it is set, meaning a positive number or a non-null string.
 * parseDeepLink reads path segments in the order region, category, query slug, and then lays the
 * URI query parameters over them. The top-selection methods either apply a JSON parameter set to a
 * request or test whether a request already matches one. Several methods read app-wide providers
 * through JijiApp.app().
 */
package ng.jiji.app.common.entities.search;

import android.net.Uri;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RegexUtils;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.bl_entities.filters.AdsListingSortParams;
import ng.jiji.bl_entities.filters.ITopSelectionValue;
import ng.jiji.bl_entities.filters.TopSelectionFilter;
import ng.jiji.bl_entities.search.SearchRequest;
import ng.jiji.utils.collections.Maps;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.Strings;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchRequestConverter {
    /**
     * Reduces a filter value to one string. An array yields its first element, unwrapped again if
     * nested. An object yields "value", or "value_id" when "value" is null or absent. Anything
     * else yields its toString. For example, [{"value":"red","value_id":"7"}] gives "red". An
     * empty array gives null because opt(0) returns null, and callers then skip the filter.
     */
    private String parseValue(Object value) {
        if (value == null) return null;

        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            return parseValue(array.opt(0));
        }

        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            if (!object.isNull("value")) {
                return object.optString("value");
            }
            // optString returns "" when value_id is missing as well, so an object with neither key
            // yields an empty string rather than null, and that still becomes a filter.
            return object.optString("value_id");
        }

        return value.toString();
    }

    /**
     * Reads a saved search. The subscription id comes from the outer object, and all other fields
     * come from its "data" object when present. Each field sits in its own try block, so one bad
     * field leaves the default in place and the rest are still read.
     */
    public SearchRequest fromJSON(JSONObject jso) {
        if (jso == null) return null;

        SearchRequest cp = new SearchRequest();
        // Read before jso is replaced by the "data" object, which does not carry the id.
        cp.setSubscriptionId(jso.optInt("id", 0));

        if (!jso.isNull("data")) {
            jso = jso.optJSONObject("data");
        }

        try {
            // isNull maps an explicit JSON null to 0, the value that every writer in this class
            // treats as "no category".
            cp.setCategoryId(jso.isNull("category_id") ? 0 : jso.optInt("category_id", 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            cp.setRegionId(jso.isNull("region_id") ? 0 : jso.optInt("region_id", 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            cp.setPriceMax(jso.optLong("price_max", 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            cp.setPriceMin(jso.optLong("price_min", 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            cp.setSort(JSON.optString(jso, Param.SORT_ORDER));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            cp.setPeriod(JSON.optString(jso, Param.TIME_PERIOD));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            JSONObject filters = jso.optJSONObject("filters");
            if (filters != null) {
                Iterator<String> keys = filters.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Null results, such as those from empty arrays, are dropped rather than
                    // stored as filters.
                    String value = parseValue(filters.opt(key));
                    if (value != null) {
                        cp.addFilter(key, value);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The text is read from the "term" key, which is the key toJSON writes when forServer
            // is true.
            cp.setText(JSON.optString(jso, Param.SUBSCRIPTION_QUERY));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cp;
    }

    /**
     * forServer selects the text key ("term" or "query") and the filter layout. Zero ids and
     * prices, null sort and period, and blank text are omitted, and the text is trimmed. A filter
     * color=red is written as {"color":[{"value":"red","value_id":"red"}]} for the server and as
     * {"color":"red"} otherwise. The server layout reads back through fromJSON, where parseValue
     * picks "value".
     */
    public JSONObject toJSON(SearchRequest request, boolean forServer) {
        JSONObject jso = new JSONObject();

        try {
            if (request.getSubscriptionId() > 0) {
                jso.put("id", request.getSubscriptionId());
            }
            if (request.getRegionId() > 0) {
                jso.put("region_id", request.getRegionId());
            }
            if (request.getCategoryId() > 0) {
                jso.put("category_id", request.getCategoryId());
            }
            if (request.getText() != null && !request.getText().trim().isEmpty()) {
                jso.put(forServer ? Param.SUBSCRIPTION_QUERY : Param.QUERY,
                        request.getText().trim());
            }
            if (request.getPriceMax() > 0) {
                jso.put(Param.PRICE_MAX, request.getPriceMax());
            }
            if (request.getPriceMin() > 0) {
                jso.put(Param.PRICE_MIN, request.getPriceMin());
            }
            if (request.getSort() != null) {
                jso.put(Param.SORT_ORDER, request.getSort());
            }
            if (request.getPeriod() != null) {
                jso.put(Param.TIME_PERIOD, request.getPeriod());
            }

            JSONObject filters = new JSONObject();
            // The inner try keeps the "filters" object attached, possibly partly filled, when
            // putting one entry fails.
            try {
                if (forServer) {
                    // save filters in server format: each key maps to an array of {value, value_id}
                    for (Map.Entry<String, String> entry : request.getFilters().entrySet()) {
                        filters.put(entry.getKey(),
                                new JSONArray().put(
                                        new JSONObject()
                                                .put("value", entry.getValue())
                                                .put("value_id", entry.getValue())
                                ));
                    }
                } else {
                    // save in a deep link format: each key maps to a plain value
                    for (Map.Entry<String, String> entry : request.getFilters().entrySet()) {
                        filters.put(entry.getKey(), entry.getValue());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // "filters" is always written, even when it is empty.
            jso.put("filters", filters);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jso;
    }

    /**
     * Builds a request from a listing page request. The text prefers the user extra over the
     * extra. The start date and prices are reset to 0, so only params can set them. Each params
     * key is dispatched by name. Any key not handled by the switch, including region_id,
     * category_id and query, becomes a filter through parseValue.
     */
    public SearchRequest parsePageRequest(PageRequest request) {
        SearchRequest cp = new SearchRequest();
        cp.setRegionId(request.getRegionId());
        cp.setCategoryId(request.getId());
        cp.setText(request.getUserExtra() != null ? request.getUserExtra() : request.getExtra());
        cp.setSubscriptionId(request.getSubscriptionId());
        cp.setStartDate(0);
        cp.setPriceMax(0);
        cp.setPriceMin(0);

        JSONObject params = request.getParams();
        if (params != null) {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                switch (key) {
                    case Param.NEW_RESULTS:
                        cp.setStartDate(params.optInt(Param.NEW_RESULTS));
                        break;
                    case Param.PRICE_MAX:
                        cp.setPriceMax(params.optLong(Param.PRICE_MAX));
                        break;
                    case Param.PRICE_MIN:
                        cp.setPriceMin(params.optLong(Param.PRICE_MIN));
                        break;
                    case Param.SORT_ORDER:
                        cp.setSort(JSON.optString(params, Param.SORT_ORDER));
                        break;
                    case Param.TIME_PERIOD:
                        cp.setPeriod(JSON.optString(params, Param.TIME_PERIOD));
                        break;
                    default:
                        try {
                            String filterValue = parseValue(params.opt(key));
                            if (filterValue != null) {
                                cp.addFilter(key, filterValue);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            }
        }

        return cp;
    }

    /**
     * Copies the search request into the specified page request
     */
    public void updatePageRequest(SearchRequest result, PageRequest source) {
        // Overwrites the category id, region, subscription, text and params of the source. params
        // is rebuilt from scratch, so earlier params are lost. The trimmed text goes into both
        // extra and user extra, and a null text stays null.
        source.setId(result.getCategoryId());
        source.setRegionId(result.getRegionId());
        source.setSubscriptionId(result.getSubscriptionId());
        source.setExtra(result.getText() == null ? null : result.getText().trim());
        source.setUserExtra(source.getExtra());
        // Filters are written first, so a filter whose key matches a price, date, sort or period
        // key is overwritten whenever that field is set.
        JSONObject params = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : result.getFilters().entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
            if (result.getPriceMin() > 0) {
                params.put(Param.PRICE_MIN, result.getPriceMin());
            }
            if (result.getPriceMax() > 0) {
                params.put(Param.PRICE_MAX, result.getPriceMax());
            }
            if (result.getStartDate() > 0) {
                params.put(Param.NEW_RESULTS, result.getStartDate());
            }
            if (result.getSort() != null) {
                params.put(Param.SORT_ORDER, result.getSort());
            }
            if (result.getPeriod() != null) {
                params.put(Param.TIME_PERIOD, result.getPeriod());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        source.setParams(params);
    }

    public PageRequest toPageRequest(SearchRequest cp) {
        // A null or empty text is passed as "", but updatePageRequest then overwrites the text, id
        // and region with the request's own values.
        PageRequest request = RequestBuilder.makeAdvertList(cp.getCategoryId(), cp.getRegionId(), (cp.getText() == null || cp.getText().isEmpty()) ? "" : cp.getText());
        updatePageRequest(cp, request);
        return request;
    }

    /**
     * Joins the text, the filter values and the price with ", ". Empty filter values and "true"
     * are skipped, so boolean flags do not appear. The result contains HTML entities. For example,
     * text "car", filters {brand: "Toyota", used: "true"} and a min price of 1000 give "car,
     * Toyota, &gt;" followed by the currency symbol and "1&nbsp;000".
     */
    public String toUserReadableString(SearchRequest cp) {
        StringBuilder result = new StringBuilder();

        // text query
        if (cp.getText() != null && !cp.getText().isEmpty()) {
            if (result.length() > 0) result.append(", ");
            result.append(cp.getText());
        }

        // parameters
        if (!cp.getFilters().isEmpty()) {
            // Values are read through Maps.getNaturalOrderedValues, so their display order comes
            // from that helper rather than from the map's iteration order.
            for (String value : Maps.getNaturalOrderedValues(cp.getFilters())) {
                if (value != null && !value.isEmpty() && !"true".equals(value)) {
                    if (result.length() > 0) result.append(", ");
                    result.append(value);
                }
            }
        }

        // Price
        if (cp.getPriceMin() > 0 || cp.getPriceMax() > 0) {
            if (result.length() > 0) result.append(", ");

            // When both prices are set and the max is below the min, the max is zeroed on the
            // passed request itself. This display call therefore changes the caller's object, and
            // only the "&gt;min" form is shown.
            if ((cp.getPriceMax() > 0 && cp.getPriceMin() > 0) && cp.getPriceMax() < cp.getPriceMin())
                cp.setPriceMax(0);

            // Both bounds set gives the range form "min&nbsp;-&nbsp;max", each with the currency
            // symbol.
            if (cp.getPriceMin() > 0 && cp.getPriceMax() > 0) {
                result.append(JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol());
                // Thousands separators become non-breaking spaces, so the result is HTML text. For
                // example, 1500000 formats as 1,500,000 and appears as 1&nbsp;500&nbsp;000.
                result.append(String.format(Locale.US, "%,d", cp.getPriceMin()).replace(",", "&nbsp;"));
                result.append("&nbsp;-&nbsp;");
                result.append(JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol());
                result.append(String.format(Locale.US, "%,d", cp.getPriceMax()).replace(",", "&nbsp;"));
            } else if (cp.getPriceMin() > 0) {
                // Only a min price gives the "&gt;" form.
                result.append("&gt;");
                result.append(JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol());
                result.append(String.format(Locale.US, "%,d", cp.getPriceMin()).replace(",", "&nbsp;"));
            } else {
                // This branch is reached only when the max price alone is positive, giving the
                // "&lt;" form.
                result.append("&lt;");
                result.append(JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol());
                result.append(String.format(Locale.US, "%,d", cp.getPriceMax()).replace(",", "&nbsp;"));
            }
        }

        String text = result.toString();

        return text;
    }

    /**
     * Copies the filters into a new HashMap, so the request's own map is not changed. It then adds
     * the trimmed text, prices, start date and region as strings, replacing any filter with the
     * same key. Category, sort and period are not included.
     */
    public Map<String, String> toFilterParams(SearchRequest request) {
        Map<String, String> map = new HashMap<>(request.getFilters());
        if (request.getText() != null && !request.getText().trim().isEmpty()) {
            map.put(Param.QUERY, request.getText().trim());
        }
        if (request.getPriceMin() > 0) {
            map.put(Param.PRICE_MIN, String.valueOf(request.getPriceMin()));
        }
        if (request.getPriceMax() > 0) {
            map.put(Param.PRICE_MAX, String.valueOf(request.getPriceMax()));
        }
        if (request.getStartDate() > 0) {
            map.put(Param.NEW_RESULTS, String.valueOf(request.getStartDate()));
        }
        if (request.getRegionId() > 0) {
            map.put(Param.REGION_ID, String.valueOf(request.getRegionId()));
        }
        return map;
    }

    /**
     * Same as toFilterParams, except that sort and period are added under the names returned by
     * listingParams rather than under the Param constants.
     */
    public Map<String, String> toQueryParams(SearchRequest request, AdsListingSortParams listingParams) {
        Map<String, String> map = new HashMap<>(request.getFilters());
        if (request.getText() != null && !request.getText().trim().isEmpty()) {
            map.put(Param.QUERY, request.getText().trim());
        }
        if (request.getPriceMin() > 0) {
            map.put(Param.PRICE_MIN, String.valueOf(request.getPriceMin()));
        }
        if (request.getPriceMax() > 0) {
            map.put(Param.PRICE_MAX, String.valueOf(request.getPriceMax()));
        }
        if (request.getStartDate() > 0) {
            map.put(Param.NEW_RESULTS, String.valueOf(request.getStartDate()));
        }
        if (request.getRegionId() > 0) {
            map.put(Param.REGION_ID, String.valueOf(request.getRegionId()));
        }
        if (request.getSort() != null) {
            map.put(listingParams.getSortParamName(), request.getSort());
        }
        if (request.getPeriod() != null) {
            map.put(listingParams.getPeriodParamName(), request.getPeriod());
        }
        return map;
    }

    /**
     * Tries to convert the deep link into a search request
     *
     * @return parsed search request or NULL if it cannot be parsed
     */
    public SearchRequest parseDeepLink(Uri deepLink) {
        try {
            // Path layout is [region][category | "search" | "brand"][query slug]. For example,
            // /lagos/cars/red-car sets the region from "lagos", the category from "cars", and the
            // text from RegexUtils.decodeSlug("red-car"). The region segment is optional. When the
            // first segment is not a known region, it is tried as the category.
            List<String> segments = deepLink.getPathSegments();
            if (segments == null || segments.isEmpty()) {
                return null;
            }

            SearchRequest cp = new SearchRequest();
            int i = 0;
            boolean success = false;
            // is region name (slug)
            if (segments.size() > 0 && parseDeepLinkRegion(segments.get(i), cp)) {
                i++;
                success = true;
            }

            // is category name (slug)
            if (i < segments.size()) {
                String slug = segments.get(i);
                // "search" and "brand" count as recognized and consume a segment, but they set no
                // category.
                if ("search".equals(slug) || "brand".equals(slug) || parseDeepLinkCategory(slug, cp)) {
                    i++;
                    success = true;
                }
            }

            // query name (slug)
            if (success && i < segments.size()) {
                String queryName = segments.get(i);
                if (RegexUtils.isSlug(queryName)) {
                    String qn = RegexUtils.decodeSlug(queryName);
                    // The text may already hold the remainder of a category tag such as
                    // "25-iphone", so the slug is appended after a space.
                    if (cp.getText() != null && !cp.getText().isEmpty()) {
                        cp.setText(cp.getText() + " " + qn);
                    } else {
                        cp.setText(qn);
                    }
                }
            }

            // neither region nor category recognized: not valid
            if (!success) {
                return null;
            }

            // add query parameters
            Set<String> queryParamNames = deepLink.getQueryParameterNames();
            for (String name : queryParamNames) {
                String value = deepLink.getQueryParameter(name);
                if (value == null) continue;

                switch (name) {
                    case Param.REGION_ID:
                        try {
                            cp.setRegionId(Integer.parseInt(value));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case Param.PRICE_MAX:
                        try {
                            cp.setPriceMax(Long.parseLong(value));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case Param.PRICE_MIN:
                        try {
                            cp.setPriceMin(Long.parseLong(value));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case Param.NEW_RESULTS:
                        try {
                            cp.setStartDate(Long.parseLong(value));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case Param.SORT_ORDER:
                        cp.setSort(value);
                        break;
                    case Param.TIME_PERIOD:
                        cp.setPeriod(value);
                        break;
                    case Param.QUERY:
                        if (cp.getText() != null && !cp.getText().isEmpty()) {
                            cp.setText(cp.getText() + " " + value);
                        } else {
                            cp.setText(value);
                        }
                        break;
                    default:
                        try {
                            cp.getFilters().put(name, value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            }

            return cp;
        } catch (Exception e) {
            // Any unexpected failure makes the whole link unparseable, and the method returns
            // null.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Accepts three slug forms. A category tag "<id>-<text>" sets the id and takes the remainder
     * as the text, as is. For example, "25-iphone" gives category 25 and text "iphone". A plain
     * slug is looked up in the categories provider. A numeric id is kept only if the provider
     * reports it valid. The method returns true only for a positive id.
     */
    private boolean parseDeepLinkCategory(String slug, SearchRequest cp) {
        try {
            int categoryId = 0;
            String query = null;

            if (RegexUtils.isCategoryTag(slug)) {
                int dash = slug.indexOf('-');
                // If the number before the dash does not parse, the exception is caught by the
                // outer try and the method returns false.
                categoryId = Integer.parseInt(slug.substring(0, dash));
                if (categoryId > 0) {
                    query = slug.substring(dash + 1);
                }
            }
            else if (RegexUtils.isSlug(slug)) {
                categoryId = JijiApp.app().getCategoriesProvider().getCategoryId(slug);
            }
            else if (RegexUtils.isId(slug)) {
                try {
                    categoryId = Integer.parseInt(slug);
                    if (!JijiApp.app().getCategoriesProvider().isValidCategoryId(categoryId)) {
                        // A negative value makes the check below fail, so the segment is not
                        // treated as a category.
                        categoryId = -1; // category ID provided but it's wrong
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (categoryId > 0) {
                cp.setCategoryId(categoryId);
                if (query != null) cp.setText(query);
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Only a slug-shaped segment is looked up. A positive region id is stored, and the method
     * returns true. A lookup failure or an unknown name returns false.
     */
    private boolean parseDeepLinkRegion(String locationName, SearchRequest cp) {
        if (RegexUtils.isSlug(locationName)) {
            try {
                int nameLocation = JijiApp.app().getRegionsProvider().getRegionId(locationName);
                if (nameLocation > 0) {
                    cp.setRegionId(nameLocation);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * The category travels only as a path slug, because toQueryParams does not include it. If the
     * slug lookup throws, the failure is logged as non-fatal and the link is built without a
     * category. Every other field is sent as a query parameter, using the configured listing
     * parameter names.
     */
    public String createDeepLink(SearchRequest cp) {
        String categoryName = null;
        try {
            if (cp.getCategoryId() > 0) {
                categoryName = JijiApp.app().getCategoriesProvider().getCategorySlug(cp.getCategoryId());
            }
        } catch (Exception e) {
            JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
        }

        return JijiApp.app().getApi().createAdSearchDeepLink(
                "jiji://content",
                categoryName,
                null,
                toQueryParams(cp, JijiApp.app().getConfigProvider().getPrefs().getListingParams()));
    }

    /**
     * Applies each key of params to the matching field of cp. When resetParams is true, the fields
     * named by the keys are cleared instead (0, null, or the filter removed), and their values are
     * ignored. Keys absent from params leave cp unchanged. For example,
     * {"category_id":5,"condition":"new"} sets category 5 and the filter condition=new, and the
     * same params with reset set the category to 0 and remove "condition".
     */
    public void applyTopSelectionFilters(SearchRequest cp, JSONObject params, boolean resetParams) {
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String param = keys.next();

            switch (param) {
                case Param.CATEGORY_ID:
                    if (resetParams) {
                        cp.setCategoryId(0);
                    } else {
                        cp.setCategoryId(params.optInt(param, 0));
                    }
                    break;
                case Param.REGION_ID:
                    if (resetParams) {
                        cp.setRegionId(0);
                    } else {
                        cp.setRegionId(params.optInt(param, 0));
                    }
                    break;
                case Param.PRICE_MIN:
                    if (resetParams) {
                        cp.setPriceMin(0);
                    } else {
                        cp.setPriceMin(params.optLong(param, 0));
                    }
                    break;
                case Param.PRICE_MAX:
                    if (resetParams) {
                        cp.setPriceMax(0);
                    } else {
                        cp.setPriceMax(params.optLong(param, 0));
                    }
                    break;
                case Param.QUERY:
                    if (resetParams) {
                        cp.setText(null);
                    } else {
                        cp.setText(JSON.optString(params, param));
                    }
                    break;
                case Param.SORT_ORDER:
                    if (resetParams) {
                        cp.setSort(null);
                    } else {
                        cp.setSort(JSON.optString(params, param));
                    }
                    break;
                case Param.TIME_PERIOD:
                    if (resetParams) {
                        cp.setPeriod(null);
                    } else {
                        cp.setPeriod(JSON.optString(params, param));
                    }
                    break;
                default:
                    String value = JSON.optString(params, param);
                    // An empty or missing value removes the filter even when applying, so a
                    // selection can clear a filter.
                    if (resetParams || value == null || value.isEmpty()) {
                        cp.getFilters().remove(param);
                    } else {
                        cp.addFilter(param, value);
                    }
                    break;
            }
        }
    }

    /**
     * Returns the first item, in list order, whose filter set the request fully satisfies, or null
     * when no item matches.
     */
    public ITopSelectionValue findSelectedValue(SearchRequest request, TopSelectionFilter filter) {
        for (ITopSelectionValue vm : filter.getItems()) {
            if (isRequestContainsFilterValues(request, vm.getFilters())) {
                return vm;
            }
        }
        return null;
    }

    /**
     * Each key in filters must equal the matching value in the request. Request fields not named
     * there are ignored, so a request with extra filters still matches. Null filters give false,
     * and an empty object gives true. Missing numbers compare as 0. For example,
     * {"price_max":100000} matches any request whose max price is 100000.
     */
    private boolean isRequestContainsFilterValues(SearchRequest request, JSONObject filters) {
        if (filters == null) {
            return false;
        }

        Iterator<String> keys = filters.keys();
        while (keys.hasNext()) {
            String name = keys.next();
            switch (name) {
                case Param.CATEGORY_ID:
                    if (request.getCategoryId() != filters.optInt(name, 0)) {
                        return false;
                    }
                    break;
                case Param.REGION_ID:
                    if (request.getRegionId() != filters.optInt(name, 0)) {
                        return false;
                    }
                    break;
                case Param.PRICE_MIN:
                    if (request.getPriceMin() != filters.optLong(name, 0)) {
                        return false;
                    }
                    break;
                case Param.PRICE_MAX:
                    if (request.getPriceMax() != filters.optLong(name, 0)) {
                        return false;
                    }
                    break;
                case Param.QUERY:
                    if (!Strings.compare(request.getText(), JSON.optString(filters, name), true)) {
                        return false;
                    }
                    break;
                case Param.SORT_ORDER:
                    if (!Strings.compare(request.getSort(), JSON.optString(filters, name), true)) {
                        return false;
                    }
                    break;
                case Param.TIME_PERIOD:
                    if (!Strings.compare(request.getPeriod(), JSON.optString(filters, name), true)) {
                        return false;
                    }
                    break;
                default:
                    // A filter the request lacks gives null here, which is then compared against
                    // the item's value.
                    String my = request.getFilters().get(name);
                    String their = JSON.optString(filters, name);
                    if (!Strings.compare(my, their, true)) {
                        return false;
                    }
                    break;
            }
        }

        return true;
    }

    /**
     * Key names shared by the JSON, page params, query maps and deep links. SUBSCRIPTION_QUERY
     * ("term") is the text key in the server layout of saved searches, and QUERY is the text key
     * everywhere else.
     */
    public static final class Param {
        static final String SUBSCRIPTION_QUERY = "term";
        public static final String QUERY = "query";
        public static final String CATEGORY_ID = "category_id";
        public static final String REGION_ID = "region_id";
        public static final String PRICE_RANGE = "price_range";
        public static final String PRICE_MAX = "price_max";
        public static final String PRICE_MIN = "price_min";
        static final String SORT_ORDER = "sort";
        static final String TIME_PERIOD = "period";
        static final String NEW_RESULTS = "new_ads_from_date";
    }
}
