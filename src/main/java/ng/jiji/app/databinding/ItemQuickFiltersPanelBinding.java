/*
 * Binds a panel layout whose FrameLayout root holds five LinearLayout children looked up by id.
 * bind checks the five in a fixed order and returns the object only if all exist. inflate builds
 * the tree and passes its root to bind, so either entry point yields the same checked set of
 * references.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class ItemQuickFiltersPanelBinding implements ViewBinding {
  /**
   * The root is a FrameLayout, unlike the LinearLayout children it contains.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout filtersPanel;

  @NonNull
  public final LinearLayout filtersPanelSecond;

  /**
   * Looked up by R.id.fitlerPanelThird, spelt exactly as the field is.
   */
  @NonNull
  public final LinearLayout fitlerPanelThird;

  @NonNull
  public final LinearLayout fixedFiltersPanel;

  @NonNull
  public final LinearLayout vContainer;

  private ItemQuickFiltersPanelBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout filtersPanel, @NonNull LinearLayout filtersPanelSecond, @NonNull LinearLayout fitlerPanelThird, @NonNull LinearLayout fixedFiltersPanel, @NonNull LinearLayout vContainer) {
    this.rootView = rootView;
    this.filtersPanel = filtersPanel;
    this.filtersPanelSecond = filtersPanelSecond;
    this.fitlerPanelThird = fitlerPanelThird;
    this.fixedFiltersPanel = fixedFiltersPanel;
    this.vContainer = vContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuickFiltersPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuickFiltersPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the FrameLayout as the return value; a given parent only supplies
    // its layout params.
    View root = inflater.inflate(R.layout.item_quick_filters_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuickFiltersPanelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.filtersPanel;
      LinearLayout filtersPanel = ViewBindings.findChildViewById(rootView, id);
      if (filtersPanel == null) {
        break missingId;
      }

      id = R.id.filtersPanelSecond;
      LinearLayout filtersPanelSecond = ViewBindings.findChildViewById(rootView, id);
      if (filtersPanelSecond == null) {
        break missingId;
      }

      // Third of five lookups; if it fails, id is R.id.fitlerPanelThird, and fixedFiltersPanel and
      // vContainer are never searched.
      id = R.id.fitlerPanelThird;
      LinearLayout fitlerPanelThird = ViewBindings.findChildViewById(rootView, id);
      if (fitlerPanelThird == null) {
        break missingId;
      }

      id = R.id.fixedFiltersPanel;
      LinearLayout fixedFiltersPanel = ViewBindings.findChildViewById(rootView, id);
      if (fixedFiltersPanel == null) {
        break missingId;
      }

      id = R.id.vContainer;
      LinearLayout vContainer = ViewBindings.findChildViewById(rootView, id);
      if (vContainer == null) {
        break missingId;
      }

      // Reached only when all five views were found; a root that is not a FrameLayout still fails
      // this cast.
      return new ItemQuickFiltersPanelBinding((FrameLayout) rootView, filtersPanel, filtersPanelSecond, fitlerPanelThird, fixedFiltersPanel, vContainer);
    }
    // Builds the message from the resource name of the id that was current at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
