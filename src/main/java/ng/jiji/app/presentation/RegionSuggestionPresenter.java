/*
 * Looks up a region for the device's location and hands the result to a view that shows a
 * region-suggestion dialog. The chain runs suggestUserRegion, then findLocationCoordinates, then
 * findRegion, and the dialog opens only when a region resolves; without the location permission,
 * the dialog opens at once with no suggestion. The view is held weakly, and every call back to it
 * goes through withView, which drops the call once the view is gone or finishing. Each stage also
 * logs a RegionAutoLookup analytics event.
 */
package ng.jiji.app.presentation;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.util.Locale;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.config.Prefs;
import ng.jiji.location.LocationUtils;
import ng.jiji.presentations.region.IRegionSuggestionDelegate;
import ng.jiji.regions.entities.Region;
import ng.jiji.utils.interfaces.BaseResponse;
import ng.jiji.utils.interfaces.IBaseRequestCallback;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.permissions.IPermissionListener;
import ng.jiji.app.views.fields.SafeView;

public class RegionSuggestionPresenter implements IRegionSuggestionDelegate {

    private final Context appContext;
    /**
     * Held weakly so that an in-flight location or API callback does not keep a closed screen
     * alive.
     */
    private final WeakReference<IRegionSuggestionView> viewRef;


    public RegionSuggestionPresenter(Context appContext, IRegionSuggestionView view) {
        this.appContext = appContext;
        this.viewRef = new WeakReference<>(view);
    }


    @Override
    public void finishRegionSuggest() {
        // Turns hints back on through the app-wide hints prefs once the suggestion flow ends.
        JijiApp.app().getHintsPrefs().enableHints(true);
    }

    @Override
    public void suggestUserRegion() {
        // With the permission granted, nothing is shown if the location comes back null or the
        // lookup fails, so the user sees no dialog in those cases.
        if (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {

            findLocationCoordinates(location -> {
                if (location != null) {
                    findRegion(location, response -> {
                        if (response.isSuccess()) {
                            withView(view -> view.showRegionSuggestDialog(this, response.getResult()));
                        }
                    });
                }
            });

        } else {
            // A null region asks the view to open the dialog without a suggestion.
            withView(view -> view.showRegionSuggestDialog(this, null));
        }

    }


    /* ------------------------ region finding ------------------------ */

    @Override
    public void findLocationCoordinates(LocationUtils.OnMyLocation listener) {
        JijiApp.app().getEventsManager().log(new Event.RegionAutoLookup(
                "got_permissions", "1"));
        // Logged before the lookup starts, so the event is recorded even if no location is found.
        LocationUtils.findMyLocation(appContext, listener);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Checks the fine-location permission against the application context.
        return (ContextCompat.checkSelfPermission(appContext,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void requestPermission(
            final String permission,
            IPermissionListener listener
    ) {
        withView(view -> view.requestPermission(permission, listener));
    }

    @Override
    public void findRegion(Location location, IBaseRequestCallback<Region> callback) {
        JijiApp.app().getEventsManager().log(new Event.RegionAutoLookup(
                "found_location", String.format(Locale.US,
                "%.6f,%.6f", location.getLatitude(), location.getLongitude()))
        );
        // The API callback runs inside withView, so the caller's callback fires only while the
        // view is still alive and not finishing.
        JijiApp.app().getApi().findRegion(
                location.getLatitude(), location.getLongitude(),
                (object, status) -> withView(view -> {
                    if (status == Status.S_OK && object != null
                            && JSON.optString(object, "status", "err").equals("ok")) {
                        // Success needs an S_OK status, a non-null body and "status" equal to
                        // "ok"; a missing "region_id" reads as 0.
                        final int regionId = object.optInt("region_id", 0);
                        if (regionId >= 0) {
                            try {
                                // A lookup that throws is printed and falls through to the
                                // not-found result below.
                                final Region region = JijiApp.app().getRegionsProvider().getRegion(regionId);
                                if (region != null) {
                                    JijiApp.app().getEventsManager().log(new Event.RegionAutoLookup("found_region", region.name));
                                    callback.onResult(new BaseResponse<>(region, Status.S_OK));
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // A transport-level OK with no usable region becomes S_NOT_FOUND, and any
                    // other status is passed on unchanged, so callers can tell "no region" from a
                    // network error.
                    callback.onResult(new BaseResponse<>(null,
                            status == Status.S_OK ? Status.S_NOT_FOUND : status
                    ));
                })
        );
    }

    @Override
    public void setUserRegion(Region region, boolean showDialogNextTime) {
        // Persists only the region's id, together with whether the dialog should appear next time.
        Prefs.setUserRegion(appContext, region.id, showDialogNextTime);
    }

    @Override
    public void openRegionPicker() {
        // Logged after the picker request, whether or not the view was still there to show it.
        withView(IRegionSuggestionView::showRegionPicker);
        JijiApp.app().getEventsManager().log(new Event.RegionAutoLookup(
                "manual_pick", "1")
        );
    }

    /**
     * Returns false and skips the action when the view has been collected or is finishing; the
     * callers here ignore the result.
     */
    private boolean withView(SafeView.IViewTask<IRegionSuggestionView> action) {
        IRegionSuggestionView view = viewRef.get();
        if (view == null || view.isFinishing())
            return false;

        action.run(view);
        return true;
    }


    /**
     * The screen contract this presenter drives; isFinishing gates every other call.
     */
    public interface IRegionSuggestionView {

        boolean isFinishing();

        void requestPermission(@NonNull String permission, @Nullable IPermissionListener listener);

        void showRegionPicker();

        void showRegionSuggestDialog(
                IRegionSuggestionDelegate delegate,
                @Nullable Region suggestedRegion
        );

    }

}
