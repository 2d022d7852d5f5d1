/*
 * Binds the dialog_get_one_listing layout to typed fields for a close icon, a message TextView and
 * two buttons, bGetOneListing and bSaveAndPostLater. The views come either from inflate, which
 * builds the layout, or from a tree passed directly to bind. In both cases bind finds the four
 * children by id in a fixed order and constructs the binding only if none is missing. The text of
 * tvMessage and the button listeners are not set here.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ng.jiji.app.R;

public final class DialogGetOneListingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final MaterialButton bGetOneListing;

  @NonNull
  public final MaterialButton bSaveAndPostLater;

  private DialogGetOneListingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvMessage, @NonNull MaterialButton bGetOneListing, @NonNull MaterialButton bSaveAndPostLater) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvMessage = tvMessage;
    this.bGetOneListing = bGetOneListing;
    this.bSaveAndPostLater = bSaveAndPostLater;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGetOneListingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGetOneListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets the root get layout params from that container.
    // The explicit addView then does the attaching, which requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_get_one_listing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGetOneListingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.bGetOneListing;
      MaterialButton bGetOneListing = ViewBindings.findChildViewById(rootView, id);
      if (bGetOneListing == null) {
        break missingId;
      }

      id = R.id.bSaveAndPostLater;
      MaterialButton bSaveAndPostLater = ViewBindings.findChildViewById(rootView, id);
      if (bSaveAndPostLater == null) {
        break missingId;
      }

      // All four lookups succeeded; the root is cast to LinearLayout, the type getRoot returns.
      return new DialogGetOneListingBinding((LinearLayout) rootView, ivClose, tvMessage, bGetOneListing, bSaveAndPostLater);
    }
    // Reached only through a break; getResourceName converts the failing id into its full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
