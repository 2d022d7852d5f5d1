package ng.jiji.location;

import android.content.Context;
import android.location.Location;

import io.nlopez.smartlocation.SmartLocation;

/**
 * One-off lookups of the device location.
 */
public final class LocationUtils {

    private LocationUtils() {
    }

    public interface OnMyLocation {
        /** The location found, or null when there is none. */
        void onLocation(Location location);
    }

    /**
     * Asks the location providers for one fix and hands it to the listener (null when the lookup
     * fails, e.g. without the location permission).
     */
    public static void findMyLocation(Context context, OnMyLocation listener) {
        try {
            SmartLocation.with(context)
                    .location()
                    .oneFix()
                    .start(listener::onLocation);
        } catch (Exception e) {
            listener.onLocation(null);
        }
    }
}
