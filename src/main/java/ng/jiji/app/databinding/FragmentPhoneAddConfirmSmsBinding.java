/*
 * Wraps the fragment_phone_add_confirm_sms layout, whose root must be a LinearLayout, in an object
 * holding its ten looked-up views: three buttons, the code input and its layout, two containers
 * and three text views. Inflating builds the tree and passes it to bind, which checks each id in a
 * fixed order, stops at the first one absent and throws with that id's resource name. A binding is
 * created only after all ten lookups succeed, so its fields are never null.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ng.jiji.app.R;

public final class FragmentPhoneAddConfirmSmsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view handed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bConfirm;

  @NonNull
  public final MaterialButton bResend;

  @NonNull
  public final MaterialButton bSend;

  @NonNull
  public final TextInputEditText etCode;

  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final LinearLayout llSendMe;

  @NonNull
  public final TextInputLayout tilCode;

  @NonNull
  public final TextView tvMessageSend;

  @NonNull
  public final TextView tvMessageSent;

  @NonNull
  public final TextView tvResendIn;

  /**
   * Private, so the only way to get an instance is through bind after every lookup has passed.
   */
  private FragmentPhoneAddConfirmSmsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bConfirm, @NonNull MaterialButton bResend, @NonNull MaterialButton bSend, @NonNull TextInputEditText etCode, @NonNull LinearLayout llCode, @NonNull LinearLayout llSendMe, @NonNull TextInputLayout tilCode, @NonNull TextView tvMessageSend, @NonNull TextView tvMessageSent, @NonNull TextView tvResendIn) {
    this.rootView = rootView;
    this.bConfirm = bConfirm;
    this.bResend = bResend;
    this.bSend = bSend;
    this.etCode = etCode;
    this.llCode = llCode;
    this.llSendMe = llSendMe;
    this.tilCode = tilCode;
    this.tvMessageSend = tvMessageSend;
    this.tvMessageSent = tvMessageSent;
    this.tvResendIn = tvResendIn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneAddConfirmSmsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneAddConfirmSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only reads layout params from parent; attaching happens on the next line, which
    // needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_phone_add_confirm_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneAddConfirmSmsBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the throw after it can name the last id tried; it is set
    // before any break can happen.
    int id;
    // Success returns from inside the block, so falling out of it always means a lookup returned
    // null.
    missingId: {
      id = R.id.bConfirm;
      MaterialButton bConfirm = ViewBindings.findChildViewById(rootView, id);
      if (bConfirm == null) {
        break missingId;
      }

      id = R.id.bResend;
      MaterialButton bResend = ViewBindings.findChildViewById(rootView, id);
      if (bResend == null) {
        break missingId;
      }

      // Each lookup casts to the declared class at assignment, so a bSend id on a view that is not
      // a MaterialButton throws ClassCastException here.
      id = R.id.bSend;
      MaterialButton bSend = ViewBindings.findChildViewById(rootView, id);
      if (bSend == null) {
        break missingId;
      }

      id = R.id.etCode;
      TextInputEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.llCode;
      LinearLayout llCode = ViewBindings.findChildViewById(rootView, id);
      if (llCode == null) {
        break missingId;
      }

      id = R.id.llSendMe;
      LinearLayout llSendMe = ViewBindings.findChildViewById(rootView, id);
      if (llSendMe == null) {
        break missingId;
      }

      id = R.id.tilCode;
      TextInputLayout tilCode = ViewBindings.findChildViewById(rootView, id);
      if (tilCode == null) {
        break missingId;
      }

      id = R.id.tvMessageSend;
      TextView tvMessageSend = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageSend == null) {
        break missingId;
      }

      id = R.id.tvMessageSent;
      TextView tvMessageSent = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageSent == null) {
        break missingId;
      }

      // Last lookup; if both tvMessageSent and tvResendIn were missing, the earlier tvMessageSent
      // would already have ended the search and be the one named.
      id = R.id.tvResendIn;
      TextView tvResendIn = ViewBindings.findChildViewById(rootView, id);
      if (tvResendIn == null) {
        break missingId;
      }

      // Assumes the layout root is a LinearLayout; another root class throws ClassCastException
      // here.
      return new FragmentPhoneAddConfirmSmsBinding((LinearLayout) rootView, bConfirm, bResend, bSend, etCode, llCode, llSendMe, tilCode, tvMessageSend, tvMessageSent, tvResendIn);
    }
    // getResourceName gives the id's full name in package:type/entry form, such as a string ending
    // in id/tvResendIn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
