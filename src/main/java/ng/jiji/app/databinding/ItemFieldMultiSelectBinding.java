/*
 * Binds the item_field_multi_select layout, whose only view is a SelectButtonView root. bind does
 * no id lookups: it checks the root for null and casts it, so vSelect and getRoot return the same
 * view.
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

public final class ItemFieldMultiSelectBinding implements ViewBinding {
  @NonNull
  private final SelectButtonView rootView;

  @NonNull
  public final SelectButtonView vSelect;

  private ItemFieldMultiSelectBinding(@NonNull SelectButtonView rootView,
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
  public static ItemFieldMultiSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFieldMultiSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching, when requested, is done by the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_field_multi_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFieldMultiSelectBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id message. A null root fails here with a
    // NullPointerException naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a SelectButtonView.
    SelectButtonView vSelect = (SelectButtonView) rootView;

    return new ItemFieldMultiSelectBinding((SelectButtonView) rootView, vSelect);
  }
}
