package ng.jiji.bl_entities.ad_list;

import java.util.Set;

import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad.parsers.IItemParser;
import ng.jiji.bl_entities.ad.parsers.IItemSerializer;
import ng.jiji.bl_entities.ad.parsers.IItemStream;
import ng.jiji.bl_entities.ad.parsers.IListParser;

/**
 * Reads ad lists leaving out the ads whose ids are in the given set. Each ad read is added to the
 * set, so an ad is listed once over all the pages read through this parser.
 */
public class UniqueAdItemListParser implements IListParser<AdItem> {

    private final Set<Long> ids;
    private final IItemStream<? extends AdItem> stream;

    public UniqueAdItemListParser(Set<Long> ids, IItemStream<? extends AdItem> stream) {
        this.ids = ids;
        this.stream = stream;
    }

    @Override
    public IItemParser<? extends AdItem> getItemParser() {
        return stream;
    }

    @Override
    public IItemSerializer<?> getItemSerializer() {
        return stream;
    }

    @Override
    public boolean accept(AdItem item) {
        return item != null && ids.add(item.getId());
    }
}
