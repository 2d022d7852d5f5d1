/*
 * Gives typed access to the item_settings_store layout: a LinearLayout root with an inner
 * LinearLayout background and TextViews for address, name and region name. inflate builds the
 * views and hands them to bind. bind requires all four ids to resolve before it creates the
 * binding and throws otherwise.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class ItemSettingsStoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRegionName;

  private ItemSettingsStoreBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBackground, @NonNull TextView tvAddress, @NonNull TextView tvName, @NonNull TextView tvRegionName) {
    this.rootView = rootView;
    this.llBackground = llBackground;
    this.tvAddress = tvAddress;
    this.tvName = tvName;
    this.tvRegionName = tvRegionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. When attachToParent is true, addView below is
    // called on it, so it must not be null.
    View root = inflater.inflate(R.layout.item_settings_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsStoreBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow llBackground, tvAddress, tvName, tvRegionName. With tvAddress missing, the
    // break leaves id at R.id.tvAddress and the exception names it, while tvName and tvRegionName
    // are never searched.
    missingId: {
      id = R.id.llBackground;
      LinearLayout llBackground = ViewBindings.findChildViewById(rootView, id);
      if (llBackground == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRegionName;
      TextView tvRegionName = ViewBindings.findChildViewById(rootView, id);
      if (tvRegionName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemSettingsStoreBinding((LinearLayout) rootView, llBackground, tvAddress, tvName, tvRegionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
