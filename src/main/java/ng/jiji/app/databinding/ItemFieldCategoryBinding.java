/*
 * Holds a typed reference to a category form field whose whole layout is a single
 * SelectButtonView. bind needs no child lookups, because the root itself is the only view.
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

/**
 * <p>ItemFieldCategoryBinding to access references to visual components (views) of item field: Category field.</p>
 */
public final class ItemFieldCategoryBinding implements ViewBinding {
  @NonNull
  private final SelectButtonView rootView;

  /**
   * Main view of category field
   */
  @NonNull
  public final SelectButtonView vSelect;

  /**
   * Both parameters receive the same instance from bind.
   */
  private ItemFieldCategoryBinding(@NonNull SelectButtonView rootView,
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
  public static ItemFieldCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFieldCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; when attachToParent is true it must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.item_field_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFieldCategoryBinding bind(@NonNull View rootView) {
    // There are no child lookups to catch a null here, so the null root is rejected up front, with
    // the message naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the select button, so vSelect and getRoot return one object; a root of
    // any other type fails this cast.
    SelectButtonView vSelect = (SelectButtonView) rootView;

    return new ItemFieldCategoryBinding((SelectButtonView) rootView, vSelect);
  }
}
