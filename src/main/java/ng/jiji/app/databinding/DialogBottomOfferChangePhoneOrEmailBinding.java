/*
 * Wraps the dialog_bottom_offer_change_phone_or_email layout and exposes two buttons, a close
 * image and a title as non-null fields. Inflation and binding are split: inflate builds the tree,
 * bind finds the four views by ID and constructs the object only when all are present. Otherwise
 * bind throws with the name of the first missing view.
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

public final class DialogBottomOfferChangePhoneOrEmailBinding implements ViewBinding {
  /**
   * Root of the layout, private and exposed through getRoot; bind casts it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bChange;

  @NonNull
  public final MaterialButton bDelete;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvChangeTitle;

  /**
   * Private so that only bind, which has checked every view for null, can build an instance.
   */
  private DialogBottomOfferChangePhoneOrEmailBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bChange, @NonNull MaterialButton bDelete, @NonNull ImageView ivClose, @NonNull TextView tvChangeTitle) {
    this.rootView = rootView;
    this.bChange = bChange;
    this.bDelete = bDelete;
    this.ivClose = ivClose;
    this.tvChangeTitle = tvChangeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomOfferChangePhoneOrEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomOfferChangePhoneOrEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater returns the layout root rather than the parent;
    // attaching is handled below.
    View root = inflater.inflate(R.layout.dialog_bottom_offer_change_phone_or_email, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomOfferChangePhoneOrEmailBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the failure path can name the view that was not found.
    int id;
    // A null lookup leaves the block at once: if bDelete and ivClose are both absent, only bDelete
    // is reported, as it comes first.
    missingId: {
      id = R.id.bChange;
      MaterialButton bChange = ViewBindings.findChildViewById(rootView, id);
      if (bChange == null) {
        break missingId;
      }

      id = R.id.bDelete;
      MaterialButton bDelete = ViewBindings.findChildViewById(rootView, id);
      if (bDelete == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvChangeTitle;
      TextView tvChangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeTitle == null) {
        break missingId;
      }

      // Built only after all four lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new DialogBottomOfferChangePhoneOrEmailBinding((LinearLayout) rootView, bChange, bDelete, ivClose, tvChangeTitle);
    }
    // Converts the ID of the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
