/*
 * Connects the item_advert_details_seller_opinion layout to fourteen child views under a
 * LinearLayout root: an AvatarImageView, two ImageViews, a CardView, five TextViews, two
 * LinearLayouts and three MaterialButtons. inflate builds the tree and passes it to bind, which
 * finds each id in field order and throws on the first one missing. Only when all fourteen are
 * found does the private constructor store them. Callers then reach every view through the public
 * final fields.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ng.jiji.app.R;
import ng.jiji.app.views.image.AvatarImageView;

public final class ItemAdvertDetailsSellerOpinionBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object passed to bind, held as a LinearLayout after the
   * cast there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarImageView vAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView ivRating;

  @NonNull
  public final CardView cvMore;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final LinearLayout llImages;

  @NonNull
  public final TextView tvImages;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final ImageView ivLikesCount;

  @NonNull
  public final TextView tvLikesCount;

  @NonNull
  public final MaterialButton bLike;

  @NonNull
  public final MaterialButton bReply;

  @NonNull
  public final LinearLayout llReplies;

  @NonNull
  public final MaterialButton bReplies;

  /**
   * Called only from bind once all fourteen lookups returned views, so every field is non-null.
   */
  private ItemAdvertDetailsSellerOpinionBinding(@NonNull LinearLayout rootView, @NonNull AvatarImageView vAvatar, @NonNull TextView tvName, @NonNull ImageView ivRating, @NonNull CardView cvMore, @NonNull TextView tvMessage, @NonNull LinearLayout llImages, @NonNull TextView tvImages, @NonNull TextView tvDate, @NonNull ImageView ivLikesCount, @NonNull TextView tvLikesCount, @NonNull MaterialButton bLike, @NonNull MaterialButton bReply, @NonNull LinearLayout llReplies, @NonNull MaterialButton bReplies) {
    this.rootView = rootView;
    this.vAvatar = vAvatar;
    this.tvName = tvName;
    this.ivRating = ivRating;
    this.cvMore = cvMore;
    this.tvMessage = tvMessage;
    this.llImages = llImages;
    this.tvImages = tvImages;
    this.tvDate = tvDate;
    this.ivLikesCount = ivLikesCount;
    this.tvLikesCount = tvLikesCount;
    this.bLike = bLike;
    this.bReply = bReply;
    this.llReplies = llReplies;
    this.bReplies = bReplies;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdvertDetailsSellerOpinionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root comes back detached for the caller to add to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvertDetailsSellerOpinionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it when attachToParent is true, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.item_advert_details_seller_opinion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvertDetailsSellerOpinionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // Lookups go in field order. For example, if tvDate and bReplies were both missing, the
      // break at tvDate comes first and the message names tvDate.
      id = R.id.vAvatar;
      AvatarImageView vAvatar = ViewBindings.findChildViewById(rootView, id);
      if (vAvatar == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.ivRating;
      ImageView ivRating = ViewBindings.findChildViewById(rootView, id);
      if (ivRating == null) {
        break missingId;
      }

      id = R.id.cvMore;
      // cvMore must be a CardView in the layout; the generic lookup's assignment throws
      // ClassCastException for another view type.
      CardView cvMore = ViewBindings.findChildViewById(rootView, id);
      if (cvMore == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.llImages;
      LinearLayout llImages = ViewBindings.findChildViewById(rootView, id);
      if (llImages == null) {
        break missingId;
      }

      id = R.id.tvImages;
      TextView tvImages = ViewBindings.findChildViewById(rootView, id);
      if (tvImages == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.ivLikesCount;
      ImageView ivLikesCount = ViewBindings.findChildViewById(rootView, id);
      if (ivLikesCount == null) {
        break missingId;
      }

      id = R.id.tvLikesCount;
      TextView tvLikesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikesCount == null) {
        break missingId;
      }

      id = R.id.bLike;
      MaterialButton bLike = ViewBindings.findChildViewById(rootView, id);
      if (bLike == null) {
        break missingId;
      }

      id = R.id.bReply;
      MaterialButton bReply = ViewBindings.findChildViewById(rootView, id);
      if (bReply == null) {
        break missingId;
      }

      id = R.id.llReplies;
      LinearLayout llReplies = ViewBindings.findChildViewById(rootView, id);
      if (llReplies == null) {
        break missingId;
      }

      // This is the last of the fourteen checks; a miss here throws even though every earlier view
      // was found.
      id = R.id.bReplies;
      MaterialButton bReplies = ViewBindings.findChildViewById(rootView, id);
      if (bReplies == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root is a LinearLayout.
      return new ItemAdvertDetailsSellerOpinionBinding((LinearLayout) rootView, vAvatar, tvName, ivRating, cvMore, tvMessage, llImages, tvImages, tvDate, ivLikesCount, tvLikesCount, bLike, bReply, llReplies, bReplies);
    }
    // id holds the first missing view's id, and getResourceName converts it to its
    // package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
