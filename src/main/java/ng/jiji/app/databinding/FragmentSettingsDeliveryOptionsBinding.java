/*
 * Holds typed references to the views of the fragment_settings_delivery_options layout: a
 * LinearLayout root, a MaterialCardView and a RecyclerView. Callers either inflate the layout
 * through one of the two inflate methods, which both end in bind, or pass an already inflated root
 * to bind directly. bind looks up each child id in turn and throws a NullPointerException naming
 * the first id it cannot find. The constructor is private and only bind calls it, so an instance
 * never holds a null view.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class FragmentSettingsDeliveryOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvAdd;

  @NonNull
  public final RecyclerView rvDeliveries;

  private FragmentSettingsDeliveryOptionsBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView cvAdd, @NonNull RecyclerView rvDeliveries) {
    this.rootView = rootView;
    this.cvAdd = cvAdd;
    this.rvDeliveries = rvDeliveries;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsDeliveryOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsDeliveryOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters here.
    // Attaching happens separately below, which means attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.fragment_settings_delivery_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsDeliveryOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cvAdd;
      MaterialCardView cvAdd = ViewBindings.findChildViewById(rootView, id);
      if (cvAdd == null) {
        break missingId;
      }

      id = R.id.rvDeliveries;
      RecyclerView rvDeliveries = ViewBindings.findChildViewById(rootView, id);
      if (rvDeliveries == null) {
        break missingId;
      }

      return new FragmentSettingsDeliveryOptionsBinding((LinearLayout) rootView, cvAdd, rvDeliveries);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
