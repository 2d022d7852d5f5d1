/*
 * Supplies the filter screen with its data. Category filter definitions are delegated to an
 * AttributesProvider built from the given context. Filter values with counts come from the
 * app-wide Api and are parsed by an inner parser. The default region and the sort settings are
 * written to or read from app preferences. The provider and context are created once in the
 * constructor and shared by all calls, and the two loading calls deliver results through callbacks
 * rather than return values.
 */
package ng.jiji.app.pages.pickers.filters.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ng.jiji.app.JijiApp;
import ng.jiji.app.api.Api;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.storage.attributes.AttributesProvider;
import ng.jiji.app.storage.attributes.FiltersResponse;
import ng.jiji.bl_entities.fields.FieldValue;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.bl_entities.filters.AdsListingSortParams;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;
import ng.jiji.regions.entities.Region;
import ng.jiji.utils.interfaces.IBaseRequestCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class FiltersModel implements IFiltersModel {

    protected final AttributesProvider attributesProvider;
    protected final Context appContext;

    public FiltersModel(Context context) {
        attributesProvider = new AttributesProvider(context);
        appContext = context;
    }

    @Override
    public void getCategoryFilters(int categoryId, IBaseRequestCallback<FiltersResponse> callback) {
        attributesProvider.getCategoryFilters(categoryId, callback);
    }

    @Override
    public void getFilterValuesWithCounts(int regionId,
                                          String ad_type,
                                          Map<String, String> params,
                                          IBaseRequestCallback<List<? extends IFieldValue>> callback) {
        Api api = JijiApp.app().getApi();
        // The method reference passes whatever the Api delivers straight on to the caller's
        // callback.
        api.getFilterValues(regionId, ad_type, params, new FilterValuesParser(), callback::onResult);
    }

    /**
     * Builds one list from the JSON response: entries under "popular" come first and are flagged
     * popular, then entries under "data" whose id was not already seen. Example: popular ids [3,7]
     * and data ids [1,3,9] give 3,7,1,9, with id 3 kept once as its popular copy.
     */
    private class FilterValuesParser implements IObjectParser<List<? extends IFieldValue>> {
        @Override
        public List<? extends IFieldValue> parse(String data, List<HttpHeader> headers) throws Exception {
            JSONObject map = new JSONObject(data);

            List<FieldValue> result = new ArrayList<>();
            // Only popular ids are recorded here, so repeated ids inside "data" itself are all
            // kept.
            Set<Integer> ids = new HashSet<>();

            // A missing "popular" or "data" key yields null and that part is skipped, so a
            // response with neither key gives an empty list.
            JSONArray arr = map.optJSONArray("popular");
            if (arr != null) {
                for (int i = 0; i < arr.length(); i++) {
                    FieldValue val = FieldValue.Companion.fromJson(arr.opt(i));
                    result.add(val);
                    val.setPopular(true);
                    ids.add(val.getId());
                }
            }

            arr = map.optJSONArray("data");
            if (arr != null) {
                for (int i = 0; i < arr.length(); i++) {
                    FieldValue val = FieldValue.Companion.fromJson(arr.opt(i));
                    if (!ids.contains(val.getId())) {
                        result.add(val);
                    }
                }
            }

            return result;
        }
    }

    @Override
    public void setDefaultUserRegion(Region region) {
        // A null region is stored as id 0.
        Prefs.setUserRegion(
                appContext,
                region == null ? 0 : region.id,
                false);
    }

    @Override
    public AdsListingSortParams getSortParams() {
        return JijiApp
                .app()
                .getConfigProvider()
                .getPrefs()
                .getListingParams();
    }

}
