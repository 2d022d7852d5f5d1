/*
 * Binds the item_followers_user layout, whose LinearLayout root also serves as llBackground, to an
 * AvatarImageView, a title text view and a follow MaterialButton. Both inflate overloads end in
 * bind. bind casts the root first, then looks up the three children in order. The first child that
 * cannot be found is named in a NullPointerException.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ng.jiji.app.R;
import ng.jiji.app.views.image.AvatarImageView;

public final class ItemFollowersUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root instead of looking it up by id.
   */
  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final AvatarImageView ivAvatar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final MaterialButton bFollow;

  private ItemFollowersUserBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBackground, @NonNull AvatarImageView ivAvatar, @NonNull TextView tvTitle, @NonNull MaterialButton bFollow) {
    this.rootView = rootView;
    this.llBackground = llBackground;
    this.ivAvatar = ivAvatar;
    this.tvTitle = tvTitle;
    this.bFollow = bFollow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollowersUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollowersUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets the parent set the root's layout params without adding it
    // yet.
    View root = inflater.inflate(R.layout.item_followers_user, parent, false);
    if (attachToParent) {
      // parent must be non-null if attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowersUserBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException ahead of any missing-view error.
      LinearLayout llBackground = (LinearLayout) rootView;

      // The lookups run in the order ivAvatar, tvTitle, bFollow. For example, if ivAvatar is found
      // and tvTitle is not, the break leaves id at R.id.tvTitle, and bFollow is never searched.
      id = R.id.ivAvatar;
      AvatarImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.bFollow;
      MaterialButton bFollow = ViewBindings.findChildViewById(rootView, id);
      if (bFollow == null) {
        break missingId;
      }

      // rootView is cast again, so rootView and llBackground hold the same LinearLayout.
      return new ItemFollowersUserBinding((LinearLayout) rootView, llBackground, ivAvatar, tvTitle, bFollow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
