package ng.jiji.regions.providers;

import ng.jiji.regions.entities.Region;

/**
 * Finds regions (the region fields of the forms resolve their values through it).
 */
public interface IRegionProvider {

    /**
     * @return the region, or null when the id is unknown
     * @throws Exception when the regions can't be read
     */
    Region getRegion(int id) throws Exception;

    /** The region the user chose last, or null. */
    Region getUserDefaultRegion() throws Exception;
}
