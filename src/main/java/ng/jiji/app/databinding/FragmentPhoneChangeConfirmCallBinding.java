/*
 * Wraps the fragment_phone_change_confirm_call layout, whose root must be a FrameLayout, in an
 * object exposing its looked-up views plus one nested binding for the view under id fabLayout.
 * Inflating builds the tree and passes it to bind, which checks each id in a fixed order and
 * throws with the resource name of the first absent one. The fabLayout entry differs from the
 * others: its view is found as a plain View and then wrapped by FabActionLayoutBinding.bind, so
 * the caller reaches that part of the tree through a second binding object rather than a direct
 * view field.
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

public final class FragmentPhoneChangeConfirmCallBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton bCallMe;

  @NonNull
  public final MaterialButton bRetryCall;

  @NonNull
  public final TextInputEditText etNewPhone;

  /**
   * Holds a binding object, not a view; code that needs views inside this part of the tree reads
   * them through this field's own members.
   */
  @NonNull
  public final FabActionLayoutBinding fabLayout;

  @NonNull
  public final LinearLayout llCallMe;

  @NonNull
  public final LinearLayout llCalling;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llFailed;

  @NonNull
  public final LinearLayout llRetry;

  @NonNull
  public final TextInputLayout tilNewPhone;

  @NonNull
  public final TextView tvCallMeMessage;

  @NonNull
  public final TextView tvCalling;

  @NonNull
  public final TextView tvFailMessage;

  @NonNull
  public final TextView tvRetryCallMessage;

  /**
   * Private, so instances come only from bind, after every lookup and the nested bind have
   * returned.
   */
  private FragmentPhoneChangeConfirmCallBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton bCallMe, @NonNull MaterialButton bRetryCall, @NonNull TextInputEditText etNewPhone, @NonNull FabActionLayoutBinding fabLayout, @NonNull LinearLayout llCallMe, @NonNull LinearLayout llCalling, @NonNull LinearLayout llContent, @NonNull LinearLayout llFailed, @NonNull LinearLayout llRetry, @NonNull TextInputLayout tilNewPhone, @NonNull TextView tvCallMeMessage, @NonNull TextView tvCalling, @NonNull TextView tvFailMessage, @NonNull TextView tvRetryCallMessage) {
    this.rootView = rootView;
    this.bCallMe = bCallMe;
    this.bRetryCall = bRetryCall;
    this.etNewPhone = etNewPhone;
    this.fabLayout = fabLayout;
    this.llCallMe = llCallMe;
    this.llCalling = llCalling;
    this.llContent = llContent;
    this.llFailed = llFailed;
    this.llRetry = llRetry;
    this.tilNewPhone = tilNewPhone;
    this.tvCallMeMessage = tvCallMeMessage;
    this.tvCalling = tvCalling;
    this.tvFailMessage = tvFailMessage;
    this.tvRetryCallMessage = tvRetryCallMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneChangeConfirmCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root stays detached with no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneChangeConfirmCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params; attaching happens on the next line, which
    // needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_phone_change_confirm_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneChangeConfirmCallBinding bind(@NonNull View rootView) {
    // Outside the labeled block so the throw after it can report the last id tried; it is assigned
    // before the first break.
    int id;
    missingId: {
      id = R.id.bCallMe;
      MaterialButton bCallMe = ViewBindings.findChildViewById(rootView, id);
      if (bCallMe == null) {
        break missingId;
      }

      id = R.id.bRetryCall;
      MaterialButton bRetryCall = ViewBindings.findChildViewById(rootView, id);
      if (bRetryCall == null) {
        break missingId;
      }

      id = R.id.etNewPhone;
      TextInputEditText etNewPhone = ViewBindings.findChildViewById(rootView, id);
      if (etNewPhone == null) {
        break missingId;
      }

      id = R.id.fabLayout;
      // Looked up as a plain View because only its presence is checked here; its inner structure
      // is left to the nested binding.
      View fabLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (fabLayoutView == null) {
        break missingId;
      }
      // Any exception from FabActionLayoutBinding.bind is not caught here, so it passes straight
      // out of this method; and if a later lookup fails, the nested binding made here is simply
      // dropped.
      FabActionLayoutBinding fabLayout = FabActionLayoutBinding.bind(fabLayoutView);

      // Lookups resume after the nested binding, so a missing llCallMe is reported only once
      // fabLayout has been found and bound.
      id = R.id.llCallMe;
      LinearLayout llCallMe = ViewBindings.findChildViewById(rootView, id);
      if (llCallMe == null) {
        break missingId;
      }

      id = R.id.llCalling;
      LinearLayout llCalling = ViewBindings.findChildViewById(rootView, id);
      if (llCalling == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llFailed;
      LinearLayout llFailed = ViewBindings.findChildViewById(rootView, id);
      if (llFailed == null) {
        break missingId;
      }

      id = R.id.llRetry;
      LinearLayout llRetry = ViewBindings.findChildViewById(rootView, id);
      if (llRetry == null) {
        break missingId;
      }

      // Cast to TextInputLayout at assignment, so a view with this id but another class throws
      // ClassCastException rather than the missing-view error.
      id = R.id.tilNewPhone;
      TextInputLayout tilNewPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilNewPhone == null) {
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

      id = R.id.tvFailMessage;
      TextView tvFailMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvFailMessage == null) {
        break missingId;
      }

      id = R.id.tvRetryCallMessage;
      TextView tvRetryCallMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvRetryCallMessage == null) {
        break missingId;
      }

      // Assumes the layout root is a FrameLayout; another root class throws ClassCastException
      // here.
      return new FragmentPhoneChangeConfirmCallBinding((FrameLayout) rootView, bCallMe, bRetryCall, etNewPhone, fabLayout, llCallMe, llCalling, llContent, llFailed, llRetry, tilNewPhone, tvCallMeMessage, tvCalling, tvFailMessage, tvRetryCallMessage);
    }
    // getResourceName gives the full id name in package:type/entry form, such as a string ending
    // in id/llRetry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
