/*
 * Connects the item_advert_details_icons_attribute layout, whose root is a ChipGroup, to a binding
 * object; inflate passes the new tree to bind, and getRoot and flItems both give that root. bind
 * looks nothing up by id, so it never throws the missing-view NullPointerException the other
 * bindings can.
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

public final class ItemAdvertDetailsIconsAttributeBinding implements ViewBinding {
  @NonNull
  private final ChipGroup rootView;

  @NonNull
  public final ChipGroup flItems;

  private ItemAdvertDetailsIconsAttributeBinding(@NonNull ChipGroup rootView, @NonNull ChipGroup flItems) {
    this.rootView = rootView;
    this.flItems = flItems;
  }

  @Override
  @NonNull
  public ChipGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdvertDetailsIconsAttributeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvertDetailsIconsAttributeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_advert_details_icons_attribute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvertDetailsIconsAttributeBinding bind(@NonNull View rootView) {
    // flItems is the root itself, not a child, so the two fields hold the same ChipGroup; a root
    // of any other type throws ClassCastException here.
    ChipGroup flItems = (ChipGroup) rootView;

    return new ItemAdvertDetailsIconsAttributeBinding((ChipGroup) rootView, flItems);
  }
}
