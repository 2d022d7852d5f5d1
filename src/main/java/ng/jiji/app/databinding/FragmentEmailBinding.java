/*
 * Binds the fragment_email layout: a LinearLayout root holding a confirm button, an edit card, a
 * status icon and message, a confirm-email hint row, and an email row with its text. bind looks up
 * the seven child views by id in field order and stops at the first one missing. Otherwise it
 * passes them, with the cast root, to the private constructor. Both inflate overloads route
 * through bind, so the same checks apply whether a caller inflates here or binds a tree it already
 * has.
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
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class FragmentEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bConfirm;

  @NonNull
  public final MaterialCardView cvEdit;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout llConfirmEmailHint;

  @NonNull
  public final LinearLayout llEmail;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvStatusMessage;

  /**
   * Private so that instances come only from bind, which passes a non-null view for every
   * parameter.
   */
  private FragmentEmailBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bConfirm, @NonNull MaterialCardView cvEdit, @NonNull ImageView ivStatus, @NonNull LinearLayout llConfirmEmailHint, @NonNull LinearLayout llEmail, @NonNull TextView tvEmail, @NonNull TextView tvStatusMessage) {
    this.rootView = rootView;
    this.bConfirm = bConfirm;
    this.cvEdit = cvEdit;
    this.ivStatus = ivStatus;
    this.llConfirmEmailHint = llConfirmEmailHint;
    this.llEmail = llEmail;
    this.tvEmail = tvEmail;
    this.tvStatusMessage = tvStatusMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent; the root is left detached and gets no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument makes inflate return the new root rather than parent. parent, if given,
    // still supplies layout params, and a true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still carries the failing id to
    // the error path below.
    int id;
    missingId: {
      id = R.id.bConfirm;
      MaterialButton bConfirm = ViewBindings.findChildViewById(rootView, id);
      if (bConfirm == null) {
        break missingId;
      }

      id = R.id.cvEdit;
      MaterialCardView cvEdit = ViewBindings.findChildViewById(rootView, id);
      if (cvEdit == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.llConfirmEmailHint;
      LinearLayout llConfirmEmailHint = ViewBindings.findChildViewById(rootView, id);
      if (llConfirmEmailHint == null) {
        break missingId;
      }

      id = R.id.llEmail;
      LinearLayout llEmail = ViewBindings.findChildViewById(rootView, id);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvStatusMessage;
      TextView tvStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusMessage == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentEmailBinding((LinearLayout) rootView, bConfirm, cvEdit, ivStatus, llConfirmEmailHint, llEmail, tvEmail, tvStatusMessage);
    }
    // Resolves the integer id to its resource name so the exception text is readable. With
    // bConfirm missing, the message names bConfirm even if later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
