/*
 * Binds the item_my_ads_filters layout, a HorizontalScrollView root with four MaterialButtons,
 * bCategory, bSort, bPromotions and bDiscounts. The inflate overloads build the tree and always
 * finish in bind. bind locates each button by id in that order and returns a binding only when all
 * four exist. Otherwise it throws a NullPointerException with the first missing resource name.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ng.jiji.app.R;

public final class ItemMyAdsFiltersBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final MaterialButton bCategory;

  @NonNull
  public final MaterialButton bSort;

  @NonNull
  public final MaterialButton bPromotions;

  @NonNull
  public final MaterialButton bDiscounts;

  private ItemMyAdsFiltersBinding(@NonNull HorizontalScrollView rootView, @NonNull MaterialButton bCategory, @NonNull MaterialButton bSort, @NonNull MaterialButton bPromotions, @NonNull MaterialButton bDiscounts) {
    this.rootView = rootView;
    this.bCategory = bCategory;
    this.bSort = bSort;
    this.bPromotions = bPromotions;
    this.bDiscounts = bDiscounts;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyAdsFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyAdsFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so adding the view is left to the explicit call, which
    // needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.item_my_ads_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyAdsFiltersBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // Lookup order is category, sort, promotions, discounts; that order decides which id is
      // reported when several are missing.
      id = R.id.bCategory;
      MaterialButton bCategory = ViewBindings.findChildViewById(rootView, id);
      if (bCategory == null) {
        break missingId;
      }

      id = R.id.bSort;
      MaterialButton bSort = ViewBindings.findChildViewById(rootView, id);
      if (bSort == null) {
        break missingId;
      }

      id = R.id.bPromotions;
      MaterialButton bPromotions = ViewBindings.findChildViewById(rootView, id);
      if (bPromotions == null) {
        break missingId;
      }

      // Reached only when the first three buttons exist, so a break here always names bDiscounts.
      id = R.id.bDiscounts;
      MaterialButton bDiscounts = ViewBindings.findChildViewById(rootView, id);
      if (bDiscounts == null) {
        break missingId;
      }

      // The root must be a HorizontalScrollView; any other root type fails this cast even though
      // the buttons were found.
      return new ItemMyAdsFiltersBinding((HorizontalScrollView) rootView, bCategory, bSort, bPromotions, bDiscounts);
    }
    // For example, a missing sort button yields a message ending in "ng.jiji.app:id/bSort".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
