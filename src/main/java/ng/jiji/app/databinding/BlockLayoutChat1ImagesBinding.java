/*
 * Binds the block_layout_chat_1_images layout, whose FrameLayout root holds a single image view.
 * Either inflate overload builds the view tree and passes its root to bind. bind then finds image0
 * by id and wraps the root and image0 in a binding, or throws with the id's resource name if
 * image0 is absent.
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

public final class BlockLayoutChat1ImagesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image0;

  private BlockLayoutChat1ImagesBinding(@NonNull FrameLayout rootView, @NonNull ImageView image0) {
    this.rootView = rootView;
    this.image0 = image0;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockLayoutChat1ImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockLayoutChat1ImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout params.
    // Attaching is done by addView only when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.block_layout_chat_1_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockLayoutChat1ImagesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image0;
      ImageView image0 = ViewBindings.findChildViewById(rootView, id);
      if (image0 == null) {
        break missingId;
      }

      // The cast expects the given root to be a FrameLayout; any other view type passed to bind
      // raises ClassCastException here.
      return new BlockLayoutChat1ImagesBinding((FrameLayout) rootView, image0);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
