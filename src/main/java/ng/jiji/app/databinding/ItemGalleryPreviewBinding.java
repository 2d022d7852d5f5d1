/*
 * Binds the item_gallery_preview layout: a FrameLayout root with a preview ImageView, a video
 * ImageView and a plain View, vSelected. Both inflate overloads end in bind. bind looks up the
 * three children in order and throws a NullPointerException naming the first one missing.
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

public final class ItemGalleryPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ImageView ivVideo;

  /**
   * Typed as a plain View, so any view class under the vSelected id satisfies the lookup in bind.
   */
  @NonNull
  public final View vSelected;

  private ItemGalleryPreviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPreview, @NonNull ImageView ivVideo, @NonNull View vSelected) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
    this.ivVideo = ivVideo;
    this.vSelected = vSelected;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGalleryPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGalleryPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; the root is added below if requested.
    View root = inflater.inflate(R.layout.item_gallery_preview, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGalleryPreviewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.ivPreview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.ivVideo;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.vSelected;
      // The lookups run in the order ivPreview, ivVideo, vSelected. For example, with only
      // vSelected missing, id is left at R.id.vSelected and the message names it.
      View vSelected = ViewBindings.findChildViewById(rootView, id);
      if (vSelected == null) {
        break missingId;
      }

      // After all three are found, the root is cast to FrameLayout; another root type throws
      // ClassCastException.
      return new ItemGalleryPreviewBinding((FrameLayout) rootView, ivPreview, ivVideo, vSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
