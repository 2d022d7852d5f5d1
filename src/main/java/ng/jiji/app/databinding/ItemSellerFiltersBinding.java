/*
 * Gives typed access to the item_seller_filters layout. Its LinearLayout root holds a category
 * filter row with its label, a Space, a sort filter row with its label, and two image views named
 * for grid and list styles. The layout can be inflated fresh through inflate, or an existing view
 * can be passed to bind. Both paths end in bind, which requires all seven ids to resolve before it
 * constructs the binding.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ng.jiji.app.R;

public final class ItemSellerFiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout vCategoryFilter;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final Space vSpace;

  @NonNull
  public final LinearLayout vSortFilter;

  @NonNull
  public final TextView tvSortFilter;

  @NonNull
  public final ImageView ivStyleGrid;

  @NonNull
  public final ImageView ivStyleList;

  private ItemSellerFiltersBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout vCategoryFilter, @NonNull TextView tvCategory, @NonNull Space vSpace, @NonNull LinearLayout vSortFilter, @NonNull TextView tvSortFilter, @NonNull ImageView ivStyleGrid, @NonNull ImageView ivStyleList) {
    this.rootView = rootView;
    this.vCategoryFilter = vCategoryFilter;
    this.tvCategory = tvCategory;
    this.vSpace = vSpace;
    this.vSortFilter = vSortFilter;
    this.tvSortFilter = tvSortFilter;
    this.ivStyleGrid = ivStyleGrid;
    this.ivStyleList = ivStyleList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSellerFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSellerFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to shape layout params at this step. addView below runs just when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_seller_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSellerFiltersBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    // With seven required views, a layout lacking only ivStyleList passes six checks and breaks at
    // the last one, so the error names ivStyleList. The six views already found are discarded.
    missingId: {
      id = R.id.vCategoryFilter;
      LinearLayout vCategoryFilter = ViewBindings.findChildViewById(rootView, id);
      if (vCategoryFilter == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.vSpace;
      // The Space is matched by id like any other view, and its absence is just as fatal as a
      // missing text or image view.
      Space vSpace = ViewBindings.findChildViewById(rootView, id);
      if (vSpace == null) {
        break missingId;
      }

      id = R.id.vSortFilter;
      LinearLayout vSortFilter = ViewBindings.findChildViewById(rootView, id);
      if (vSortFilter == null) {
        break missingId;
      }

      id = R.id.tvSortFilter;
      TextView tvSortFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvSortFilter == null) {
        break missingId;
      }

      id = R.id.ivStyleGrid;
      ImageView ivStyleGrid = ViewBindings.findChildViewById(rootView, id);
      if (ivStyleGrid == null) {
        break missingId;
      }

      id = R.id.ivStyleList;
      ImageView ivStyleList = ViewBindings.findChildViewById(rootView, id);
      if (ivStyleList == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException at this
      // cast.
      return new ItemSellerFiltersBinding((LinearLayout) rootView, vCategoryFilter, tvCategory, vSpace, vSortFilter, tvSortFilter, ivStyleGrid, ivStyleList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
