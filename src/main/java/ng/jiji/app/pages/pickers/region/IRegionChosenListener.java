package ng.jiji.app.pages.pickers.region;

import ng.jiji.regions.entities.Region;

/**
 * Receives the region from a picker result via RegionTreePickerActivity.parseIntent; it is never
 * passed null.
 */
public interface IRegionChosenListener {

    void onRegionChosen(Region region);

}
