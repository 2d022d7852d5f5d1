/*
 * Wraps the fragment_post_ad layout: a nested ToolbarPostAdBinding for the appBar subtree, the
 * plain View vFocusThief and the RecyclerView vList, all found by ID under a LinearLayout root.
 * inflate creates the tree; bind resolves the three IDs in order and binds appBar's subtree as
 * soon as it is found, before constructing the object.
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
import ng.jiji.app.R;

public final class FragmentPostAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, not a View; callers reach the toolbar's children through it.
   */
  @NonNull
  public final ToolbarPostAdBinding appBar;

  /**
   * Typed only as View, so subclass methods need a cast by the caller.
   */
  @NonNull
  public final View vFocusThief;

  @NonNull
  public final RecyclerView vList;

  private FragmentPostAdBinding(@NonNull LinearLayout rootView, @NonNull ToolbarPostAdBinding appBar, @NonNull View vFocusThief, @NonNull RecyclerView vList) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.vFocusThief = vFocusThief;
    this.vList = vList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; attaching happens below, so the layout root is what
    // gets bound.
    View root = inflater.inflate(R.layout.fragment_post_ad, parent, false);
    // A null parent with attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostAdBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Created before the other two lookups; if it throws, vFocusThief and vList are never looked
      // up.
      ToolbarPostAdBinding binding_appBar = ToolbarPostAdBinding.bind(appBar);

      id = R.id.vFocusThief;
      View vFocusThief = ViewBindings.findChildViewById(rootView, id);
      if (vFocusThief == null) {
        break missingId;
      }

      id = R.id.vList;
      RecyclerView vList = ViewBindings.findChildViewById(rootView, id);
      if (vList == null) {
        break missingId;
      }

      // Requires a LinearLayout root; otherwise the cast throws ClassCastException.
      return new FragmentPostAdBinding((LinearLayout) rootView, binding_appBar, vFocusThief, vList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
