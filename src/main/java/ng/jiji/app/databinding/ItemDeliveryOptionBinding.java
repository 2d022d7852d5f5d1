/*
 * Holds the views of one delivery option from item_delivery_option: a LinearLayout root with an
 * inner background layout and texts for name, region, fee and estimated days. bind looks up the
 * five children in the order clBackground, tvEstimationDays, tvFee, tvName, tvRegionName, and
 * builds the holder only when all are found. The first missing one stops the search and is named
 * in a NullPointerException.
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

public final class ItemDeliveryOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id inside the root, so it is a different view from rootView.
   */
  @NonNull
  public final LinearLayout clBackground;

  @NonNull
  public final TextView tvEstimationDays;

  @NonNull
  public final TextView tvFee;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRegionName;

  /**
   * Called only from bind once all five children have been found.
   */
  private ItemDeliveryOptionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clBackground, @NonNull TextView tvEstimationDays, @NonNull TextView tvFee, @NonNull TextView tvName, @NonNull TextView tvRegionName) {
    this.rootView = rootView;
    this.clBackground = clBackground;
    this.tvEstimationDays = tvEstimationDays;
    this.tvFee = tvFee;
    this.tvName = tvName;
    this.tvRegionName = tvRegionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeliveryOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeliveryOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent just for layout params; attaching is done by addView below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_delivery_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeliveryOptionBinding bind(@NonNull View rootView) {
    // id follows the lookup order; for example, a layout without tvFee fails after two successful
    // lookups with id set to R.id.tvFee.
    int id;
    missingId: {
      id = R.id.clBackground;
      LinearLayout clBackground = ViewBindings.findChildViewById(rootView, id);
      if (clBackground == null) {
        break missingId;
      }

      id = R.id.tvEstimationDays;
      TextView tvEstimationDays = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimationDays == null) {
        break missingId;
      }

      id = R.id.tvFee;
      TextView tvFee = ViewBindings.findChildViewById(rootView, id);
      if (tvFee == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRegionName;
      TextView tvRegionName = ViewBindings.findChildViewById(rootView, id);
      if (tvRegionName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemDeliveryOptionBinding((LinearLayout) rootView, clBackground, tvEstimationDays, tvFee, tvName, tvRegionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
