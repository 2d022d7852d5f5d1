package ng.jiji.bl_entities.ad.parsers;

/**
 * Reads and writes one kind of item.
 */
public interface IItemStream<T> extends IItemParser<T>, IItemSerializer<T> {
}
