/*
 * Wraps the dialog_bottom_opinion_reply layout and exposes nine of its child views, among them a
 * text input, a photo frame with image, progress bar and remove icon, and two buttons, as non-null
 * fields. inflate builds the tree and passes it to bind, which resolves each view by ID and
 * constructs the object only if every lookup succeeds. A missing view ends binding with an
 * exception naming it. Callers drive the views through the fields and show getRoot.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import ng.jiji.app.R;

public final class DialogBottomOpinionReplyBinding implements ViewBinding {
  /**
   * Private root; the cast in bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextInputLayout tilMessage;

  @NonNull
  public final TextInputEditText etMessage;

  @NonNull
  public final FrameLayout flPhoto;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ProgressBar pbUpload;

  @NonNull
  public final ImageView ivRemovePhoto;

  @NonNull
  public final MaterialButton bAttachPhoto;

  @NonNull
  public final MaterialButton bSend;

  /**
   * Private so that only bind, after nine successful lookups, can create an instance; the
   * references are stored as passed.
   */
  private DialogBottomOpinionReplyBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull TextInputLayout tilMessage, @NonNull TextInputEditText etMessage, @NonNull FrameLayout flPhoto, @NonNull ImageView ivPhoto, @NonNull ProgressBar pbUpload, @NonNull ImageView ivRemovePhoto, @NonNull MaterialButton bAttachPhoto, @NonNull MaterialButton bSend) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tilMessage = tilMessage;
    this.etMessage = etMessage;
    this.flPhoto = flPhoto;
    this.ivPhoto = ivPhoto;
    this.pbUpload = pbUpload;
    this.ivRemovePhoto = ivRemovePhoto;
    this.bAttachPhoto = bAttachPhoto;
    this.bSend = bSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomOpinionReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomOpinionReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so the result is the layout root that bind needs,
    // not the parent.
    View root = inflater.inflate(R.layout.dialog_bottom_opinion_reply, parent, false);
    if (attachToParent) {
      // Attaching is done here only when requested; a null parent with attachToParent true throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomOpinionReplyBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    // The nine lookups run in field order and the first null ends them; if only bSend is absent,
    // eight lookups succeed before the message names bSend.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tilMessage;
      TextInputLayout tilMessage = ViewBindings.findChildViewById(rootView, id);
      if (tilMessage == null) {
        break missingId;
      }

      id = R.id.etMessage;
      TextInputEditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.flPhoto;
      // The photo frame and the views after it are looked up from the root, not from the frame, so
      // a view nested inside the frame is still found under the root.
      FrameLayout flPhoto = ViewBindings.findChildViewById(rootView, id);
      if (flPhoto == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.pbUpload;
      ProgressBar pbUpload = ViewBindings.findChildViewById(rootView, id);
      if (pbUpload == null) {
        break missingId;
      }

      id = R.id.ivRemovePhoto;
      ImageView ivRemovePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivRemovePhoto == null) {
        break missingId;
      }

      id = R.id.bAttachPhoto;
      MaterialButton bAttachPhoto = ViewBindings.findChildViewById(rootView, id);
      if (bAttachPhoto == null) {
        break missingId;
      }

      id = R.id.bSend;
      MaterialButton bSend = ViewBindings.findChildViewById(rootView, id);
      if (bSend == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; a root that is not a LinearLayout throws
      // ClassCastException at the cast.
      return new DialogBottomOpinionReplyBinding((LinearLayout) rootView, ivClose, tilMessage, etMessage, flPhoto, ivPhoto, pbUpload, ivRemovePhoto, bAttachPhoto, bSend);
    }
    // id still holds the ID of the lookup that failed, and it is turned into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
