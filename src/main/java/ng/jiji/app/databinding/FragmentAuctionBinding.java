/*
 * Binds R.layout.fragment_auction to a LinearLayout root holding the view with id appBar, a
 * SwipeRefreshLayout and a RecyclerView. The app bar is not kept as a raw view: bind wraps it in a
 * ViewAuctionAppBarBinding, so callers reach its children through appBar. inflate and bind share a
 * single lookup path, which either returns a complete instance or throws naming the first missing
 * id.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ng.jiji.app.R;

public final class FragmentAuctionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding built from the view with id appBar; its own fields come from
   * ViewAuctionAppBarBinding.bind.
   */
  @NonNull
  public final ViewAuctionAppBarBinding appBar;

  @NonNull
  public final SwipeRefreshLayout vSwipe;

  @NonNull
  public final RecyclerView rvList;

  private FragmentAuctionBinding(@NonNull LinearLayout rootView, @NonNull ViewAuctionAppBarBinding appBar, @NonNull SwipeRefreshLayout vSwipe, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.vSwipe = vSwipe;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_auction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuctionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.appBar;
      // Looked up as a plain View, so only its presence is checked here; the nested bind decides
      // what its own children must be.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Runs before vSwipe is searched, and nothing here catches its exceptions, so anything
      // thrown while binding the app bar passes straight to this method's caller.
      ViewAuctionAppBarBinding binding_appBar = ViewAuctionAppBarBinding.bind(appBar);

      id = R.id.vSwipe;
      SwipeRefreshLayout vSwipe = ViewBindings.findChildViewById(rootView, id);
      if (vSwipe == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; all three parts have been resolved by this point.
      return new FragmentAuctionBinding((LinearLayout) rootView, binding_appBar, vSwipe, rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
