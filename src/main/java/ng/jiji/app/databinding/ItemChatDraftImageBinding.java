/*
 * Wraps a chat draft image item and holds typed references to an inner image frame, the image
 * view, and a progress bar. The inflate overloads load R.layout.item_chat_draft_image and pass the
 * root to bind. bind checks the three children in order, stops at the first one that is absent and
 * reports its resource name, and otherwise builds the instance.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ng.jiji.app.R;

public final class ItemChatDraftImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * vImage is a FrameLayout distinct from rootView; it is located by its own id, not taken from
   * the root.
   */
  @NonNull
  public final FrameLayout vImage;

  @NonNull
  public final ImageView ivImage;

  /**
   * The progress bar is held alongside the image so both can be updated through the same binding.
   */
  @NonNull
  public final ProgressBar vProgress;

  private ItemChatDraftImageBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout vImage, @NonNull ImageView ivImage, @NonNull ProgressBar vProgress) {
    this.rootView = rootView;
    this.vImage = vImage;
    this.ivImage = ivImage;
    this.vProgress = vProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatDraftImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatDraftImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done by hand below, and a null parent
    // with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.item_chat_draft_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatDraftImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters for the message: if vImage and vProgress are both absent, the break happens
      // at vImage, so only its name is reported.
      id = R.id.vImage;
      FrameLayout vImage = ViewBindings.findChildViewById(rootView, id);
      if (vImage == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.vProgress;
      ProgressBar vProgress = ViewBindings.findChildViewById(rootView, id);
      if (vProgress == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new ItemChatDraftImageBinding((FrameLayout) rootView, vImage, ivImage, vProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
