package ng.jiji.regions.providers;

import java.util.List;

import ng.jiji.regions.entities.Region;
import ng.jiji.utils.interfaces.ITreeItemProvider;

/**
 * The region tree of the app, as stored on the device, and the user's default region.
 */
public interface IRegionsProvider extends IRegionProvider, ITreeItemProvider<Region> {

    /** The region, or null when the id is unknown. */
    @Override
    Region getRegion(int id);

    /** The region the user chose last, or null. */
    @Override
    Region getUserDefaultRegion();

    /** The id of the region with this slug, 0 when there is none. */
    int getRegionId(String slug);

    /** The region's name, or defaultTitle when the id is unknown. */
    String getRegionTitle(int id, String defaultTitle);

    /**
     * The names from the region up to its top-level region; a list of defaultTitle when the id is
     * unknown.
     */
    List<String> getRegionPath(int id, String defaultTitle);

    int getUserDefaultRegionId();

    void setUserDefaultRegionId(int id);
}
