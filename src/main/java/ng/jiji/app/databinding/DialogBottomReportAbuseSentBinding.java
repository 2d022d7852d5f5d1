/*
 * Wraps the dialog_bottom_report_abuse_sent layout and exposes two text views, a close image and
 * three buttons as non-null fields. Both inflate overloads end in bind. bind finds each view by ID
 * and creates the object only when all six are present, otherwise it throws with the name of the
 * first one missing.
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

public final class DialogBottomReportAbuseSentBinding implements ViewBinding {
  /**
   * Private root exposed through getRoot; bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final MaterialButton bHideSeller;

  @NonNull
  public final MaterialButton bBlockSeller;

  @NonNull
  public final MaterialButton bGotIt;

  /**
   * Only bind calls this, after every lookup returned non-null, so no field can be null.
   */
  private DialogBottomReportAbuseSentBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull ImageView ivClose, @NonNull TextView tvMessage, @NonNull MaterialButton bHideSeller, @NonNull MaterialButton bBlockSeller, @NonNull MaterialButton bGotIt) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.ivClose = ivClose;
    this.tvMessage = tvMessage;
    this.bHideSeller = bHideSeller;
    this.bBlockSeller = bBlockSeller;
    this.bGotIt = bGotIt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomReportAbuseSentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomReportAbuseSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root that bind works on, rather than the parent.
    View root = inflater.inflate(R.layout.dialog_bottom_report_abuse_sent, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomReportAbuseSentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    // Lookups stop at the first null; with bHideSeller and bGotIt both absent, the message names
    // bHideSeller, since it is checked earlier.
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

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.bHideSeller;
      MaterialButton bHideSeller = ViewBindings.findChildViewById(rootView, id);
      if (bHideSeller == null) {
        break missingId;
      }

      id = R.id.bBlockSeller;
      MaterialButton bBlockSeller = ViewBindings.findChildViewById(rootView, id);
      if (bBlockSeller == null) {
        break missingId;
      }

      id = R.id.bGotIt;
      MaterialButton bGotIt = ViewBindings.findChildViewById(rootView, id);
      if (bGotIt == null) {
        break missingId;
      }

      // The cast follows all six lookups, so a missing view is reported ahead of a
      // ClassCastException from a wrong root type.
      return new DialogBottomReportAbuseSentBinding((LinearLayout) rootView, tvTitle, ivClose, tvMessage, bHideSeller, bBlockSeller, bGotIt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Callers receive a NullPointerException naming the resource of the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
