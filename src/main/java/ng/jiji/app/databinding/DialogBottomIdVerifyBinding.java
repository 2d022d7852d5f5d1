/*
 * Inflates or wraps the dialog_bottom_id_verify layout and exposes six of its child views as
 * typed, non-null fields. Both inflate overloads end in bind. bind looks up each child by resource
 * ID and builds the object through the private constructor, so an instance exists only once every
 * view has been found. Callers keep the instance, reach the views through its fields and hand
 * getRoot to whatever hosts the layout.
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

public final class DialogBottomIdVerifyBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts it to LinearLayout, so a layout whose root is another
   * view type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bAction;

  @NonNull
  public final MaterialButton bSecondaryAction;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so only bind can create an instance, and only after every lookup has succeeded; it
   * stores the references as given.
   */
  private DialogBottomIdVerifyBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bAction, @NonNull MaterialButton bSecondaryAction, @NonNull ImageView ivClose, @NonNull ImageView ivIcon, @NonNull TextView tvDetails, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bAction = bAction;
    this.bSecondaryAction = bSecondaryAction;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.tvDetails = tvDetails;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomIdVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomIdVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when a parent is given, so the call returns the layout's own root, which
    // bind needs, rather than the parent; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_bottom_id_verify, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; with a null parent this throws
      // NullPointerException, so attaching requires a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomIdVerifyBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a failed lookup it still names the missing
    // view for the message below.
    int id;
    // Lookups run in field order and stop at the first null: if both ivClose and tvTitle are
    // absent, only ivClose is reported because it is checked first.
    missingId: {
      id = R.id.bAction;
      MaterialButton bAction = ViewBindings.findChildViewById(rootView, id);
      if (bAction == null) {
        break missingId;
      }

      id = R.id.bSecondaryAction;
      MaterialButton bSecondaryAction = ViewBindings.findChildViewById(rootView, id);
      if (bSecondaryAction == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvDetails;
      TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast comes after all six lookups, so a missing child is reported before a wrong root
      // type.
      return new DialogBottomIdVerifyBinding((LinearLayout) rootView, bAction, bSecondaryAction, ivClose, ivIcon, tvDetails, tvTitle);
    }
    // Reached only by a break; turns the numeric ID into its resource name so the message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
