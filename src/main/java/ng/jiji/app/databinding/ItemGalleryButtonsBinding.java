/*
 * Binds the item_gallery_buttons layout: a FrameLayout root with a background ImageView and three
 * MaterialButtons, bCall, bChat and bWhatsApp. Both inflate overloads end in bind. bind looks up
 * the four children in that fixed order and stops at the first one that cannot be found. The
 * exception message then carries that view's resource name.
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

public final class ItemGalleryButtonsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final MaterialButton bCall;

  @NonNull
  public final MaterialButton bChat;

  @NonNull
  public final MaterialButton bWhatsApp;

  private ItemGalleryButtonsBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBackground, @NonNull MaterialButton bCall, @NonNull MaterialButton bChat, @NonNull MaterialButton bWhatsApp) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.bCall = bCall;
    this.bChat = bChat;
    this.bWhatsApp = bWhatsApp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGalleryButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGalleryButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false applies the parent's layout params to the root but leaves adding
    // it to the step below.
    View root = inflater.inflate(R.layout.item_gallery_buttons, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent fails here, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGalleryButtonsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      // id tracks the current lookup. For example, if ivBackground and bCall are found but bChat
      // is not, id is left at R.id.bChat, bWhatsApp is never tried, and the message names bChat.
      id = R.id.bCall;
      MaterialButton bCall = ViewBindings.findChildViewById(rootView, id);
      if (bCall == null) {
        break missingId;
      }

      id = R.id.bChat;
      MaterialButton bChat = ViewBindings.findChildViewById(rootView, id);
      if (bChat == null) {
        break missingId;
      }

      id = R.id.bWhatsApp;
      MaterialButton bWhatsApp = ViewBindings.findChildViewById(rootView, id);
      if (bWhatsApp == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all four children are found; another root type throws
      // ClassCastException.
      return new ItemGalleryButtonsBinding((FrameLayout) rootView, ivBackground, bCall, bChat, bWhatsApp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
