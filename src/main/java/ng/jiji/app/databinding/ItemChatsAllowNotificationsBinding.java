/*
 * Wraps the views of the item_chats_allow_notifications layout in one holder. Either inflate
 * overload builds the view tree and passes its root to bind. bind looks up the close image and
 * then the allow button by id, and builds the instance only when both exist. Otherwise the first
 * id not found is turned into its resource name and thrown inside a NullPointerException, so a
 * holder never carries a null view.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ng.jiji.app.R;

public final class ItemChatsAllowNotificationsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final MaterialButton bAllow;

  /**
   * Private: instances come only from bind, once both child views have been found.
   */
  private ItemChatsAllowNotificationsBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose, @NonNull MaterialButton bAllow) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.bAllow = bAllow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatsAllowNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatsAllowNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build fitting layout params; attaching happens
    // below, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_chats_allow_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatsAllowNotificationsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Assigning id before each lookup keeps it naming the missing view when the block is left.
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.bAllow;
      MaterialButton bAllow = ViewBindings.findChildViewById(rootView, id);
      if (bAllow == null) {
        break missingId;
      }

      return new ItemChatsAllowNotificationsBinding((FrameLayout) rootView, ivClose, bAllow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
