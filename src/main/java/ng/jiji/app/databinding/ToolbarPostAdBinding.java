/*
 * Gives typed access to the toolbar_post_ad layout's back icon, title and clear button under a
 * LinearLayout root. The inflate overloads build the tree and pass it to bind, which resolves the
 * three ids in a fixed order. bind throws, naming the first view it cannot find, so a returned
 * binding holds all three views non-null.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ng.jiji.app.R;

public final class ToolbarPostAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView toolbarIvBack;

  @NonNull
  public final TextView toolbarTvTitle;

  @NonNull
  public final MaterialButton toolbarBClear;

  private ToolbarPostAdBinding(@NonNull LinearLayout rootView, @NonNull ImageView toolbarIvBack, @NonNull TextView toolbarTvTitle, @NonNull MaterialButton toolbarBClear) {
    this.rootView = rootView;
    this.toolbarIvBack = toolbarIvBack;
    this.toolbarTvTitle = toolbarTvTitle;
    this.toolbarBClear = toolbarBClear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarPostAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarPostAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here, parent only supplies layout params. The addView below attaches the root
    // when asked, and throws if parent is null.
    View root = inflater.inflate(R.layout.toolbar_post_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarPostAdBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.toolbar_iv_back;
      ImageView toolbarIvBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIvBack == null) {
        break missingId;
      }

      id = R.id.toolbar_tv_title;
      TextView toolbarTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvTitle == null) {
        break missingId;
      }

      // Reached only once back and title were found. A missing button leaves id at
      // R.id.toolbar_b_clear, so the message names the button and not an earlier view.
      id = R.id.toolbar_b_clear;
      MaterialButton toolbarBClear = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBClear == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ToolbarPostAdBinding((LinearLayout) rootView, toolbarIvBack, toolbarTvTitle, toolbarBClear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
