/*
 * Binds the item_gallery_buttons_auction layout: a FrameLayout root with a background ImageView
 * and a bPlaceBid MaterialButton. Both inflate overloads end in bind. bind resolves the image
 * view, then the button, and throws a NullPointerException naming the first one missing.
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

public final class ItemGalleryButtonsAuctionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final MaterialButton bPlaceBid;

  private ItemGalleryButtonsAuctionBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBackground, @NonNull MaterialButton bPlaceBid) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.bPlaceBid = bPlaceBid;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGalleryButtonsAuctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGalleryButtonsAuctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; attaching happens in the
    // next step.
    View root = inflater.inflate(R.layout.item_gallery_buttons_auction, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGalleryButtonsAuctionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // ivBackground is looked up first. If it is absent, bPlaceBid is never searched, and the
      // message names ivBackground.
      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.bPlaceBid;
      MaterialButton bPlaceBid = ViewBindings.findChildViewById(rootView, id);
      if (bPlaceBid == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after both children
      // were found.
      return new ItemGalleryButtonsAuctionBinding((FrameLayout) rootView, ivBackground, bPlaceBid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
