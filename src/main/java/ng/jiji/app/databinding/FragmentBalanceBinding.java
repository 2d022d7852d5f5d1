/*
 * Connects the fragment_balance layout to typed view references. Either inflate overload builds
 * the tree and passes its root to bind. bind looks up a swipe-refresh container, a RecyclerView
 * and an included FAB layout beneath that root and keeps them in final fields. bind can also be
 * called alone on an already inflated tree, provided its root is a FrameLayout.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ng.jiji.app.R;

public final class FragmentBalanceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout srlSwipe;

  @NonNull
  public final RecyclerView vList;

  @NonNull
  public final FabActionLayoutBinding fabLayout;

  private FragmentBalanceBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout srlSwipe, @NonNull RecyclerView vList, @NonNull FabActionLayoutBinding fabLayout) {
    this.rootView = rootView;
    this.srlSwipe = srlSwipe;
    this.vList = vList;
    this.fabLayout = fabLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the layout's own root as the returned view, which bind needs. A
    // given parent still supplies layout params, and addView below does the attaching. Passing
    // true with a null parent fails at that addView.
    View root = inflater.inflate(R.layout.fragment_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBalanceBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.srlSwipe;
      SwipeRefreshLayout srlSwipe = ViewBindings.findChildViewById(rootView, id);
      if (srlSwipe == null) {
        break missingId;
      }

      id = R.id.vList;
      RecyclerView vList = ViewBindings.findChildViewById(rootView, id);
      if (vList == null) {
        break missingId;
      }

      id = R.id.fabLayout;
      View fabLayout = ViewBindings.findChildViewById(rootView, id);
      if (fabLayout == null) {
        break missingId;
      }
      // Wraps the found view in the nested binding, so any checks that binding makes run before
      // this object is built.
      FabActionLayoutBinding binding_fabLayout = FabActionLayoutBinding.bind(fabLayout);

      return new FragmentBalanceBinding((FrameLayout) rootView, srlSwipe, vList, binding_fabLayout);
    }
    // id still holds the lookup that failed. If srlSwipe was found but vList was not, the message
    // names vList's resource, and fabLayout is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
