/*
 * Wraps fragment_kyc_capture_id_photo, a LinearLayout holding a hint TextView, an ImageView and
 * two Buttons, as typed final fields. The inflate overloads build the tree and delegate to bind.
 * bind checks all four ids before constructing, so any binding it returns has every field set.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ng.jiji.app.R;

public final class FragmentKycCaptureIdPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final Button bTakePhoto;

  @NonNull
  public final Button bUsePhoto;

  private FragmentKycCaptureIdPhotoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHint, @NonNull ImageView ivPhoto, @NonNull Button bTakePhoto, @NonNull Button bUsePhoto) {
    this.rootView = rootView;
    this.tvHint = tvHint;
    this.ivPhoto = ivPhoto;
    this.bTakePhoto = bTakePhoto;
    this.bUsePhoto = bUsePhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKycCaptureIdPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root gets no container layout params and stays detached until
    // the caller adds getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKycCaptureIdPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the return value for bind. Attaching happens
    // afterwards, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_kyc_capture_id_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKycCaptureIdPhotoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // Lookups run in field order: if tvHint is found but ivPhoto is not, the exception names
      // ivPhoto and neither button is searched.
      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.bTakePhoto;
      Button bTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (bTakePhoto == null) {
        break missingId;
      }

      id = R.id.bUsePhoto;
      Button bUsePhoto = ViewBindings.findChildViewById(rootView, id);
      if (bUsePhoto == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentKycCaptureIdPhotoBinding((LinearLayout) rootView, tvHint, ivPhoto, bTakePhoto, bUsePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
