/*
 * Binds R.layout.fragment_profile_home_v2, a FrameLayout root holding a SwipeRefreshLayout, a
 * NestedScrollView, two LinearLayout panels, a FrameLayout container and an included layout
 * wrapped as a FabActionLayoutBinding. inflate builds the tree and passes it to bind, which looks
 * up the six ids in order and builds the object only when all are found. The resource ids here are
 * snake_case while the fields are camelCase, so a renamed id in the layout must be renamed in bind
 * too.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class FragmentProfileHomeV2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared first here, and also looked up first in bind, so the included layout is checked
   * before any other view.
   */
  @NonNull
  public final FabActionLayoutBinding fabLayout;

  @NonNull
  public final LinearLayout profileFirstPanel;

  @NonNull
  public final FrameLayout profileHeaderContainer;

  @NonNull
  public final NestedScrollView profileScroll;

  @NonNull
  public final LinearLayout profileSecondPanel;

  /**
   * Held as a SwipeRefreshLayout found by R.id.swipe; this binding does not set up any refresh
   * listener.
   */
  @NonNull
  public final SwipeRefreshLayout swipe;

  /**
   * Parameters follow the lookup order in bind, with the nested binding ahead of the plain views.
   */
  private FragmentProfileHomeV2Binding(@NonNull FrameLayout rootView, @NonNull FabActionLayoutBinding fabLayout, @NonNull LinearLayout profileFirstPanel, @NonNull FrameLayout profileHeaderContainer, @NonNull NestedScrollView profileScroll, @NonNull LinearLayout profileSecondPanel, @NonNull SwipeRefreshLayout swipe) {
    this.rootView = rootView;
    this.fabLayout = fabLayout;
    this.profileFirstPanel = profileFirstPanel;
    this.profileHeaderContainer = profileHeaderContainer;
    this.profileScroll = profileScroll;
    this.profileSecondPanel = profileSecondPanel;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileHomeV2Binding inflate(@NonNull LayoutInflater inflater) {
    // The null parent and false mean the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileHomeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root that parent's layout parameters without attaching
    // it; a true attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_profile_home_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileHomeV2Binding bind(@NonNull View rootView) {
    // Declared outside the block so the code after it can read the last id tried; it is assigned
    // before every lookup, so it is never read unset.
    int id;
    missingId: {
      id = R.id.fab_layout;
      View fabLayout = ViewBindings.findChildViewById(rootView, id);
      if (fabLayout == null) {
        break missingId;
      }
      // The nested binding is built here, before the remaining lookups, so its own bind runs even
      // if a later view turns out to be missing.
      FabActionLayoutBinding binding_fabLayout = FabActionLayoutBinding.bind(fabLayout);

      // If this panel is absent the check stops here, and profile_header_container,
      // profile_scroll, profile_second_panel and swipe are not searched.
      id = R.id.profile_first_panel;
      LinearLayout profileFirstPanel = ViewBindings.findChildViewById(rootView, id);
      if (profileFirstPanel == null) {
        break missingId;
      }

      id = R.id.profile_header_container;
      FrameLayout profileHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileHeaderContainer == null) {
        break missingId;
      }

      id = R.id.profile_scroll;
      NestedScrollView profileScroll = ViewBindings.findChildViewById(rootView, id);
      if (profileScroll == null) {
        break missingId;
      }

      id = R.id.profile_second_panel;
      LinearLayout profileSecondPanel = ViewBindings.findChildViewById(rootView, id);
      if (profileSecondPanel == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException after
      // all six views were found.
      return new FragmentProfileHomeV2Binding((FrameLayout) rootView, binding_fabLayout, profileFirstPanel, profileHeaderContainer, profileScroll, profileSecondPanel, swipe);
    }
    // For example, a layout without R.id.swipe gives a message ending in that id's resource name
    // in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
