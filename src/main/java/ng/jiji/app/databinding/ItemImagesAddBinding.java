/*
 * Binds the item_images_add layout, a LinearLayout holding two MaterialButtons, bGallery and
 * bCamera. The inflate overloads build the view tree and always finish in bind. bind finds both
 * buttons by id before creating the immutable binding, and throws a NullPointerException when
 * either is absent.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ng.jiji.app.R;

public final class ItemImagesAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bGallery;

  @NonNull
  public final MaterialButton bCamera;

  private ItemImagesAddBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bGallery, @NonNull MaterialButton bCamera) {
    this.rootView = rootView;
    this.bGallery = bGallery;
    this.bCamera = bCamera;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImagesAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImagesAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the view enters the parent only through the addView
    // call below. That call needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.item_images_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImagesAddBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // Lookups run gallery first, then camera, so if both are missing only bGallery is named.
      id = R.id.bGallery;
      MaterialButton bGallery = ViewBindings.findChildViewById(rootView, id);
      if (bGallery == null) {
        break missingId;
      }

      id = R.id.bCamera;
      MaterialButton bCamera = ViewBindings.findChildViewById(rootView, id);
      if (bCamera == null) {
        break missingId;
      }

      // The root is cast last, after both buttons are found; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new ItemImagesAddBinding((LinearLayout) rootView, bGallery, bCamera);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
