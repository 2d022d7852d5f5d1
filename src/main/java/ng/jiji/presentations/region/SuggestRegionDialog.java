/*
 * Offers the user a region in a full-screen dialog. If a region is known, set through setRegion or
 * found by lookup, the positive button confirms it. If not, that button looks the region up. The
 * lookup asks the delegate for location permission when it is missing, then for coordinates, then
 * for the region matching them, and shows the result in place as a confirmation prompt. The
 * loading flag stops lookups from overlapping, and isSilentLookup chooses between logging failures
 * and showing toasts. Every dismissal notifies the delegate through finishRegionSuggest.
 */
package ng.jiji.presentations.region;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import ng.jiji.presentations.R;
import ng.jiji.regions.entities.Region;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.permissions.IPermissionListener;

public class SuggestRegionDialog extends Dialog implements IPermissionListener,
        View.OnClickListener, DialogInterface.OnDismissListener {

    /**
     * Fine location permission is checked and requested before a lookup.
     */
    private final static String PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION;

    private final IRegionSuggestionDelegate delegate;
    /**
     * loading stays true from the start of a lookup until the coordinates turn out missing or the
     * region response arrives. When isSilentLookup is set, failures are logged instead of toasted.
     */
    private boolean loading = false, isSilentLookup = false;

    private TextView title, text;
    private TextView mainButton, secondaryButton;

    /**
     * While this is non-null, the positive button confirms the region instead of starting a
     * lookup.
     */
    private Region region;

    public SuggestRegionDialog(Context context, IRegionSuggestionDelegate delegate) {
        super(context);

        this.delegate = delegate;
    }

    @Override
    protected void onStart() {
        // The window is widened to full screen on each start.
        super.onStart();

        // forcing fullscreen sizes
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(window.getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            Window window = getWindow();
            if (window != null) {
                window.setFlags(
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                );
                window.setFlags(0, WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                window.setBackgroundDrawableResource(R.drawable.green_dialog_bg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An outside touch cancels, which dismisses and so reaches finishRegionSuggest.
        setCanceledOnTouchOutside(true);
        setOnDismissListener(this);

        View root = getLayoutInflater().inflate(R.layout.region_helper_dialog, null, /*attach*/false);

        mainButton = root.findViewById(R.id.positive_button);
        mainButton.setOnClickListener(this);

        secondaryButton = root.findViewById(R.id.negative_button);
        secondaryButton.setOnClickListener(this);

        title = root.findViewById(R.id.title);
        text = root.findViewById(R.id.text);

        if (region != null) {
            // region may already be known before the dialog is created
            displayUserRegionConfirmation(region);
        }

        root.findViewById(R.id.close).setOnClickListener(this);

        setContentView(root);
    }

    //<editor-fold desc="Click handling">
    @Override
    public void onClick(View view) {
        int buttonId = view.getId();
        if (buttonId == R.id.positive_button) {
            if (region != null) {
                // Confirming a known region saves it through the delegate.
                delegate.setUserRegion(region, true);
                // region set in app settings, closing here
                dismiss();
            } else {
                if (!delegate.hasPermission(PERMISSION)) {
                    // The grant or refusal arrives in onRequestPermissionResult.
                    delegate.requestPermission(PERMISSION, this);
                } else {
                    isSilentLookup = false;
                    findMyCoordinates();
                }
            }
        } else if (buttonId == R.id.negative_button) {
            delegate.openRegionPicker();
            dismiss();
        } else {
            dismiss();
        }
    }

    private void findMyCoordinates() {
        // A second tap while a lookup is running is ignored.
        if (loading) return;
        loading = true;

        delegate.findLocationCoordinates((location) -> {
            // View.post moves the result handling onto the UI thread before any view or toast is
            // touched.
            title.post(() -> {
                if (location != null) {
                    // loading stays true until the region response arrives.
                    findMyRegion(location);
                } else {
                    loading = false;
                    if (!isSilentLookup) {
                        Toast.makeText(getContext(), R.string.no_coordinates_error, Toast.LENGTH_LONG).show();
                    } else {
                        Log.e("location", "Unknown location");
                    }
                }
            });
        });
    }

    private void findMyRegion(Location myLocation) {
        delegate.findRegion(myLocation, (response) -> {
            // loading is cleared before branching, so a failed lookup can be retried.
            loading = false;
            if (response.isSuccess()) {
                displayUserRegionConfirmation(response.getResult());
            } else {
                if (!isSilentLookup) {
                    // S_ERROR shows a short connection message; any other failure says no region
                    // matches the location.
                    if (response.getStatus() == Status.S_ERROR) {
                        Toast.makeText(getContext(), R.string.no_connection_msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), R.string.no_region_for_location_error, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Log.e("location", "Unknown location");
                }
            }
        });
    }
    //</editor-fold>

    public void setRegion(Region region) {
        // The region is only stored. onCreate displays it, so a call after creation changes what
        // the button confirms but not the shown text.
        this.region = region;
    }

    private void displayUserRegionConfirmation(Region region) {
        // Storing the region makes the next positive tap confirm it. The title and button texts
        // need onCreate to have run.
        this.region = region;

        title.setText(title.getResources().getString(R.string.are_you_in_region_tmpl, region.name));
        mainButton.setText(mainButton.getResources().getString(R.string.yes_in_region_tmpl, region.name));
        secondaryButton.setText(R.string.change_location);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, whether from a button, close or cancel.
        delegate.finishRegionSuggest();
    }

    //<editor-fold desc="IPermissionListener">
    @Override
    public void onRequestPermissionResult(int requestCode, boolean granted) {
        // The request code is not checked; a grant starts the lookup straight away.
        if (granted) {
            findMyCoordinates();
        } else {
            Toast.makeText(getContext(), "Action is cancelled! Please provide access to your location", Toast.LENGTH_LONG).show();
        }
    }
    //</editor-fold>
}
