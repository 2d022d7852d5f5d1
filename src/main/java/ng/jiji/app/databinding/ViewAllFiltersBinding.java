/*
 * Gives typed access to the view_all_filters layout: its LinearLayout root, also exposed as
 * llAllFilters, and the vFiltersActive view. inflate builds the tree and hands it to bind. bind
 * checks the one child id and throws, naming it, when that view is absent.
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

import ng.jiji.app.R;

public final class ViewAllFiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAllFilters;

  @NonNull
  public final View vFiltersActive;

  private ViewAllFiltersBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llAllFilters, @NonNull View vFiltersActive) {
    this.rootView = rootView;
    this.llAllFilters = llAllFilters;
    this.vFiltersActive = vFiltersActive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAllFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAllFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. The root joins parent through addView when
    // attachToParent is true, which fails if parent is null.
    View root = inflater.inflate(R.layout.view_all_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAllFiltersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // No lookup for the filters layout, because it is the root cast to LinearLayout. It and
      // getRoot() are the same object, and a root of another type throws ClassCastException.
      LinearLayout llAllFilters = (LinearLayout) rootView;

      id = R.id.vFiltersActive;
      // vFiltersActive is kept as a plain View, so any view type with this id is accepted.
      View vFiltersActive = ViewBindings.findChildViewById(rootView, id);
      if (vFiltersActive == null) {
        break missingId;
      }

      return new ViewAllFiltersBinding((LinearLayout) rootView, llAllFilters, vFiltersActive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
