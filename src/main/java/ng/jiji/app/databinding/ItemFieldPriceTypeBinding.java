/*
 * Holds a layout whose root is a single MaterialRadioButton with no named children, so bind only
 * casts the root, and the holder exposes it through getRoot alone.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;

import ng.jiji.app.R;

public final class ItemFieldPriceTypeBinding implements ViewBinding {
  @NonNull
  private final MaterialRadioButton rootView;

  private ItemFieldPriceTypeBinding(@NonNull MaterialRadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialRadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFieldPriceTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFieldPriceTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_field_price_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFieldPriceTypeBinding bind(@NonNull View rootView) {
    // A cast of null succeeds silently, so this check is what rejects a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root view is not a MaterialRadioButton.
    return new ItemFieldPriceTypeBinding((MaterialRadioButton) rootView);
  }
}
