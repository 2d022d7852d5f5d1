package ng.jiji.app.managers;

import org.json.JSONObject;

import ng.jiji.app.JijiApp;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad.AdItemParser;
import ng.jiji.bl_entities.ad.AdParser;
import ng.jiji.bl_entities.ad.parsers.IItemParser;
import ng.jiji.bl_entities.ad.parsers.IItemSerializer;
import ng.jiji.bl_entities.ad.parsers.IItemStream;
import ng.jiji.bl_entities.ad.parsers.IListParser;
import ng.jiji.bl_entities.ad_editable.AdEditableItem;
import ng.jiji.bl_entities.ad_editable.AdEditableItemParser;
import ng.jiji.bl_entities.ad_list.CategoryItemParser;
import ng.jiji.bl_entities.ad_list.ExtendItemParser;
import ng.jiji.bl_entities.ad_visited.MyCVAdItem;
import ng.jiji.bl_entities.list_item.IListItem;

/**
 * The parsers of adverts and advert lists, in the forms the pages read and cache them.
 */
public final class Parsers {

    private Parsers() {
    }

    /** The advert page's full advert, with prices in the app's currency. */
    public static AdParser forAd() {
        return new AdParser(JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol());
    }

    /** One advert list entry. */
    public static IItemStream<AdItem> forAdItem() {
        return new AdItemParser();
    }

    /** One of the user's own adverts. */
    public static IItemStream<AdItem> forEditableAdItem() {
        return new AdEditableItemParser();
    }

    /** The search extension entry of a list ("show more from ..."). */
    public static ExtendItemParser forSearchExtendItem(boolean confirmNeededByDefault) {
        return new ExtendItemParser(confirmNeededByDefault);
    }

    public static IListParser<AdItem> forAdList() {
        return listOf(new AdItemParser());
    }

    public static IListParser<AdEditableItem> forEditableAdList() {
        AdEditableItemParser parser = new AdEditableItemParser();
        return listOf(new IItemParser<AdEditableItem>() {
            @Override
            public AdEditableItem parseItem(JSONObject data) {
                return (AdEditableItem) parser.parseItem(data);
            }
        }, parser);
    }

    /** The user's CVs offered for a job; "can_apply" tells whether one may still be sent. */
    public static IListParser<AdItem> forMyCVList() {
        AdItemParser parser = new AdItemParser();
        return listOf(new IItemParser<AdItem>() {
            @Override
            public AdItem parseItem(JSONObject data) {
                AdItem cv = parser.parseItem(data);
                return cv == null ? null : new MyCVAdItem(cv, data.optBoolean("can_apply", true));
            }
        }, parser);
    }

    /** Search results: adverts and the search extension entries among them. */
    public static IListParser<IListItem> forExtendedAdList(boolean confirmNeededByDefault) {
        CategoryItemParser parser = new CategoryItemParser(new AdItemParser(), new ExtendItemParser(confirmNeededByDefault));
        return listOf(parser, parser);
    }

    private static <T> IListParser<T> listOf(IItemStream<T> stream) {
        return listOf(stream, stream);
    }

    private static <T> IListParser<T> listOf(IItemParser<? extends T> parser, IItemSerializer<?> serializer) {
        return new IListParser<T>() {
            @Override
            public IItemParser<? extends T> getItemParser() {
                return parser;
            }

            @Override
            public IItemSerializer<?> getItemSerializer() {
                return serializer;
            }
        };
    }
}
