/*
 * Connects the item_advert_details_media_image layout to its RelativeLayout root and the ivPhoto
 * ImageView inside it. inflate passes the new tree to bind, which takes the root as rlBackground
 * and looks up ivPhoto by id, so rootView and rlBackground refer to the same view.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ng.jiji.app.R;

public final class ItemAdvertDetailsMediaImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlBackground;

  @NonNull
  public final ImageView ivPhoto;

  private ItemAdvertDetailsMediaImageBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlBackground, @NonNull ImageView ivPhoto) {
    this.rootView = rootView;
    this.rlBackground = rlBackground;
    this.ivPhoto = ivPhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdvertDetailsMediaImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvertDetailsMediaImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.item_advert_details_media_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvertDetailsMediaImageBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // There is no lookup for rlBackground because it is the root, so it cannot be missing,
      // though a root that is not a RelativeLayout throws ClassCastException.
      RelativeLayout rlBackground = (RelativeLayout) rootView;

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      return new ItemAdvertDetailsMediaImageBinding((RelativeLayout) rootView, rlBackground, ivPhoto);
    }
    // Only ivPhoto's id can reach this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
