/*
 * Holds typed references to the views of the expanded feedback reply item layout. Callers obtain
 * an instance through one of the static inflate methods, or through bind on a view tree that
 * already exists. Both routes end in bind, which looks up every required child by resource id in a
 * fixed order. bind builds the object only when all fourteen references resolve. Otherwise it
 * throws, naming the first id it could not find. The fields are final and set once by the private
 * constructor, so a binding always points at the one view tree it was built from.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ng.jiji.app.R;
import ng.jiji.app.views.image.AvatarImageView;

/**
 * <p>ItemFeedbackNewReplyBinding to access references to visual components (views) of a feedback reply item.
 * It's similar to <em>ItemFeedbackNewReplyCollapsedBinding</em> but it also contains the attached picture
 * and the image container.</p>
 */
public final class ItemFeedbackNewReplyBinding implements ViewBinding {
  /**
   * Top-level FrameLayout of the inflated layout; exposed only through getRoot and never
   * reassigned.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Date/Time of feedback
   */
  @NonNull
  public final TextView date;

  /**
   * Feedback block container
   */
  @NonNull
  public final LinearLayout feedbackBlock;

  /**
   * Feedback icon
   */
  @NonNull
  public final ImageView feedbackIcon;

  /**
   * Text of feedback itself
   */
  @NonNull
  public final MaterialTextView feedbackText;

  /**
   * Name of an author of feedback
   */
  @NonNull
  public final TextView feedbackUser;

  /**
   * Container to include attached pictures
   */
  @NonNull
  public final AttachedPictureLayoutBinding hasAttachedPicture;

  /**
   * Container for the profile image
   */
  @NonNull
  public final FrameLayout imageContainer;

  /**
   * Author's profile photo
   */
  @NonNull
  public final AvatarImageView ivProfilePhoto;

  /**
   * 'Like' button
   */
  @NonNull
  public final TextView like;

  /**
   * Number of likes
   */
  @NonNull
  public final TextView likesCount;

  /**
   * Icon 'like' near number of likes
   */
  @NonNull
  public final ImageView likesCountIcon;

  /**
   * 'Reply' button
   */
  @NonNull
  public final TextView reply;

  /**
   * 'Show more' button
   */
  @NonNull
  public final TextView showMore;

  /**
   * Private so that instances come only from bind, after every argument has been checked for
   * non-null; the order of parameters must match the call at the end of bind.
   */
  private ItemFeedbackNewReplyBinding(@NonNull FrameLayout rootView, @NonNull TextView date,
      @NonNull LinearLayout feedbackBlock, @NonNull ImageView feedbackIcon,
      @NonNull MaterialTextView feedbackText, @NonNull TextView feedbackUser,
      @NonNull AttachedPictureLayoutBinding hasAttachedPicture,
      @NonNull FrameLayout imageContainer, @NonNull AvatarImageView ivProfilePhoto,
      @NonNull TextView like, @NonNull TextView likesCount, @NonNull ImageView likesCountIcon,
      @NonNull TextView reply, @NonNull TextView showMore) {
    this.rootView = rootView;
    this.date = date;
    this.feedbackBlock = feedbackBlock;
    this.feedbackIcon = feedbackIcon;
    this.feedbackText = feedbackText;
    this.feedbackUser = feedbackUser;
    this.hasAttachedPicture = hasAttachedPicture;
    this.imageContainer = imageContainer;
    this.ivProfilePhoto = ivProfilePhoto;
    this.like = like;
    this.likesCount = likesCount;
    this.likesCountIcon = likesCountIcon;
    this.reply = reply;
    this.showMore = showMore;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, so callers can add the item to a list or
   * container without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ItemFeedbackNewReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static ItemFeedbackNewReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so that the inflater still builds layout params
    // from it, while attaching stays under the explicit addView below.
    View root = inflater.inflate(R.layout.item_feedback_new_reply, parent, false);
    // Attaching only after inflation keeps the returned root equal to the inflated view itself;
    // with attachToRoot true the inflater would return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackNewReplyBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    // Each step sets id before its lookup, so on exit from the block id still holds the value that
    // failed. Only the first missing view is reported, even if later ones are missing too.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.feedback_block;
      LinearLayout feedbackBlock = ViewBindings.findChildViewById(rootView, id);
      if (feedbackBlock == null) {
        break missingId;
      }

      id = R.id.feedback_icon;
      ImageView feedbackIcon = ViewBindings.findChildViewById(rootView, id);
      if (feedbackIcon == null) {
        break missingId;
      }

      id = R.id.feedback_text;
      MaterialTextView feedbackText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackText == null) {
        break missingId;
      }

      id = R.id.feedback_user;
      TextView feedbackUser = ViewBindings.findChildViewById(rootView, id);
      if (feedbackUser == null) {
        break missingId;
      }

      id = R.id.has_attached_picture;
      // The attached-picture container is fetched as a plain View, because it is handed on whole
      // to another binding class rather than used directly.
      View hasAttachedPicture = ViewBindings.findChildViewById(rootView, id);
      if (hasAttachedPicture == null) {
        break missingId;
      }
      // The container is wrapped in its own binding, so its inner views are reached through
      // hasAttachedPicture rather than through fields of this class.
      AttachedPictureLayoutBinding binding_hasAttachedPicture = AttachedPictureLayoutBinding.bind(hasAttachedPicture);

      id = R.id.imageContainer;
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.ivProfilePhoto;
      AvatarImageView ivProfilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivProfilePhoto == null) {
        break missingId;
      }

      id = R.id.like;
      TextView like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.likes_count;
      TextView likesCount = ViewBindings.findChildViewById(rootView, id);
      if (likesCount == null) {
        break missingId;
      }

      id = R.id.likes_count_icon;
      ImageView likesCountIcon = ViewBindings.findChildViewById(rootView, id);
      if (likesCountIcon == null) {
        break missingId;
      }

      id = R.id.reply;
      TextView reply = ViewBindings.findChildViewById(rootView, id);
      if (reply == null) {
        break missingId;
      }

      id = R.id.show_more;
      TextView showMore = ViewBindings.findChildViewById(rootView, id);
      if (showMore == null) {
        break missingId;
      }

      // The cast assumes that the layout's root is a FrameLayout; any other root type would raise
      // ClassCastException here rather than the missing-view error.
      return new ItemFeedbackNewReplyBinding((FrameLayout) rootView, date, feedbackBlock,
          feedbackIcon, feedbackText, feedbackUser, binding_hasAttachedPicture, imageContainer,
          ivProfilePhoto, like, likesCount, likesCountIcon, reply, showMore);
    }
    // getResourceName turns the numeric id into the package:type/name form, so the message names
    // the view, for example with date at its end, rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
