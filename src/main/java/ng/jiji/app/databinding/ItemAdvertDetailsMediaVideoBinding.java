/*
 * Connects the item_advert_details_media_video layout to its RelativeLayout root and the ivPreview
 * ImageView inside it. bind takes the root itself as rlBackground and finds only ivPreview by id.
 * rootView and rlBackground therefore hold one object, and an instance exists only when ivPreview
 * is present.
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

public final class ItemAdvertDetailsMediaVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlBackground;

  @NonNull
  public final ImageView ivPreview;

  private ItemAdvertDetailsMediaVideoBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlBackground, @NonNull ImageView ivPreview) {
    this.rootView = rootView;
    this.rlBackground = rlBackground;
    this.ivPreview = ivPreview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdvertDetailsMediaVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvertDetailsMediaVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, never to the inflater; a null parent with attachToParent
    // true fails there.
    View root = inflater.inflate(R.layout.item_advert_details_media_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvertDetailsMediaVideoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // rlBackground is the root view cast to RelativeLayout rather than a looked-up child, so it
      // cannot be reported missing.
      RelativeLayout rlBackground = (RelativeLayout) rootView;

      id = R.id.ivPreview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      return new ItemAdvertDetailsMediaVideoBinding((RelativeLayout) rootView, rlBackground, ivPreview);
    }
    // ivPreview is the single id looked up, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
