/*
 * Binds the item_select_delivery_option layout to typed fields: a FrameLayout root, a
 * ConstraintLayout background, a MaterialCheckBox and four TextViews for name, region name,
 * estimation days and fee. inflate creates the view tree and routes it to bind. bind resolves each
 * child id in a fixed order and builds the instance only when all six are found. The fields are
 * final, so a binding always refers to the one view tree it was built from.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.checkbox.MaterialCheckBox;
import ng.jiji.app.R;

public final class ItemSelectDeliveryOptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clBackground;

  @NonNull
  public final MaterialCheckBox cbOption;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRegionName;

  @NonNull
  public final TextView tvEstimationDays;

  @NonNull
  public final TextView tvFee;

  private ItemSelectDeliveryOptionBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clBackground, @NonNull MaterialCheckBox cbOption, @NonNull TextView tvName, @NonNull TextView tvRegionName, @NonNull TextView tvEstimationDays, @NonNull TextView tvFee) {
    this.rootView = rootView;
    this.clBackground = clBackground;
    this.cbOption = cbOption;
    this.tvName = tvName;
    this.tvRegionName = tvRegionName;
    this.tvEstimationDays = tvEstimationDays;
    this.tvFee = tvFee;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectDeliveryOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectDeliveryOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the new root but is not attached to here.
    // attachToParent true requires a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.item_select_delivery_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectDeliveryOptionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    // Lookups run in declaration order and stop at the first absent view. For example, if tvName
    // is missing, id is left at R.id.tvName, clBackground and cbOption have already been found,
    // and tvRegionName onward are never searched.
    missingId: {
      id = R.id.clBackground;
      ConstraintLayout clBackground = ViewBindings.findChildViewById(rootView, id);
      if (clBackground == null) {
        break missingId;
      }

      id = R.id.cbOption;
      MaterialCheckBox cbOption = ViewBindings.findChildViewById(rootView, id);
      if (cbOption == null) {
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

      // The root is cast to FrameLayout, so binding a view whose root is another type throws
      // ClassCastException rather than the missing-view error.
      return new ItemSelectDeliveryOptionBinding((FrameLayout) rootView, clBackground, cbOption, tvName, tvRegionName, tvEstimationDays, tvFee);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
