/*
 * Holds one page of recommended ads parsed from the API response. Its Parser reads the "results"
 * array through the base parser's parseAdList, which is configured with the shared ad-list parser
 * and the page number and current list size supplied by HomePresenter.
 */
package ng.jiji.app.pages.home.model;

import java.util.List;

import ng.jiji.app.common.entities.adlist.BaseAdListResponseParser;
import ng.jiji.app.managers.Parsers;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad_list.BaseAdList;

import org.json.JSONObject;

public class RecommendedAdList extends BaseAdList {

    /**
     * Private, so instances come only from Parser.
     */
    private RecommendedAdList(List<AdItem> items) {
        super(items);
    }

    public static class Parser extends BaseAdListResponseParser<RecommendedAdList> {

        public Parser(int pageNum, int currentListSize) {
            super(
                    Parsers.forAdList(),
                    pageNum,
                    currentListSize);
        }

        @Override
        public RecommendedAdList parse(JSONObject jsonObject) throws Exception {
            // optJSONArray yields null when "results" is missing or is not an array.
            List<AdItem> items = parseAdList(
                    jsonObject.optJSONArray("results"));

            return new RecommendedAdList(items);
        }
    }
}
