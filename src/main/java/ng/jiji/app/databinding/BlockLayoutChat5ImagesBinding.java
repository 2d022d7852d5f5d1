/*
 * Binds the block_layout_chat_5_images layout, a LinearLayout root with four image views and a
 * TextView named tvMoreImages. The inflate overloads build the tree, optionally attach it, and
 * pass the root to bind. bind resolves the four images and then the text view, and it throws with
 * the first id it cannot find.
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
import ng.jiji.app.R;

public final class BlockLayoutChat5ImagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image0;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final TextView tvMoreImages;

  private BlockLayoutChat5ImagesBinding(@NonNull LinearLayout rootView, @NonNull ImageView image0, @NonNull ImageView image1, @NonNull ImageView image2, @NonNull ImageView image3, @NonNull TextView tvMoreImages) {
    this.rootView = rootView;
    this.image0 = image0;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.tvMoreImages = tvMoreImages;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockLayoutChat5ImagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller is responsible for placing the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockLayoutChat5ImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.block_layout_chat_5_images, parent, false);
    if (attachToParent) {
      // addView runs only for a true flag and needs a non-null parent there.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockLayoutChat5ImagesBinding bind(@NonNull View rootView) {
    int id;
    // All five lookups must succeed. If only tvMoreImages is absent, the four images are found
    // first and the exception then names tvMoreImages.
    missingId: {
      id = R.id.image0;
      ImageView image0 = ViewBindings.findChildViewById(rootView, id);
      if (image0 == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      // tvMoreImages is looked up last, after the four images.
      id = R.id.tvMoreImages;
      TextView tvMoreImages = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreImages == null) {
        break missingId;
      }

      // Casting to LinearLayout assumes the root passed to bind has that type; any other type
      // fails here with ClassCastException.
      return new BlockLayoutChat5ImagesBinding((LinearLayout) rootView, image0, image1, image2, image3, tvMoreImages);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
