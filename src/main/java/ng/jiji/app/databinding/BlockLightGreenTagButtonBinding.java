/*
 * Binds the block_light_green_tag_button layout, a FrameLayout root holding a MaterialCardView, a
 * LinearLayout, an ImageView and a TextView. inflate builds the view tree, attaches it to the
 * parent only when asked, and gives the root to bind. bind looks up cvDuration, llDuration,
 * ivSelected and tvDuration in that order. The binding is created only if every lookup finds a
 * view; otherwise it throws naming the first missing id.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import ng.jiji.app.R;

public final class BlockLightGreenTagButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cvDuration;

  @NonNull
  public final LinearLayout llDuration;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView tvDuration;

  private BlockLightGreenTagButtonBinding(@NonNull FrameLayout rootView, @NonNull MaterialCardView cvDuration, @NonNull LinearLayout llDuration, @NonNull ImageView ivSelected, @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.cvDuration = cvDuration;
    this.llDuration = llDuration;
    this.ivSelected = ivSelected;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockLightGreenTagButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root with no parent layout params, for the caller to add where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockLightGreenTagButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.block_light_green_tag_button, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails at this addView call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockLightGreenTagButtonBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // The children are searched below rootView, so cvDuration and the views after it are found
      // whether they are direct or nested children.
      id = R.id.cvDuration;
      MaterialCardView cvDuration = ViewBindings.findChildViewById(rootView, id);
      if (cvDuration == null) {
        break missingId;
      }

      id = R.id.llDuration;
      LinearLayout llDuration = ViewBindings.findChildViewById(rootView, id);
      if (llDuration == null) {
        break missingId;
      }

      id = R.id.ivSelected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast. If tvDuration alone is missing, this line is
      // skipped and the error names tvDuration.
      return new BlockLightGreenTagButtonBinding((FrameLayout) rootView, cvDuration, llDuration, ivSelected, tvDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
