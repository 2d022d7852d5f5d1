/*
 * Binds R.layout.fragment_pro_sales_guides, a FrameLayout root holding a RecyclerView and an
 * included layout. inflate builds the tree and passes it to bind, which finds both by id and wraps
 * the include in a FabActionLayoutBinding. A missing view stops bind with an exception naming its
 * id.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ng.jiji.app.R;

public final class FragmentProSalesGuidesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Always non-null in a built instance, since bind returns only after finding this view.
   */
  @NonNull
  public final RecyclerView rvGuides;

  @NonNull
  public final FabActionLayoutBinding fabLayout;

  private FragmentProSalesGuidesBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvGuides, @NonNull FabActionLayoutBinding fabLayout) {
    this.rootView = rootView;
    this.rvGuides = rvGuides;
    this.fabLayout = fabLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProSalesGuidesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProSalesGuidesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_pro_sales_guides, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProSalesGuidesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // With only two lookups, id holds R.id.rvGuides or R.id.fabLayout when a break happens.
      id = R.id.rvGuides;
      RecyclerView rvGuides = ViewBindings.findChildViewById(rootView, id);
      if (rvGuides == null) {
        break missingId;
      }

      id = R.id.fabLayout;
      View fabLayout = ViewBindings.findChildViewById(rootView, id);
      if (fabLayout == null) {
        break missingId;
      }
      // The nested bind runs only after the include root was found, so its own lookups never see a
      // null view.
      FabActionLayoutBinding binding_fabLayout = FabActionLayoutBinding.bind(fabLayout);

      // The cast requires a FrameLayout root; any other root type throws ClassCastException.
      return new FragmentProSalesGuidesBinding((FrameLayout) rootView, rvGuides, binding_fabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
