/*
 * Binds the compact selectable item layout, a checkable holder containing a checkable count label
 * and a value title, to typed fields. inflate creates the layout's own root, adds it to the parent
 * only when asked, and then binds that root. bind needs both children before it wraps the root.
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

public final class ViewItemSelectCompactBinding implements ViewBinding {
  @NonNull
  private final CheckableHolderLayout rootView;

  @NonNull
  public final CheckableTextView count;

  @NonNull
  public final TextView valueTitle;

  private ViewItemSelectCompactBinding(@NonNull CheckableHolderLayout rootView,
      @NonNull CheckableTextView count, @NonNull TextView valueTitle) {
    this.rootView = rootView;
    this.count = count;
    this.valueTitle = valueTitle;
  }

  @Override
  @NonNull
  public CheckableHolderLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root is created without parent-derived layout parameters and stays
   * unattached.
   */
  @NonNull
  public static ViewItemSelectCompactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemSelectCompactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so attaching happens only through the addView call
    // below. That call requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_item_select_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemSelectCompactBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      // count is checked before value_title, so count is the one reported when both are missing.
      id = R.id.count;
      CheckableTextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.value_title;
      TextView valueTitle = ViewBindings.findChildViewById(rootView, id);
      if (valueTitle == null) {
        break missingId;
      }

      // Both children have been found by this point. The cast requires the root to be a
      // CheckableHolderLayout.
      return new ViewItemSelectCompactBinding((CheckableHolderLayout) rootView, count, valueTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
