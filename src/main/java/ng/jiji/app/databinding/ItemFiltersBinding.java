/*
 * Binds the item_filters layout, whose root is itself a SelectButtonView. bind does no child
 * lookup: it checks for a null root, casts it, and stores the same object as both rootView and
 * vSelect.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ng.jiji.app.ui.view.SelectButtonView;

import ng.jiji.app.R;

public final class ItemFiltersBinding implements ViewBinding {
  @NonNull
  private final SelectButtonView rootView;

  @NonNull
  public final SelectButtonView vSelect;

  private ItemFiltersBinding(@NonNull SelectButtonView rootView, @NonNull SelectButtonView vSelect) {
    this.rootView = rootView;
    this.vSelect = vSelect;
  }

  @Override
  @NonNull
  public SelectButtonView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is added to it in the next step if
    // requested.
    View root = inflater.inflate(R.layout.item_filters, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFiltersBinding bind(@NonNull View rootView) {
    // There are no child ids to report, so a null root is reported here under the name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // vSelect is the root itself, so a root of another view type throws ClassCastException here.
    SelectButtonView vSelect = (SelectButtonView) rootView;

    return new ItemFiltersBinding((SelectButtonView) rootView, vSelect);
  }
}
