/*
 * Wraps fragment_kyc_selfie_review, a LinearLayout holding an ImageView in tvPreview and two
 * Buttons, bUsePhoto and bRedoPhoto. inflate builds the tree and delegates to bind. bind checks
 * the three ids in field order and constructs the holder only when every one is found. The fields
 * are final and non-null from then on.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ng.jiji.app.R;

public final class FragmentKycSelfieReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds an ImageView, not a TextView, so only ImageView methods apply to it.
   */
  @NonNull
  public final ImageView tvPreview;

  @NonNull
  public final Button bUsePhoto;

  @NonNull
  public final Button bRedoPhoto;

  private FragmentKycSelfieReviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView tvPreview, @NonNull Button bUsePhoto, @NonNull Button bRedoPhoto) {
    this.rootView = rootView;
    this.tvPreview = tvPreview;
    this.bUsePhoto = bUsePhoto;
    this.bRedoPhoto = bRedoPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKycSelfieReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKycSelfieReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, which bind requires. Attaching is
    // done next and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_kyc_selfie_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKycSelfieReviewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.tvPreview;
      ImageView tvPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvPreview == null) {
        break missingId;
      }

      id = R.id.bUsePhoto;
      Button bUsePhoto = ViewBindings.findChildViewById(rootView, id);
      if (bUsePhoto == null) {
        break missingId;
      }

      // Reached only after tvPreview and bUsePhoto were found; a layout missing only bRedoPhoto
      // fails here with its name.
      id = R.id.bRedoPhoto;
      Button bRedoPhoto = ViewBindings.findChildViewById(rootView, id);
      if (bRedoPhoto == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout.
      return new FragmentKycSelfieReviewBinding((LinearLayout) rootView, tvPreview, bUsePhoto, bRedoPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
