/*
 * A top-selection entry whose filter is a single key and value. It shows only an int icon and
 * never an SVG icon.
 */
package ng.jiji.bl_entities.filters;

import org.json.JSONObject;

public class KnownTopSelectionItemViewModel implements ITopSelectionViewModel {

    private final String title;
    private final int icon;
    private final JSONObject filters;

    /**
     * If the put fails, the stack trace is printed and filters stays an empty object rather than
     * the constructor throwing.
     */
    public KnownTopSelectionItemViewModel(String title, String key, String value, int icon) {
        this.title = title;
        filters = new JSONObject();
        try {
            filters.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.icon = icon;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getIcon() {
        return icon;
    }

    @Override
    public boolean hasIcon() {
        // 0 stands for no icon.
        return icon != 0;
    }

    @Override
    public JSONObject getFilters() {
        return filters;
    }

    /**
     * The SVG accessors always return null or false, so callers must use getIcon.
     */
    @Override
    public String getSvgBundleUrl() {
        return null;
    }

    @Override
    public String getSvgSymbolId() {
        return null;
    }

    @Override
    public boolean hasSVGIcon() {
        return false;
    }

}
