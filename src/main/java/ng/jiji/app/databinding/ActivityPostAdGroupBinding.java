/*
 * Holds the views of the post-ad group screen: a content column, an included app bar, a list and a
 * state view. bind finds each one by id in order and wraps the app bar in ToolbarPostAdBinding. It
 * throws a NullPointerException naming the first missing view, and inflate builds the layout and
 * calls bind.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ng.jiji.app.R;
import ng.jiji.app.views.StateView;

public final class ActivityPostAdGroupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  /**
   * The included toolbar layout as its own binding, so its inner views are reached through appBar.
   */
  @NonNull
  public final ToolbarPostAdBinding appBar;

  @NonNull
  public final RecyclerView vList;

  @NonNull
  public final StateView vState;

  private ActivityPostAdGroupBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llContent, @NonNull ToolbarPostAdBinding appBar, @NonNull RecyclerView vList, @NonNull StateView vState) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.appBar = appBar;
    this.vList = vList;
    this.vState = vState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostAdGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostAdGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent with a null parent fails at addView, and passing false to the inflater keeps
    // the view from being added twice.
    View root = inflater.inflate(R.layout.activity_post_ad_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostAdGroupBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Wrapped as soon as its root is found, before vList and vState are checked.
      ToolbarPostAdBinding binding_appBar = ToolbarPostAdBinding.bind(appBar);

      id = R.id.vList;
      RecyclerView vList = ViewBindings.findChildViewById(rootView, id);
      if (vList == null) {
        break missingId;
      }

      id = R.id.vState;
      StateView vState = ViewBindings.findChildViewById(rootView, id);
      if (vState == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast fails.
      return new ActivityPostAdGroupBinding((FrameLayout) rootView, llContent, binding_appBar, vList, vState);
    }
    // Converts the failed id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
