/*
 * Gives typed access to R.layout.fragment_auctions over a CoordinatorLayout root. It holds the
 * view with id appBar, wrapped in its own ViewAuctionsAppBarBinding, along with a
 * SwipeRefreshLayout, a RecyclerView, a plain View and an ExtendedFloatingActionButton. inflate
 * creates the tree and calls bind; bind resolves the children in order, binds the app bar before
 * moving on, and throws naming the first missing id.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import ng.jiji.app.R;

public final class FragmentAuctionsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Nested binding produced by ViewAuctionsAppBarBinding.bind on the view with id appBar; callers
   * reach the app bar's children through it.
   */
  @NonNull
  public final ViewAuctionsAppBarBinding appBar;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Declared as a plain View, so any view class carrying the id vPullToRefresh satisfies bind.
   */
  @NonNull
  public final View vPullToRefresh;

  @NonNull
  public final ExtendedFloatingActionButton fabHowTo;

  private FragmentAuctionsBinding(@NonNull CoordinatorLayout rootView, @NonNull ViewAuctionsAppBarBinding appBar, @NonNull SwipeRefreshLayout swipe, @NonNull RecyclerView rvList, @NonNull View vPullToRefresh, @NonNull ExtendedFloatingActionButton fabHowTo) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.swipe = swipe;
    this.rvList = rvList;
    this.vPullToRefresh = vPullToRefresh;
    this.fabHowTo = fabHowTo;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuctionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuctionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only. addView below does the attaching, so root remains the
    // layout's CoordinatorLayout. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_auctions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuctionsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Binding the app bar happens before swipe is searched, and its exceptions are not caught
      // here, so they reach the caller of this bind unchanged.
      ViewAuctionsAppBarBinding binding_appBar = ViewAuctionsAppBarBinding.bind(appBar);

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.vPullToRefresh;
      // Looked up as View, so this step can only fail by being absent, never by a class mismatch.
      View vPullToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (vPullToRefresh == null) {
        break missingId;
      }

      id = R.id.fabHowTo;
      ExtendedFloatingActionButton fabHowTo = ViewBindings.findChildViewById(rootView, id);
      if (fabHowTo == null) {
        break missingId;
      }

      // Every part is non-null by now. The root must be a CoordinatorLayout for this cast to
      // succeed.
      return new FragmentAuctionsBinding((CoordinatorLayout) rootView, binding_appBar, swipe, rvList, vPullToRefresh, fabHowTo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
