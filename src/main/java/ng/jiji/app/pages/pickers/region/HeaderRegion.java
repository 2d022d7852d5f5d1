package ng.jiji.app.pages.pickers.region;

import ng.jiji.regions.entities.Region;

/**
 * Marker rows "Popular" and "Other" in the region list, with id and parentId -1. The presenter
 * ignores taps on them.
 */
class HeaderRegion extends Region {
    static final HeaderRegion POPULAR = new HeaderRegion(true);
    static final HeaderRegion OTHER = new HeaderRegion(false);

    private HeaderRegion(boolean popular) {
        super(-1, -1, null, null, false, popular);
    }

    @Override
    public void setName(String name) {
        super.setName(name);
    }
}
