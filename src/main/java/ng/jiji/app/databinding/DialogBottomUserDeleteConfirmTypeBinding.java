/*
 * Binds the dialog_bottom_user_delete_confirm_type layout to typed fields: a close icon, two
 * MaterialRadioButtons for email and phone, and the RadioGroup rgType. bind looks up each view
 * beneath the root by id and builds the instance only if all four are found, so every field is
 * non-null on an instance. Nothing here reads or sets which button is checked; callers go through
 * rbEmail, rbPhone or rgType for that.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;

import ng.jiji.app.R;

public final class DialogBottomUserDeleteConfirmTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final MaterialRadioButton rbEmail;

  @NonNull
  public final MaterialRadioButton rbPhone;

  @NonNull
  public final RadioGroup rgType;

  private DialogBottomUserDeleteConfirmTypeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull MaterialRadioButton rbEmail, @NonNull MaterialRadioButton rbPhone, @NonNull RadioGroup rgType) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rbEmail = rbEmail;
    this.rbPhone = rbPhone;
    this.rgType = rgType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomUserDeleteConfirmTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomUserDeleteConfirmTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_user_delete_confirm_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomUserDeleteConfirmTypeBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. Any null result breaks out of the labeled block with
    // id still naming that view, which the throw below reports.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rbEmail;
      MaterialRadioButton rbEmail = ViewBindings.findChildViewById(rootView, id);
      if (rbEmail == null) {
        break missingId;
      }

      id = R.id.rbPhone;
      MaterialRadioButton rbPhone = ViewBindings.findChildViewById(rootView, id);
      if (rbPhone == null) {
        break missingId;
      }

      // The group is looked up last. The order only decides which id is reported when more than
      // one view is absent.
      id = R.id.rgType;
      RadioGroup rgType = ViewBindings.findChildViewById(rootView, id);
      if (rgType == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new DialogBottomUserDeleteConfirmTypeBinding((LinearLayout) rootView, ivClose, rbEmail, rbPhone, rgType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
