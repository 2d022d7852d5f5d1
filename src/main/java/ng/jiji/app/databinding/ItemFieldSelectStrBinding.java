/*
 * Holds a layout whose only view of interest is its SelectButtonView root. Bind rejects null,
 * casts the root, and stores the same instance both as the root and as vSelect.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ng.jiji.app.R;
import ng.jiji.app.ui.view.SelectButtonView;

public final class ItemFieldSelectStrBinding implements ViewBinding {
  @NonNull
  private final SelectButtonView rootView;

  @NonNull
  public final SelectButtonView vSelect;

  private ItemFieldSelectStrBinding(@NonNull SelectButtonView rootView,
      @NonNull SelectButtonView vSelect) {
    this.rootView = rootView;
    this.vSelect = vSelect;
  }

  @Override
  @NonNull
  public SelectButtonView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFieldSelectStrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFieldSelectStrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout's own root; with attachToParent true the parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_field_select_str, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFieldSelectStrBinding bind(@NonNull View rootView) {
    // Guards against a null root, which the cast alone would not reject.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting the root rather than searching by id means a wrong root class throws
    // ClassCastException instead of the missing-view error.
    SelectButtonView vSelect = (SelectButtonView) rootView;

    return new ItemFieldSelectStrBinding((SelectButtonView) rootView, vSelect);
  }
}
