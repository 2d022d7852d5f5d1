/*
 * Connects the fragment_business_details layout to three LinearLayouts held under a LinearLayout
 * root. inflate builds the tree and passes its root to bind. bind looks up llCompany, llDelivery
 * and llStores in that order and stops at the first that is absent, throwing with that id's
 * resource name.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class FragmentBusinessDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCompany;

  @NonNull
  public final LinearLayout llDelivery;

  @NonNull
  public final LinearLayout llStores;

  /**
   * All four parameters are LinearLayout, so the compiler cannot catch a swapped argument. bind's
   * call must keep this order.
   */
  private FragmentBusinessDetailsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llCompany, @NonNull LinearLayout llDelivery, @NonNull LinearLayout llStores) {
    this.rootView = rootView;
    this.llCompany = llCompany;
    this.llDelivery = llDelivery;
    this.llStores = llStores;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBusinessDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBusinessDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout root itself; the parent only provides layout params.
    // addView attaches it when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_business_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBusinessDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.llCompany;
      LinearLayout llCompany = ViewBindings.findChildViewById(rootView, id);
      if (llCompany == null) {
        break missingId;
      }

      id = R.id.llDelivery;
      LinearLayout llDelivery = ViewBindings.findChildViewById(rootView, id);
      if (llDelivery == null) {
        break missingId;
      }

      id = R.id.llStores;
      LinearLayout llStores = ViewBindings.findChildViewById(rootView, id);
      if (llStores == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind receives a tree whose top view is not a
      // LinearLayout.
      return new FragmentBusinessDetailsBinding((LinearLayout) rootView, llCompany, llDelivery, llStores);
    }
    // If llCompany and llDelivery exist but llStores does not, id is R.id.llStores and that
    // resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
