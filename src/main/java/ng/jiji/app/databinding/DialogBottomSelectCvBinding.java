/*
 * Binds the dialog_bottom_select_cv layout to typed fields for its title, close icon, a
 * RecyclerView named rvCvs and three buttons for apply, edit and create. inflate builds the view
 * tree and forwards its root to bind. bind finds each view below that root by id, in declaration
 * order, and builds the instance only when all six are present. Nothing here sets an adapter or
 * layout manager on rvCvs; it is only located.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ng.jiji.app.R;

public final class DialogBottomSelectCvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvCvs;

  @NonNull
  public final MaterialButton bApply;

  @NonNull
  public final MaterialButton bEdit;

  @NonNull
  public final MaterialButton bCreate;

  /**
   * Every argument has already been checked for null by bind, which is the only caller.
   */
  private DialogBottomSelectCvBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull ImageView ivClose, @NonNull RecyclerView rvCvs, @NonNull MaterialButton bApply, @NonNull MaterialButton bEdit, @NonNull MaterialButton bCreate) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.ivClose = ivClose;
    this.rvCvs = rvCvs;
    this.bApply = bApply;
    this.bEdit = bEdit;
    this.bCreate = bCreate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSelectCvBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent: the root is inflated without a container's layout params and is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSelectCvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_select_cv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSelectCvBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvCvs;
      RecyclerView rvCvs = ViewBindings.findChildViewById(rootView, id);
      if (rvCvs == null) {
        break missingId;
      }

      id = R.id.bApply;
      MaterialButton bApply = ViewBindings.findChildViewById(rootView, id);
      if (bApply == null) {
        break missingId;
      }

      id = R.id.bEdit;
      MaterialButton bEdit = ViewBindings.findChildViewById(rootView, id);
      if (bEdit == null) {
        break missingId;
      }

      id = R.id.bCreate;
      MaterialButton bCreate = ViewBindings.findChildViewById(rootView, id);
      if (bCreate == null) {
        break missingId;
      }

      // The root must be a LinearLayout, matching the return type of getRoot; a root of another
      // class fails this cast.
      return new DialogBottomSelectCvBinding((LinearLayout) rootView, tvTitle, ivClose, rvCvs, bApply, bEdit, bCreate);
    }
    // Only a break gets here, with id naming the view whose lookup returned null. Its resource
    // name, not the raw int, goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
