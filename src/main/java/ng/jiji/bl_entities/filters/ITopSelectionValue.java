package ng.jiji.bl_entities.filters;

import org.json.JSONObject;

/**
 * One chip of the top-selection row of an advert list: the filters it applies, its title, picture
 * or icon, badge text and advert count.
 */
public interface ITopSelectionValue {

    JSONObject getFilters();

    String getTitle();

    String getImageUrl();

    boolean hasImageUrl();

    String getBadge();

    int getIcon();

    boolean hasIcon();

    int getCount();
}
