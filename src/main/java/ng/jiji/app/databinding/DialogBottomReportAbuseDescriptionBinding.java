/*
 * Wraps the dialog_bottom_report_abuse_description layout and exposes six of its child views, two
 * text views, a close image, a text input and its edit field, and a send button, as non-null
 * fields. inflate builds the tree and calls bind. bind resolves each view by ID and constructs the
 * object only when all six exist, otherwise it throws naming the first missing one.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import ng.jiji.app.R;

public final class DialogBottomReportAbuseDescriptionBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot; bind casts it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvAbuseType;

  @NonNull
  public final TextInputLayout tilMessage;

  @NonNull
  public final TextInputEditText etMessage;

  @NonNull
  public final MaterialButton bSend;

  /**
   * Private so the only path to an instance is bind, after six non-null lookups; references are
   * stored as passed.
   */
  private DialogBottomReportAbuseDescriptionBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull ImageView ivClose, @NonNull TextView tvAbuseType, @NonNull TextInputLayout tilMessage, @NonNull TextInputEditText etMessage, @NonNull MaterialButton bSend) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.ivClose = ivClose;
    this.tvAbuseType = tvAbuseType;
    this.tilMessage = tilMessage;
    this.etMessage = etMessage;
    this.bSend = bSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomReportAbuseDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomReportAbuseDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout root, not the parent; a non-null parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_bottom_report_abuse_description, parent, false);
    if (attachToParent) {
      // Manual attach; a true flag with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomReportAbuseDescriptionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    // Views are checked in field order, so the first absent one is reported: with tvAbuseType and
    // etMessage both absent, the message names tvAbuseType.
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

      id = R.id.tvAbuseType;
      TextView tvAbuseType = ViewBindings.findChildViewById(rootView, id);
      if (tvAbuseType == null) {
        break missingId;
      }

      id = R.id.tilMessage;
      // The input layout and its edit field are looked up separately from the root, so each must
      // carry its own ID in the layout.
      TextInputLayout tilMessage = ViewBindings.findChildViewById(rootView, id);
      if (tilMessage == null) {
        break missingId;
      }

      id = R.id.etMessage;
      TextInputEditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.bSend;
      MaterialButton bSend = ViewBindings.findChildViewById(rootView, id);
      if (bSend == null) {
        break missingId;
      }

      // Built only after every lookup succeeds; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new DialogBottomReportAbuseDescriptionBinding((LinearLayout) rootView, tvTitle, ivClose, tvAbuseType, tilMessage, etMessage, bSend);
    }
    // id holds the ID of the failed lookup; it becomes the resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
