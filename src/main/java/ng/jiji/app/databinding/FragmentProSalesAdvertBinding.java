/*
 * Binds R.layout.fragment_pro_sales_advert, a FrameLayout root holding a status TextView, a
 * RecyclerView and an included layout wrapped as a FabActionLayoutBinding. Either inflate overload
 * builds the tree and hands it to bind, which looks up the three views in a fixed order. The
 * result is created only if all three are found.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ng.jiji.app.R;

public final class FragmentProSalesAdvertBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final RecyclerView rvBlocks;

  @NonNull
  public final FabActionLayoutBinding fabLayout;

  private FragmentProSalesAdvertBinding(@NonNull FrameLayout rootView, @NonNull TextView tvStatus, @NonNull RecyclerView rvBlocks, @NonNull FabActionLayoutBinding fabLayout) {
    this.rootView = rootView;
    this.tvStatus = tvStatus;
    this.rvBlocks = rvBlocks;
    this.fabLayout = fabLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProSalesAdvertBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProSalesAdvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the inflater from attaching the root; the branch below does it instead, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pro_sales_advert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProSalesAdvertBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // Lookups run in the order tvStatus, rvBlocks, fabLayout; id always holds the one being
      // checked.
      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.rvBlocks;
      RecyclerView rvBlocks = ViewBindings.findChildViewById(rootView, id);
      if (rvBlocks == null) {
        break missingId;
      }

      id = R.id.fabLayout;
      View fabLayout = ViewBindings.findChildViewById(rootView, id);
      if (fabLayout == null) {
        break missingId;
      }
      // Only the included root view is checked here; its inner views are looked up by
      // FabActionLayoutBinding.bind.
      FabActionLayoutBinding binding_fabLayout = FabActionLayoutBinding.bind(fabLayout);

      return new FragmentProSalesAdvertBinding((FrameLayout) rootView, tvStatus, rvBlocks, binding_fabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without rvBlocks gives a message ending in the resource name of
    // R.id.rvBlocks, in package:type/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
