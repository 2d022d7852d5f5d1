package ng.jiji.app.common.entities.banner;

import ng.jiji.bl_entities.list_item.IListItem;

/**
 * A banner among the items of a list; its type picks the banner's cell.
 */
public interface BannerItem extends IListItem {

    int bannerType();
}
