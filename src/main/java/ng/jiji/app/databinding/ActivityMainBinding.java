/*
 * Holds the main screen's views for callers to read as fields. bind takes the root itself as
 * activityView without a lookup. It then finds the other six views by id in order, wrapping the
 * snackbar container in its own binding. It throws a NullPointerException naming the first id it
 * cannot find, and inflate builds the layout, optionally adds it to a parent, and calls bind.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ng.jiji.app.R;
import ng.jiji.app.views.bars.BottomTabBar;
import ng.jiji.app.views.bars.TopBar;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as the root, so activityView and getRoot return one view.
   */
  @NonNull
  public final FrameLayout activityView;

  @NonNull
  public final TopBar topbar;

  @NonNull
  public final FrameLayout pageContainer;

  @NonNull
  public final BottomTabBar tabbar;

  @NonNull
  public final SnackbarContainerBinding snackbarContainer;

  @NonNull
  public final TextView sudoSuName;

  @NonNull
  public final FrameLayout hintsRoot;

  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout activityView, @NonNull TopBar topbar, @NonNull FrameLayout pageContainer, @NonNull BottomTabBar tabbar, @NonNull SnackbarContainerBinding snackbarContainer, @NonNull TextView sudoSuName, @NonNull FrameLayout hintsRoot) {
    this.rootView = rootView;
    this.activityView = activityView;
    this.topbar = topbar;
    this.pageContainer = pageContainer;
    this.tabbar = tabbar;
    this.snackbarContainer = snackbarContainer;
    this.sudoSuName = sudoSuName;
    this.hintsRoot = hintsRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent needs a non-null parent, and the view is added by hand after inflation so
    // that it is attached only once.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // Taken from the root by a cast rather than looked up, so it can never be the missing view.
      FrameLayout activityView = (FrameLayout) rootView;

      id = R.id.topbar;
      TopBar topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      // The resource ids here use snake_case names, while the fields are camelCase.
      id = R.id.page_container;
      FrameLayout pageContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageContainer == null) {
        break missingId;
      }

      id = R.id.tabbar;
      BottomTabBar tabbar = ViewBindings.findChildViewById(rootView, id);
      if (tabbar == null) {
        break missingId;
      }

      id = R.id.snackbar_container;
      View snackbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContainer == null) {
        break missingId;
      }
      // Bound before the remaining lookups, so this runs even if sudo_su_name or hints_root turns
      // out to be missing.
      SnackbarContainerBinding binding_snackbarContainer = SnackbarContainerBinding.bind(snackbarContainer);

      id = R.id.sudo_su_name;
      TextView sudoSuName = ViewBindings.findChildViewById(rootView, id);
      if (sudoSuName == null) {
        break missingId;
      }

      id = R.id.hints_root;
      FrameLayout hintsRoot = ViewBindings.findChildViewById(rootView, id);
      if (hintsRoot == null) {
        break missingId;
      }

      // The root is cast twice, once here for rootView and once earlier for activityView, so both
      // need a FrameLayout root.
      return new ActivityMainBinding((FrameLayout) rootView, activityView, topbar, pageContainer, tabbar, binding_snackbarContainer, sudoSuName, hintsRoot);
    }
    // Reached only through a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
