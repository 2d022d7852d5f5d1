/*
 * Binds one connection-test row from item_check_connection_test: a LinearLayout root holding an
 * icon, a title, a progress bar, success and failure images and an inner row layout. bind looks up
 * the six children in the order ivFail, ivIcon, ivSuccess, llRow, pbProgress, tvTitle, and creates
 * the holder only if all of them exist. Otherwise the first missing id is named in a
 * NullPointerException.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class ItemCheckConnectionTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFail;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivSuccess;

  /**
   * A separate LinearLayout found by id inside the root, not the root itself.
   */
  @NonNull
  public final LinearLayout llRow;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind with six non-null views, so no public field is ever null.
   */
  private ItemCheckConnectionTestBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFail, @NonNull ImageView ivIcon, @NonNull ImageView ivSuccess, @NonNull LinearLayout llRow, @NonNull ProgressBar pbProgress, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivFail = ivFail;
    this.ivIcon = ivIcon;
    this.ivSuccess = ivSuccess;
    this.llRow = llRow;
    this.pbProgress = pbProgress;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckConnectionTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckConnectionTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout params but not attached by the inflater;
    // attaching is left to the flag check.
    View root = inflater.inflate(R.layout.item_check_connection_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckConnectionTestBinding bind(@NonNull View rootView) {
    // Because id is reassigned before every lookup, a break leaves it at the failing view: a
    // missing pbProgress, for example, leaves id at R.id.pbProgress after four successful lookups.
    int id;
    missingId: {
      id = R.id.ivFail;
      ImageView ivFail = ViewBindings.findChildViewById(rootView, id);
      if (ivFail == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivSuccess;
      ImageView ivSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.llRow;
      LinearLayout llRow = ViewBindings.findChildViewById(rootView, id);
      if (llRow == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new ItemCheckConnectionTestBinding((LinearLayout) rootView, ivFail, ivIcon, ivSuccess, llRow, pbProgress, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
