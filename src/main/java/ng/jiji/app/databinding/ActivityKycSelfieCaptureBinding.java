/*
 * Holds the selfie capture screen's views, found by id once so that callers use fields instead of
 * repeated lookups. inflate builds the layout, adds it to a parent only when asked, and hands the
 * root to bind. bind checks the five views in order and throws a NullPointerException naming the
 * first one it cannot find.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melvadex.libsmileid.core.SelfieCaptureView;
import ng.jiji.app.R;

public final class ActivityKycSelfieCaptureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The camera preview must be a SelfieCaptureView in the layout. A view of another type under
   * this id fails with ClassCastException at the assignment in bind, not through the null check.
   */
  @NonNull
  public final SelfieCaptureView vCameraPreview;

  @NonNull
  public final Toolbar tlHeader;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final Button bTakeSelfie;

  private ActivityKycSelfieCaptureBinding(@NonNull FrameLayout rootView, @NonNull SelfieCaptureView vCameraPreview, @NonNull Toolbar tlHeader, @NonNull TextView tvPrompt, @NonNull TextView tvTips, @NonNull Button bTakeSelfie) {
    this.rootView = rootView;
    this.vCameraPreview = vCameraPreview;
    this.tlHeader = tlHeader;
    this.tvPrompt = tvPrompt;
    this.tvTips = tvTips;
    this.bTakeSelfie = bTakeSelfie;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKycSelfieCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back unattached, and the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKycSelfieCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false and added by hand, so attachToParent set to true requires a non-null
    // parent and adds the view exactly once.
    View root = inflater.inflate(R.layout.activity_kyc_selfie_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKycSelfieCaptureBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // Each lookup first sets id, so a break leaves id naming the view that was not found.
      id = R.id.vCameraPreview;
      SelfieCaptureView vCameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (vCameraPreview == null) {
        break missingId;
      }

      id = R.id.tlHeader;
      Toolbar tlHeader = ViewBindings.findChildViewById(rootView, id);
      if (tlHeader == null) {
        break missingId;
      }

      id = R.id.tvPrompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.bTakeSelfie;
      Button bTakeSelfie = ViewBindings.findChildViewById(rootView, id);
      if (bTakeSelfie == null) {
        break missingId;
      }

      // Reached only when all five views exist, and the root cast expects a FrameLayout.
      return new ActivityKycSelfieCaptureBinding((FrameLayout) rootView, vCameraPreview, tlHeader, tvPrompt, tvTips, bTakeSelfie);
    }
    // Turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
