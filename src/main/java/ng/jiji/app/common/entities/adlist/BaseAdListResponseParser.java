package ng.jiji.app.common.entities.adlist;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad.parsers.IListParser;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses a page of an advert list response: subclasses read the fields of their response, the
 * adverts through the list parser given.
 */
public abstract class BaseAdListResponseParser<T> implements IObjectParser<T> {

    private final IListParser<? extends AdItem> listParser;
    private final int page;
    private final int pageSize;

    protected BaseAdListResponseParser(IListParser<? extends AdItem> listParser, int page, int pageSize) {
        this.listParser = listParser;
        this.page = page;
        this.pageSize = pageSize;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    @Override
    public T parse(String responseBody, List<HttpHeader> headers) throws Exception {
        return parse(new JSONObject(responseBody));
    }

    protected abstract T parse(JSONObject json) throws Exception;

    /**
     * The adverts of the array (empty for null).
     */
    protected List<AdItem> parseAdList(JSONArray array) {
        return array == null ? new ArrayList<>() : new ArrayList<>(listParser.parseList(array));
    }
}
