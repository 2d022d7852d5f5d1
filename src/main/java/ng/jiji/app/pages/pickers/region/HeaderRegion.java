/*
 * Two shared placeholder regions with id and parent id -1 that RegionPresenter inserts into lists
 * to head the popular and other groups.
 */
package ng.jiji.app.pages.pickers.region;

import ng.jiji.regions.entities.Region;

public class HeaderRegion extends Region {
    public static final HeaderRegion POPULAR = new HeaderRegion(true);
    public static final HeaderRegion OTHER = new HeaderRegion(false);

    private HeaderRegion(boolean popular) {
        super(-1, -1, null, null, false, popular, null);
    }

    @Override
    public void setName(String name) {
        super.setName(name);
    }
}
