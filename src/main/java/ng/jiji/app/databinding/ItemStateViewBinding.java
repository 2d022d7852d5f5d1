/*
 * Binds the item_state_view layout, a FrameLayout root containing a StateBackgroundView and a
 * StateView, both view classes from this app. inflate creates the tree and calls bind, and bind
 * returns a binding only when both ids resolve.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ng.jiji.app.R;
import ng.jiji.app.pages.base.adapter.state_view.StateBackgroundView;
import ng.jiji.app.views.StateView;

public final class ItemStateViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StateBackgroundView vBackground;

  @NonNull
  public final StateView vState;

  private ItemStateViewBinding(@NonNull FrameLayout rootView, @NonNull StateBackgroundView vBackground, @NonNull StateView vState) {
    this.rootView = rootView;
    this.vBackground = vBackground;
    this.vState = vState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStateViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root layout params from parent.
    // addView then runs only for attachToParent true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_state_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStateViewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.vBackground;
      // The found view is assigned to the StateBackgroundView type, so a view of another class
      // under this id throws ClassCastException instead of reaching the null check.
      StateBackgroundView vBackground = ViewBindings.findChildViewById(rootView, id);
      if (vBackground == null) {
        break missingId;
      }

      id = R.id.vState;
      StateView vState = ViewBindings.findChildViewById(rootView, id);
      if (vState == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException at this cast.
      return new ItemStateViewBinding((FrameLayout) rootView, vBackground, vState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
