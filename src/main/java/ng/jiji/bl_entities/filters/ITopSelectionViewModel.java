/*
 * Contract for a top-selection entry: its title, an int icon or SVG symbol, and its filter JSON.
 */
package ng.jiji.bl_entities.filters;

import org.json.JSONObject;

public interface ITopSelectionViewModel {
    String getTitle();
    int getIcon();
    boolean hasIcon();
    JSONObject getFilters();
    String getSvgBundleUrl();
    String getSvgSymbolId();
    boolean hasSVGIcon();
}
