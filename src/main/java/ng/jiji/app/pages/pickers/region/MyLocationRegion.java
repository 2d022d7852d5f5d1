/*
 * One shared region entry for the user's location. It starts with id -100 and counts as found once
 * setMyLocation copies in a region whose id is positive.
 */
package ng.jiji.app.pages.pickers.region;

import ng.jiji.regions.entities.Region;

class MyLocationRegion extends Region {
    static final MyLocationRegion MY_LOCATION = new MyLocationRegion();

    private MyLocationRegion() {
        super(-100, -100, null, "");
    }

    boolean isFound() {
        return id > 0;
    }

    static void setMyLocation(Region from) {
        MY_LOCATION.id = from.id;
        MY_LOCATION.name = from.name;
        MY_LOCATION.parentId = from.parentId;
        MY_LOCATION.slug = from.slug;
    }

    @Override
    public void setName(String name) {
        super.setName(name);
    }
}
