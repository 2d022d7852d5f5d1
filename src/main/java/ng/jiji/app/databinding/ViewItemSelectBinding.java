/*
 * Binds the selectable item layout, a checkable holder containing a checkable label and a count
 * text, to typed fields. Unlike the input bindings, this layout has its own root view. inflate
 * creates it, optionally adds it to a parent, and then binds that root.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;
import ng.jiji.app.views.labels.CheckableTextView;
import ng.jiji.app.views.layouts.CheckableHolderLayout;

public final class ViewItemSelectBinding implements ViewBinding {
  @NonNull
  private final CheckableHolderLayout rootView;

  @NonNull
  public final CheckableTextView checkbox;

  @NonNull
  public final TextView count;

  private ViewItemSelectBinding(@NonNull CheckableHolderLayout rootView,
      @NonNull CheckableTextView checkbox, @NonNull TextView count) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.count = count;
  }

  @Override
  @NonNull
  public CheckableHolderLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root gets no layout parameters from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static ViewItemSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout parameters. Attaching is
    // done separately below, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_item_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemSelectBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      id = R.id.checkbox;
      CheckableTextView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      // The cast runs only after both children are found. It requires the root to be a
      // CheckableHolderLayout, and any other view type throws ClassCastException.
      return new ViewItemSelectBinding((CheckableHolderLayout) rootView, checkbox, count);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
