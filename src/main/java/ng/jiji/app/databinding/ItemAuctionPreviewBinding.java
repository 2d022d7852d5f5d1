/*
 * Holds typed references to five children of R.layout.item_auction_preview inside a FrameLayout
 * root: a background frame, a photo image, a selection view and two play images. inflate creates
 * the hierarchy and calls bind, which fetches the children by id in declaration order and passes
 * them to the private constructor. A missing child stops construction with a NullPointerException
 * that names its resource.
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
import ng.jiji.app.R;

public final class ItemAuctionPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout vBackground;

  @NonNull
  public final ImageView ivPhoto;

  /**
   * Typed as plain View, so any widget class with this id satisfies bind; callers get only View
   * methods unless they cast.
   */
  @NonNull
  public final View cvSelected;

  @NonNull
  public final ImageView ivPlayBackground;

  @NonNull
  public final ImageView ivPlayIcon;

  private ItemAuctionPreviewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout vBackground, @NonNull ImageView ivPhoto, @NonNull View cvSelected, @NonNull ImageView ivPlayBackground, @NonNull ImageView ivPlayIcon) {
    this.rootView = rootView;
    this.vBackground = vBackground;
    this.ivPhoto = ivPhoto;
    this.cvSelected = cvSelected;
    this.ivPlayBackground = ivPlayBackground;
    this.ivPlayIcon = ivPlayIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuctionPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuctionPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root afterwards only when asked, which needs a
    // non-null parent in that case.
    View root = inflater.inflate(R.layout.item_auction_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuctionPreviewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    // Lookups run vBackground, ivPhoto, cvSelected, ivPlayBackground, ivPlayIcon. For example, a
    // layout lacking only ivPlayIcon passes four checks and exits with id equal to
    // R.id.ivPlayIcon.
    missingId: {
      id = R.id.vBackground;
      FrameLayout vBackground = ViewBindings.findChildViewById(rootView, id);
      if (vBackground == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.cvSelected;
      View cvSelected = ViewBindings.findChildViewById(rootView, id);
      if (cvSelected == null) {
        break missingId;
      }

      id = R.id.ivPlayBackground;
      ImageView ivPlayBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayBackground == null) {
        break missingId;
      }

      id = R.id.ivPlayIcon;
      ImageView ivPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayIcon == null) {
        break missingId;
      }

      // Reached only after all five children were found; the cast needs a FrameLayout root.
      return new ItemAuctionPreviewBinding((FrameLayout) rootView, vBackground, ivPhoto, cvSelected, ivPlayBackground, ivPlayIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
