/*
 * Binds the item_field_images_image_add layout, a ConstraintLayout root holding a card with an add
 * icon. bind finds ivAdd and vNewImage by id, and throws a NullPointerException naming the first
 * missing one if either is absent. postAdNewImage is filled by casting the root rather than by a
 * lookup, so it and getRoot return the same view.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class ItemFieldImagesImageAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAdd;

  /**
   * Same instance as rootView, not a separate child.
   */
  @NonNull
  public final ConstraintLayout postAdNewImage;

  @NonNull
  public final MaterialCardView vNewImage;

  private ItemFieldImagesImageAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAdd, @NonNull ConstraintLayout postAdNewImage,
      @NonNull MaterialCardView vNewImage) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.postAdNewImage = postAdNewImage;
    this.vNewImage = vNewImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFieldImagesImageAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFieldImagesImageAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attaching is a separate addView step that needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_field_images_image_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFieldImagesImageAddBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block to the error below.
    int id;
    // If ivAdd is found but vNewImage is not, id is R.id.vNewImage at the break, and that id is
    // reported.
    missingId: {
      id = R.id.ivAdd;
      AppCompatImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      // No null check is needed, since this is the root itself. A root that is not a
      // ConstraintLayout throws ClassCastException here instead.
      ConstraintLayout postAdNewImage = (ConstraintLayout) rootView;

      id = R.id.vNewImage;
      MaterialCardView vNewImage = ViewBindings.findChildViewById(rootView, id);
      if (vNewImage == null) {
        break missingId;
      }

      return new ItemFieldImagesImageAddBinding((ConstraintLayout) rootView, ivAdd,
          postAdNewImage, vNewImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
