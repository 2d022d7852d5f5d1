/*
 * Wraps the fragment_phone_change_confirm_sms layout, whose root must be a LinearLayout, in an
 * object holding its sixteen looked-up views: five buttons, two text inputs with their two
 * layouts, three containers and four text views. The inflate overloads build the tree and pass it
 * to bind, which checks each id in a fixed order, stops at the first absent one and throws with
 * its resource name. A binding exists only after all sixteen lookups succeed, so none of its
 * fields is ever null.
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

public final class FragmentPhoneChangeConfirmSmsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bNewPhoneValidate;

  @NonNull
  public final MaterialButton bResendCode;

  @NonNull
  public final MaterialButton bSendSms;

  @NonNull
  public final MaterialButton bTryAnotherWay;

  @NonNull
  public final MaterialButton bVerifyCode;

  /**
   * etCode and etNewPhone are separate lookups, so the layout must declare both ids; one present
   * does not stand in for the other.
   */
  @NonNull
  public final TextInputEditText etCode;

  @NonNull
  public final TextInputEditText etNewPhone;

  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final LinearLayout llNewPhone;

  @NonNull
  public final LinearLayout llSendCode;

  /**
   * Same for tilCode and tilNewPhone: each id is checked on its own, and each must be a
   * TextInputLayout.
   */
  @NonNull
  public final TextInputLayout tilCode;

  @NonNull
  public final TextInputLayout tilNewPhone;

  @NonNull
  public final TextView tvMessageSend;

  @NonNull
  public final TextView tvMessageSendError;

  @NonNull
  public final TextView tvMessageSent;

  @NonNull
  public final TextView tvResendIn;

  /**
   * Private, so instances come only from bind once every lookup has returned a view.
   */
  private FragmentPhoneChangeConfirmSmsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bNewPhoneValidate, @NonNull MaterialButton bResendCode, @NonNull MaterialButton bSendSms, @NonNull MaterialButton bTryAnotherWay, @NonNull MaterialButton bVerifyCode, @NonNull TextInputEditText etCode, @NonNull TextInputEditText etNewPhone, @NonNull LinearLayout llCode, @NonNull LinearLayout llNewPhone, @NonNull LinearLayout llSendCode, @NonNull TextInputLayout tilCode, @NonNull TextInputLayout tilNewPhone, @NonNull TextView tvMessageSend, @NonNull TextView tvMessageSendError, @NonNull TextView tvMessageSent, @NonNull TextView tvResendIn) {
    this.rootView = rootView;
    this.bNewPhoneValidate = bNewPhoneValidate;
    this.bResendCode = bResendCode;
    this.bSendSms = bSendSms;
    this.bTryAnotherWay = bTryAnotherWay;
    this.bVerifyCode = bVerifyCode;
    this.etCode = etCode;
    this.etNewPhone = etNewPhone;
    this.llCode = llCode;
    this.llNewPhone = llNewPhone;
    this.llSendCode = llSendCode;
    this.tilCode = tilCode;
    this.tilNewPhone = tilNewPhone;
    this.tvMessageSend = tvMessageSend;
    this.tvMessageSendError = tvMessageSendError;
    this.tvMessageSent = tvMessageSent;
    this.tvResendIn = tvResendIn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneChangeConfirmSmsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root detached without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneChangeConfirmSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only reads layout params from parent; the next line attaches when asked, which
    // needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_phone_change_confirm_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneChangeConfirmSmsBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the throw after it can name the last id tried; it is set
    // before any break.
    int id;
    // Every failed lookup breaks out of this block; success returns from inside, so the lines
    // after it run only when an id was missing.
    missingId: {
      // Each lookup casts to the declared class at assignment, so a view with the right id but
      // another class throws ClassCastException rather than the missing-view error.
      id = R.id.bNewPhoneValidate;
      MaterialButton bNewPhoneValidate = ViewBindings.findChildViewById(rootView, id);
      if (bNewPhoneValidate == null) {
        break missingId;
      }

      id = R.id.bResendCode;
      MaterialButton bResendCode = ViewBindings.findChildViewById(rootView, id);
      if (bResendCode == null) {
        break missingId;
      }

      id = R.id.bSendSms;
      MaterialButton bSendSms = ViewBindings.findChildViewById(rootView, id);
      if (bSendSms == null) {
        break missingId;
      }

      // The order fixes the reported id: if bTryAnotherWay and bVerifyCode were both missing, only
      // bTryAnotherWay would be named.
      id = R.id.bTryAnotherWay;
      MaterialButton bTryAnotherWay = ViewBindings.findChildViewById(rootView, id);
      if (bTryAnotherWay == null) {
        break missingId;
      }

      id = R.id.bVerifyCode;
      MaterialButton bVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (bVerifyCode == null) {
        break missingId;
      }

      id = R.id.etCode;
      TextInputEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.etNewPhone;
      TextInputEditText etNewPhone = ViewBindings.findChildViewById(rootView, id);
      if (etNewPhone == null) {
        break missingId;
      }

      id = R.id.llCode;
      LinearLayout llCode = ViewBindings.findChildViewById(rootView, id);
      if (llCode == null) {
        break missingId;
      }

      id = R.id.llNewPhone;
      LinearLayout llNewPhone = ViewBindings.findChildViewById(rootView, id);
      if (llNewPhone == null) {
        break missingId;
      }

      id = R.id.llSendCode;
      LinearLayout llSendCode = ViewBindings.findChildViewById(rootView, id);
      if (llSendCode == null) {
        break missingId;
      }

      id = R.id.tilCode;
      TextInputLayout tilCode = ViewBindings.findChildViewById(rootView, id);
      if (tilCode == null) {
        break missingId;
      }

      id = R.id.tilNewPhone;
      TextInputLayout tilNewPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilNewPhone == null) {
        break missingId;
      }

      id = R.id.tvMessageSend;
      TextView tvMessageSend = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageSend == null) {
        break missingId;
      }

      id = R.id.tvMessageSendError;
      TextView tvMessageSendError = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageSendError == null) {
        break missingId;
      }

      id = R.id.tvMessageSent;
      TextView tvMessageSent = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageSent == null) {
        break missingId;
      }

      // Last lookup; reaching it means the fifteen earlier ids were all found.
      id = R.id.tvResendIn;
      TextView tvResendIn = ViewBindings.findChildViewById(rootView, id);
      if (tvResendIn == null) {
        break missingId;
      }

      // Assumes the layout root is a LinearLayout; any other root class throws ClassCastException
      // here, after all child lookups have passed.
      return new FragmentPhoneChangeConfirmSmsBinding((LinearLayout) rootView, bNewPhoneValidate, bResendCode, bSendSms, bTryAnotherWay, bVerifyCode, etCode, etNewPhone, llCode, llNewPhone, llSendCode, tilCode, tilNewPhone, tvMessageSend, tvMessageSendError, tvMessageSent, tvResendIn);
    }
    // getResourceName turns the int id into its full name in package:type/entry form, such as a
    // string ending in id/tvResendIn.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is appended with concat, so the message ends with exactly the name from
    // the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
