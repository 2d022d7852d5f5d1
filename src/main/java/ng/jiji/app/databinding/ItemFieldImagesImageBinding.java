/*
 * Binds the item_field_images_image layout, a ConstraintLayout root showing one photo in a card
 * with loading and remove overlays and a reload icon. Both inflate overloads end in bind, which
 * looks up five children in the order cvPhoto, flLoading, flRemove, ivPhoto, ivReload. It builds
 * the holder only when all are found; the first absent one in that order is named in a
 * NullPointerException. postThumbImage is not looked up: it is the root cast to ConstraintLayout,
 * so it and getRoot refer to one view.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class ItemFieldImagesImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cvPhoto;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final FrameLayout flRemove;

  @NonNull
  public final AppCompatImageView ivPhoto;

  @NonNull
  public final AppCompatImageView ivReload;

  /**
   * An alias of the root view, not a separate child.
   */
  @NonNull
  public final ConstraintLayout postThumbImage;

  private ItemFieldImagesImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cvPhoto, @NonNull FrameLayout flLoading,
      @NonNull FrameLayout flRemove, @NonNull AppCompatImageView ivPhoto,
      @NonNull AppCompatImageView ivReload, @NonNull ConstraintLayout postThumbImage) {
    this.rootView = rootView;
    this.cvPhoto = cvPhoto;
    this.flLoading = flLoading;
    this.flRemove = flRemove;
    this.ivPhoto = ivPhoto;
    this.ivReload = ivReload;
    this.postThumbImage = postThumbImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFieldImagesImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFieldImagesImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The root is added by hand below, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_field_images_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFieldImagesImageBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block to the error below.
    int id;
    // Because id changes before every lookup, a missing flRemove after cvPhoto and flLoading
    // succeed leaves id at R.id.flRemove for the message.
    missingId: {
      id = R.id.cvPhoto;
      MaterialCardView cvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (cvPhoto == null) {
        break missingId;
      }

      id = R.id.flLoading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.flRemove;
      FrameLayout flRemove = ViewBindings.findChildViewById(rootView, id);
      if (flRemove == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      AppCompatImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ivReload;
      AppCompatImageView ivReload = ViewBindings.findChildViewById(rootView, id);
      if (ivReload == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout; the
      // same cast is repeated for rootView below.
      ConstraintLayout postThumbImage = (ConstraintLayout) rootView;

      return new ItemFieldImagesImageBinding((ConstraintLayout) rootView, cvPhoto, flLoading,
          flRemove, ivPhoto, ivReload, postThumbImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
