/*
 * Binds the item_advert_details_values_attribute layout, whose root is itself the ChipGroup
 * exposed as flItems. No child lookup is done, so bind cannot fail with a missing-view error.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.chip.ChipGroup;
import ng.jiji.app.R;

public final class ItemAdvertDetailsValuesAttributeBinding implements ViewBinding {
  @NonNull
  private final ChipGroup rootView;

  /**
   * Same instance as the root, so adding chips here changes the root's own children.
   */
  @NonNull
  public final ChipGroup flItems;

  private ItemAdvertDetailsValuesAttributeBinding(@NonNull ChipGroup rootView, @NonNull ChipGroup flItems) {
    this.rootView = rootView;
    this.flItems = flItems;
  }

  @Override
  @NonNull
  public ChipGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdvertDetailsValuesAttributeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvertDetailsValuesAttributeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_advert_details_values_attribute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvertDetailsValuesAttributeBinding bind(@NonNull View rootView) {
    // The root and flItems are the same ChipGroup object; this cast throws ClassCastException if
    // the root view is of another type.
    ChipGroup flItems = (ChipGroup) rootView;

    return new ItemAdvertDetailsValuesAttributeBinding((ChipGroup) rootView, flItems);
  }
}
