/*
 * Binds a filter bar whose LinearLayout root holds an order button, a promotion button and a chip
 * group. bind finds these three children in order and throws on the first one that is absent. The
 * inflate methods build the view tree and then call bind, so the fields are ready as soon as an
 * instance exists.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import ng.jiji.app.R;

public final class ItemProSalesFiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bOrder;

  @NonNull
  public final MaterialButton bPromotion;

  /**
   * Typed as ChipGroup, so bind fails with a ClassCastException if the view with this id is of
   * another class.
   */
  @NonNull
  public final ChipGroup cgPerformance;

  private ItemProSalesFiltersBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bOrder, @NonNull MaterialButton bPromotion, @NonNull ChipGroup cgPerformance) {
    this.rootView = rootView;
    this.bOrder = bOrder;
    this.bPromotion = bPromotion;
    this.cgPerformance = cgPerformance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProSalesFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProSalesFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is always the filter bar root, which is what
    // bind expects.
    View root = inflater.inflate(R.layout.item_pro_sales_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProSalesFiltersBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    // The label lets any failed lookup jump straight to the error code below and skip the
    // constructor; for example, a layout lacking bPromotion stops here with id set to
    // R.id.bPromotion.
    missingId: {
      id = R.id.bOrder;
      MaterialButton bOrder = ViewBindings.findChildViewById(rootView, id);
      if (bOrder == null) {
        break missingId;
      }

      id = R.id.bPromotion;
      MaterialButton bPromotion = ViewBindings.findChildViewById(rootView, id);
      if (bPromotion == null) {
        break missingId;
      }

      id = R.id.cgPerformance;
      ChipGroup cgPerformance = ViewBindings.findChildViewById(rootView, id);
      if (cgPerformance == null) {
        break missingId;
      }

      return new ItemProSalesFiltersBinding((LinearLayout) rootView, bOrder, bPromotion, cgPerformance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
