/*
 * Binds the item_internal_filters layout. Its LinearLayout root holds a TextView, filterName, and
 * a separate LinearLayout, internalFilters, both found by id. inflate always builds the tree and
 * delegates to bind, which checks the two children in order. The first child that is absent is
 * reported in a NullPointerException.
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

public final class ItemInternalFiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView filterName;

  @NonNull
  public final LinearLayout internalFilters;

  private ItemInternalFiltersBinding(@NonNull LinearLayout rootView, @NonNull TextView filterName, @NonNull LinearLayout internalFilters) {
    this.rootView = rootView;
    this.filterName = filterName;
    this.internalFilters = internalFilters;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInternalFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInternalFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached; the flag decides whether addView runs, and parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.item_internal_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInternalFiltersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // filterName is checked first, so when both children are absent only its id appears in the
      // message.
      id = R.id.filterName;
      TextView filterName = ViewBindings.findChildViewById(rootView, id);
      if (filterName == null) {
        break missingId;
      }

      // internalFilters is a nested LinearLayout found by id, not the root, even though both share
      // the same type.
      id = R.id.internalFilters;
      LinearLayout internalFilters = ViewBindings.findChildViewById(rootView, id);
      if (internalFilters == null) {
        break missingId;
      }

      // Both children are in hand here, so the remaining way this step fails is a root of the
      // wrong type.
      return new ItemInternalFiltersBinding((LinearLayout) rootView, filterName, internalFilters);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
