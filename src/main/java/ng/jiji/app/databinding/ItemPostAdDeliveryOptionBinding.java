/*
 * Gives direct access to the two text views of the item_post_ad_delivery_option layout, one for a
 * region name and one for a fee, under a LinearLayout root. Either inflate overload feeds its new
 * root into bind, which resolves both views and fails with the resource name of the missing id if
 * either is absent.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ng.jiji.app.R;

public final class ItemPostAdDeliveryOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRegionName;

  @NonNull
  public final TextView tvFee;

  private ItemPostAdDeliveryOptionBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRegionName, @NonNull TextView tvFee) {
    this.rootView = rootView;
    this.tvRegionName = tvRegionName;
    this.tvFee = tvFee;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostAdDeliveryOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout params; callers that need those use the
    // three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostAdDeliveryOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false keeps the returned view as the item root, which
    // bind requires.
    View root = inflater.inflate(R.layout.item_post_ad_delivery_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostAdDeliveryOptionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.tvRegionName;
      TextView tvRegionName = ViewBindings.findChildViewById(rootView, id);
      if (tvRegionName == null) {
        break missingId;
      }

      // Checked second, so a layout missing both views reports only tvRegionName.
      id = R.id.tvFee;
      TextView tvFee = ViewBindings.findChildViewById(rootView, id);
      if (tvFee == null) {
        break missingId;
      }

      return new ItemPostAdDeliveryOptionBinding((LinearLayout) rootView, tvRegionName, tvFee);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
