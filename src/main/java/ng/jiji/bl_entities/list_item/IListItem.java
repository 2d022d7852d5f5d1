package ng.jiji.bl_entities.list_item;

/**
 * An entry of the list screens (ads, splitters, category tiles, extended-search headers ...).
 */
public interface IListItem {
}
