/*
 * Binds the view_filters_toolbar layout, whose views are inflated straight into a given parent
 * that then serves as the binding's root. inflate requires that parent, adds the layout's views to
 * it and binds the parent. filtersPanel and moreFilters are then looked up among the parent's
 * children.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class ViewFiltersToolbarBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever parent or view bind received, not a view
   * created by this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout filtersPanel;

  @NonNull
  public final FrameLayout moreFilters;

  private ViewFiltersToolbarBinding(@NonNull View rootView, @NonNull LinearLayout filtersPanel, @NonNull FrameLayout moreFilters) {
    this.rootView = rootView;
    this.filtersPanel = filtersPanel;
    this.moreFilters = moreFilters;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFiltersToolbarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is refused up front, since the inflated views need a place to go and parent
    // becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent because parent is non-null, so binding parent
    // afterwards finds the new views.
    inflater.inflate(R.layout.view_filters_toolbar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewFiltersToolbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.filtersPanel;
      LinearLayout filtersPanel = ViewBindings.findChildViewById(rootView, id);
      if (filtersPanel == null) {
        break missingId;
      }

      id = R.id.moreFilters;
      FrameLayout moreFilters = ViewBindings.findChildViewById(rootView, id);
      if (moreFilters == null) {
        break missingId;
      }

      return new ViewFiltersToolbarBinding(rootView, filtersPanel, moreFilters);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
