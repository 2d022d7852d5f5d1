/*
 * Wraps the fragment_select_delivery_options layout: a LinearLayout root with a nested toolbar
 * binding, a RecyclerView, a MaterialCardView, a TextView and a MaterialButton. bind finds each
 * child by id in order and turns the appBar view into a ToolbarPostAdBinding before moving on. It
 * throws naming the first absent id. The inflate overloads only inflate the layout and call bind.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import ng.jiji.app.R;

public final class FragmentSelectDeliveryOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a binding object rather than a view, so the toolbar's own content is reached through it.
   */
  @NonNull
  public final ToolbarPostAdBinding appBar;

  @NonNull
  public final RecyclerView rvDeliveries;

  @NonNull
  public final MaterialCardView cvAdd;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final MaterialButton bSelect;

  private FragmentSelectDeliveryOptionsBinding(@NonNull LinearLayout rootView, @NonNull ToolbarPostAdBinding appBar, @NonNull RecyclerView rvDeliveries, @NonNull MaterialCardView cvAdd, @NonNull TextView tvAdd, @NonNull MaterialButton bSelect) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.rvDeliveries = rvDeliveries;
    this.cvAdd = cvAdd;
    this.tvAdd = tvAdd;
    this.bSelect = bSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectDeliveryOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectDeliveryOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root comes back for bind; when attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.fragment_select_delivery_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectDeliveryOptionsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.appBar;
      // Typed only as View, since it is handed on to ToolbarPostAdBinding.bind rather than stored
      // directly.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Runs before rvDeliveries is looked up, so anything thrown from this nested bind surfaces
      // ahead of a later missing id.
      ToolbarPostAdBinding binding_appBar = ToolbarPostAdBinding.bind(appBar);

      id = R.id.rvDeliveries;
      RecyclerView rvDeliveries = ViewBindings.findChildViewById(rootView, id);
      if (rvDeliveries == null) {
        break missingId;
      }

      id = R.id.cvAdd;
      MaterialCardView cvAdd = ViewBindings.findChildViewById(rootView, id);
      if (cvAdd == null) {
        break missingId;
      }

      id = R.id.tvAdd;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.bSelect;
      MaterialButton bSelect = ViewBindings.findChildViewById(rootView, id);
      if (bSelect == null) {
        break missingId;
      }

      // Stores binding_appBar, not the appBar view, in the appBar field.
      return new FragmentSelectDeliveryOptionsBinding((LinearLayout) rootView, binding_appBar, rvDeliveries, cvAdd, tvAdd, bSelect);
    }
    // If rvDeliveries and bSelect are both absent, id is R.id.rvDeliveries here because the block
    // is left at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
