/*
 * Holds a layout whose root is itself a SelectButtonView. Bind checks it for null and casts it,
 * and vSelect and getRoot return the same view.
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

public final class ItemFieldSelectBinding implements ViewBinding {
  @NonNull
  private final SelectButtonView rootView;

  @NonNull
  public final SelectButtonView vSelect;

  private ItemFieldSelectBinding(@NonNull SelectButtonView rootView,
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
  public static ItemFieldSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFieldSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; attaching to the parent is a separate step that needs a non-null
    // parent when the flag is true.
    View root = inflater.inflate(R.layout.item_field_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFieldSelectBinding bind(@NonNull View rootView) {
    // The cast below would let null through, so this explicit check is the only guard against a
    // null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // vSelect is the root cast to SelectButtonView, not a child lookup; a root of another class
    // throws ClassCastException.
    SelectButtonView vSelect = (SelectButtonView) rootView;

    return new ItemFieldSelectBinding((SelectButtonView) rootView, vSelect);
  }
}
