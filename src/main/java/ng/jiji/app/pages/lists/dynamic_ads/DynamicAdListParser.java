package ng.jiji.app.pages.lists.dynamic_ads;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ng.jiji.app.common.entities.adlist.BaseAdListResponseParser;
import ng.jiji.app.managers.Parsers;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad.parsers.IListParser;
import ng.jiji.bl_entities.ad_list.BaseAdList;

/**
 * Parses an answer holding adverts into a plain list: the adverts of "results", or the one advert
 * of "result" (a single advert asked for as a list item), with "found" as the total.
 */
public class DynamicAdListParser extends BaseAdListResponseParser<BaseAdList> {

    public DynamicAdListParser(IListParser<? extends AdItem> parser, int page, int pageSize) {
        super(parser, page, pageSize);
    }

    public DynamicAdListParser(int page, int pageSize) {
        this(Parsers.forAdList(), page, pageSize);
    }

    @Override
    protected BaseAdList parse(JSONObject json) {
        JSONArray results = json.optJSONArray("results");
        if (results == null) {
            JSONObject single = json.optJSONObject("result");
            results = single == null ? null : new JSONArray().put(single);
        }
        List<AdItem> items = parseAdList(results);
        return new BaseAdList(items, json.optInt("found", items.size()));
    }
}
