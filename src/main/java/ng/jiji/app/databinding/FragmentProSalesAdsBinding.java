/*
 * Turns the layout R.layout.fragment_pro_sales_ads into typed references: an EditText, a TextView,
 * a RecyclerView and an included layout held as its own binding. Both inflate overloads end in
 * bind, which looks up all four views before building the object. A layout missing one of them, or
 * with a root that is not a FrameLayout, fails in bind rather than later.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ng.jiji.app.R;

public final class FragmentProSalesAdsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Stored as a nested binding rather than a View, so callers reach the included layout's views
   * through this field.
   */
  @NonNull
  public final FabActionLayoutBinding fabLayout;

  private FragmentProSalesAdsBinding(@NonNull FrameLayout rootView, @NonNull EditText etSearch, @NonNull TextView tvEmpty, @NonNull RecyclerView rvList, @NonNull FabActionLayoutBinding fabLayout) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.tvEmpty = tvEmpty;
    this.rvList = rvList;
    this.fabLayout = fabLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProSalesAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout parameters from any container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProSalesAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the root gets layout parameters fitting that parent;
    // attaching happens by hand below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pro_sales_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProSalesAdsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // The id is set before each lookup so that after a break it names the first view, in this
      // order, that was not found; views after it are not checked.
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.fabLayout;
      View fabLayout = ViewBindings.findChildViewById(rootView, id);
      if (fabLayout == null) {
        break missingId;
      }
      // The included view is found first and only then wrapped, so a missing include is reported
      // by its own id.
      FabActionLayoutBinding binding_fabLayout = FabActionLayoutBinding.bind(fabLayout);

      // The cast requires a FrameLayout root; any other root type throws ClassCastException here.
      return new FragmentProSalesAdsBinding((FrameLayout) rootView, etSearch, tvEmpty, rvList, binding_fabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
