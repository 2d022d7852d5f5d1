/*
 * Chooses, for each list entry, between an ad parser and an extend-info parser and turns it into
 * an IListItem, and serialises items back to JSON through the matching serializer. The constructor
 * takes one AdItemParser and one ExtendItemParser, and each object fills both the parser role and
 * the serializer role. Parsing looks at the entry's list_type value to pick a parser. Serialising
 * asks the ad serializer first, so if both accept an object, the ad serializer's output is
 * returned.
 */
package ng.jiji.bl_entities.ad_list;

import ng.jiji.bl_entities.ad.AdItemParser;
import ng.jiji.bl_entities.ad.parsers.IItemParser;
import ng.jiji.bl_entities.ad.parsers.IItemSerializer;
import ng.jiji.bl_entities.list_item.IListItem;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class CategoryItemParser implements IItemParser<IListItem>, IItemSerializer<IListItem> {

    /**
     * The list_type value that sends an entry to the extend-info parser; any other value, or no
     * value at all, goes to the ad parser.
     */
    private static final String LIST_TYPE = "EXTEND_INFO";

    private final IItemParser<? extends IListItem> adItemParser;
    private final IItemSerializer<? extends IListItem> adItemSerializer;
    private final IItemParser<? extends IListItem> extendItemParser;
    private final IItemSerializer<? extends IListItem> extendItemSerializer;

    public CategoryItemParser(AdItemParser adItemParser, ExtendItemParser extendItemParser) {
        this.adItemParser = adItemParser;
        this.adItemSerializer = adItemParser;
        this.extendItemParser = extendItemParser;
        this.extendItemSerializer = extendItemParser;
    }

    @Override
    public IListItem parseItem(JSONObject data) {
        if (data == null) {
            return null;
        }
        // For example, {"list_type":"EXTEND_INFO"} goes to extendItemParser, while
        // {"list_type":"ad"} or an entry without list_type goes to adItemParser.
        if (isExtendItem(data)) {
            return extendItemParser.parseItem(data);
        }
        return adItemParser.parseItem(data);
    }

    private boolean isExtendItem(JSONObject data) {
        // The isNull check covers both a missing key and a JSON null, so those entries count as
        // ads.
        return !data.isNull("list_type") && LIST_TYPE.equals(JSON.optString(data, "list_type"));
    }

    @Override
    public boolean shouldJsonify(Object o) {
        return adItemSerializer.shouldJsonify(o) || extendItemSerializer.shouldJsonify(o);
    }

    @Override
    public JSONObject jsonify(Object o) {
        if (adItemSerializer.shouldJsonify(o)) {
            return adItemSerializer.jsonify(o);
        }
        if (extendItemSerializer.shouldJsonify(o)) {
            return extendItemSerializer.jsonify(o);
        }
        // Neither serializer accepts the object; shouldJsonify returns false for the same input.
        return null;
    }
}
