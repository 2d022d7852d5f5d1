/*
 * Wraps the views of the fragment_phone_change_variants layout in one object of typed, non-null
 * fields, so callers need no lookups of their own. Control always runs from inflate to bind to the
 * private constructor. inflate creates the view tree; bind finds the ten required descendants by
 * ID and either builds the binding or throws; the constructor only stores what bind found. Every
 * field is final, so a built object stays tied to the one tree it was bound to.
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

import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class FragmentPhoneChangeVariantsBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, whose return type narrows ViewBinding's View to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvAttach;

  @NonNull
  public final MaterialCardView cvCall;

  @NonNull
  public final MaterialCardView cvSms;

  @NonNull
  public final ImageView ivSmsArrow;

  @NonNull
  public final LinearLayout llAttach;

  @NonNull
  public final LinearLayout llAttachDecline;

  @NonNull
  public final LinearLayout llSms;

  @NonNull
  public final TextView tvAttachDeclineReason;

  @NonNull
  public final TextView tvCallMessage;

  @NonNull
  public final TextView tvSmsMessage;

  private FragmentPhoneChangeVariantsBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView cvAttach, @NonNull MaterialCardView cvCall, @NonNull MaterialCardView cvSms, @NonNull ImageView ivSmsArrow, @NonNull LinearLayout llAttach, @NonNull LinearLayout llAttachDecline, @NonNull LinearLayout llSms, @NonNull TextView tvAttachDeclineReason, @NonNull TextView tvCallMessage, @NonNull TextView tvSmsMessage) {
    this.rootView = rootView;
    this.cvAttach = cvAttach;
    this.cvCall = cvCall;
    this.cvSms = cvSms;
    this.ivSmsArrow = ivSmsArrow;
    this.llAttach = llAttach;
    this.llAttachDecline = llAttachDecline;
    this.llSms = llSms;
    this.tvAttachDeclineReason = tvAttachDeclineReason;
    this.tvCallMessage = tvCallMessage;
    this.tvSmsMessage = tvSmsMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneChangeVariantsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneChangeVariantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout params, because attachToRoot is always false
    // here. Attaching is done by hand below so that inflate returns the layout's own root and not
    // the parent, which is the view bind must receive.
    View root = inflater.inflate(R.layout.fragment_phone_change_variants, parent, false);
    // Precondition: attachToParent true needs a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneChangeVariantsBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up at each step, so after a break it names the first view that was
    // not found.
    int id;
    missingId: {
      id = R.id.cvAttach;
      // findChildViewById searches the descendants of rootView; null means no view in this tree
      // carries the ID.
      MaterialCardView cvAttach = ViewBindings.findChildViewById(rootView, id);
      if (cvAttach == null) {
        break missingId;
      }

      id = R.id.cvCall;
      MaterialCardView cvCall = ViewBindings.findChildViewById(rootView, id);
      if (cvCall == null) {
        break missingId;
      }

      id = R.id.cvSms;
      MaterialCardView cvSms = ViewBindings.findChildViewById(rootView, id);
      if (cvSms == null) {
        break missingId;
      }

      id = R.id.ivSmsArrow;
      ImageView ivSmsArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSmsArrow == null) {
        break missingId;
      }

      id = R.id.llAttach;
      LinearLayout llAttach = ViewBindings.findChildViewById(rootView, id);
      if (llAttach == null) {
        break missingId;
      }

      id = R.id.llAttachDecline;
      LinearLayout llAttachDecline = ViewBindings.findChildViewById(rootView, id);
      if (llAttachDecline == null) {
        break missingId;
      }

      id = R.id.llSms;
      LinearLayout llSms = ViewBindings.findChildViewById(rootView, id);
      if (llSms == null) {
        break missingId;
      }

      id = R.id.tvAttachDeclineReason;
      TextView tvAttachDeclineReason = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachDeclineReason == null) {
        break missingId;
      }

      id = R.id.tvCallMessage;
      TextView tvCallMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvCallMessage == null) {
        break missingId;
      }

      id = R.id.tvSmsMessage;
      TextView tvSmsMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSmsMessage == null) {
        break missingId;
      }

      // The cast requires the bound tree's root to be a LinearLayout; any other root type fails
      // here with a ClassCastException instead of the missing-view error.
      return new FragmentPhoneChangeVariantsBinding((LinearLayout) rootView, cvAttach, cvCall, cvSms, ivSmsArrow, llAttach, llAttachDecline, llSms, tvAttachDeclineReason, tvCallMessage, tvSmsMessage);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name. For example, if
    // cvSms is the first view absent, id still equals R.id.cvSms at the break, and the message
    // ends in id/cvSms.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
