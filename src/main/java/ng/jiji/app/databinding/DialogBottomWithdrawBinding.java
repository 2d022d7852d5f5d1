/*
 * Binds the dialog_bottom_withdraw layout, which has a close icon and the app's own LoadingButton,
 * to typed fields. inflate builds the views and hands the root to bind, where both children are
 * found by id before the private constructor runs. If either is missing, bind throws a
 * NullPointerException naming it instead of returning a partly filled binding.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ng.jiji.app.R;
import ng.jiji.app.views.buttons.LoadingButton;

public final class DialogBottomWithdrawBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LoadingButton lbWithdraw;

  private DialogBottomWithdrawBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull LoadingButton lbWithdraw) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.lbWithdraw = lbWithdraw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomWithdrawBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.lbWithdraw;
      // The result is cast to LoadingButton on assignment, so a view with this id but of another
      // class throws ClassCastException here rather than giving null.
      LoadingButton lbWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (lbWithdraw == null) {
        break missingId;
      }

      return new DialogBottomWithdrawBinding((LinearLayout) rootView, ivClose, lbWithdraw);
    }
    // id is whichever lookup just failed; ivClose is checked before lbWithdraw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
