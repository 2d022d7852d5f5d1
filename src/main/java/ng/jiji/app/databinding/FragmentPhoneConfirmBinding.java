/*
 * Wraps the fragment_phone_confirm layout in an object with one typed, non-null field per required
 * view, plus a nested FabActionLayoutBinding for the subtree under the fabLayout ID. inflate
 * builds the tree and hands it to bind. bind looks up nineteen IDs in a fixed order, binds the
 * nested layout as soon as its container is found, and then calls the private constructor, which
 * only stores the results. If a lookup fails, nothing is constructed and a NullPointerException
 * names the first missing ID. The root must be a FrameLayout, because bind casts it to one.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class FragmentPhoneConfirmBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, whose override narrows the return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton bCallMe;

  @NonNull
  public final MaterialButton bConfirm;

  @NonNull
  public final MaterialButton bResend;

  @NonNull
  public final MaterialButton bSendSms;

  @NonNull
  public final TextInputEditText etCode;

  /**
   * Holds the nested binding rather than the raw View found under fabLayout, so callers reach that
   * subtree's views through it.
   */
  @NonNull
  public final FabActionLayoutBinding fabLayout;

  @NonNull
  public final LinearLayout llCall;

  @NonNull
  public final LinearLayout llCalling;

  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llLimitReached;

  @NonNull
  public final LinearLayout llSendSms;

  @NonNull
  public final TextInputLayout tilCode;

  @NonNull
  public final TextView tvCallMeMessage;

  @NonNull
  public final TextView tvCalling;

  @NonNull
  public final TextView tvCodeMessage;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvResendIn;

  @NonNull
  public final TextView tvSendSmsMessage;

  /**
   * Argument order mirrors the field order. Only bind calls this, after each value has been
   * checked for null.
   */
  private FragmentPhoneConfirmBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton bCallMe, @NonNull MaterialButton bConfirm, @NonNull MaterialButton bResend, @NonNull MaterialButton bSendSms, @NonNull TextInputEditText etCode, @NonNull FabActionLayoutBinding fabLayout, @NonNull LinearLayout llCall, @NonNull LinearLayout llCalling, @NonNull LinearLayout llCode, @NonNull LinearLayout llContent, @NonNull LinearLayout llLimitReached, @NonNull LinearLayout llSendSms, @NonNull TextInputLayout tilCode, @NonNull TextView tvCallMeMessage, @NonNull TextView tvCalling, @NonNull TextView tvCodeMessage, @NonNull TextView tvEmail, @NonNull TextView tvResendIn, @NonNull TextView tvSendSmsMessage) {
    this.rootView = rootView;
    this.bCallMe = bCallMe;
    this.bConfirm = bConfirm;
    this.bResend = bResend;
    this.bSendSms = bSendSms;
    this.etCode = etCode;
    this.fabLayout = fabLayout;
    this.llCall = llCall;
    this.llCalling = llCalling;
    this.llCode = llCode;
    this.llContent = llContent;
    this.llLimitReached = llLimitReached;
    this.llSendSms = llSendSms;
    this.tilCode = tilCode;
    this.tvCallMeMessage = tvCallMeMessage;
    this.tvCalling = tvCalling;
    this.tvCodeMessage = tvCodeMessage;
    this.tvEmail = tvEmail;
    this.tvResendIn = tvResendIn;
    this.tvSendSmsMessage = tvSendSmsMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the returned view is the layout root itself. Passing a
    // parent still lets the inflater derive layout params from it.
    View root = inflater.inflate(R.layout.fragment_phone_confirm, parent, false);
    // Precondition: a true attachToParent with a null parent fails here, since addView is called
    // on the parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneConfirmBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being resolved; the error path below reads it to report which view
    // was absent.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and landing on the
    // throw. The only normal exit is the return at its end.
    missingId: {
      id = R.id.bCallMe;
      MaterialButton bCallMe = ViewBindings.findChildViewById(rootView, id);
      if (bCallMe == null) {
        break missingId;
      }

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

      id = R.id.bSendSms;
      MaterialButton bSendSms = ViewBindings.findChildViewById(rootView, id);
      if (bSendSms == null) {
        break missingId;
      }

      id = R.id.etCode;
      TextInputEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.fabLayout;
      // Looked up as a plain View, since only its subtree matters here; typed access to its
      // children comes from the nested binding built next.
      View fabLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (fabLayoutView == null) {
        break missingId;
      }
      // Built right away, before the remaining lookups. If this call throws, the views after it
      // are never checked.
      FabActionLayoutBinding fabLayout = FabActionLayoutBinding.bind(fabLayoutView);

      id = R.id.llCall;
      LinearLayout llCall = ViewBindings.findChildViewById(rootView, id);
      if (llCall == null) {
        break missingId;
      }

      id = R.id.llCalling;
      LinearLayout llCalling = ViewBindings.findChildViewById(rootView, id);
      if (llCalling == null) {
        break missingId;
      }

      id = R.id.llCode;
      LinearLayout llCode = ViewBindings.findChildViewById(rootView, id);
      if (llCode == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llLimitReached;
      LinearLayout llLimitReached = ViewBindings.findChildViewById(rootView, id);
      if (llLimitReached == null) {
        break missingId;
      }

      id = R.id.llSendSms;
      LinearLayout llSendSms = ViewBindings.findChildViewById(rootView, id);
      if (llSendSms == null) {
        break missingId;
      }

      id = R.id.tilCode;
      TextInputLayout tilCode = ViewBindings.findChildViewById(rootView, id);
      if (tilCode == null) {
        break missingId;
      }

      id = R.id.tvCallMeMessage;
      TextView tvCallMeMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvCallMeMessage == null) {
        break missingId;
      }

      id = R.id.tvCalling;
      TextView tvCalling = ViewBindings.findChildViewById(rootView, id);
      if (tvCalling == null) {
        break missingId;
      }

      id = R.id.tvCodeMessage;
      TextView tvCodeMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeMessage == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvResendIn;
      TextView tvResendIn = ViewBindings.findChildViewById(rootView, id);
      if (tvResendIn == null) {
        break missingId;
      }

      id = R.id.tvSendSmsMessage;
      TextView tvSendSmsMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSendSmsMessage == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; a different root type throws
      // ClassCastException here.
      return new FragmentPhoneConfirmBinding((FrameLayout) rootView, bCallMe, bConfirm, bResend, bSendSms, etCode, fabLayout, llCall, llCalling, llCode, llContent, llLimitReached, llSendSms, tilCode, tvCallMeMessage, tvCalling, tvCodeMessage, tvEmail, tvResendIn, tvSendSmsMessage);
    }
    // The ID left in id is the first one that failed in the fixed order above. For example, with
    // both tvEmail and tvResendIn absent, the message names tvEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
