package ng.jiji.presentations.region;

import android.location.Location;

import ng.jiji.location.LocationUtils;
import ng.jiji.regions.entities.Region;
import ng.jiji.utils.interfaces.IBaseRequestCallback;
import ng.jiji.utils.permissions.IPermissionListener;

/**
 * What the region suggestion dialog asks of its host: permissions, the device location, the region
 * found for it, the region picker, and saving the region the user confirms.
 */
public interface IRegionSuggestionDelegate {

    /** The suggestion is over (confirmed, picked or dismissed). */
    void finishRegionSuggest();

    /** Starts suggesting a region to the user. */
    void suggestUserRegion();

    void findLocationCoordinates(LocationUtils.OnMyLocation listener);

    boolean hasPermission(String permission);

    void requestPermission(String permission, IPermissionListener listener);

    /** The region of the location, through the callback. */
    void findRegion(Location location, IBaseRequestCallback<Region> callback);

    /** Saves the region the user confirmed; showDialogNextTime keeps the suggestion for later. */
    void setUserRegion(Region region, boolean showDialogNextTime);

    void openRegionPicker();
}
