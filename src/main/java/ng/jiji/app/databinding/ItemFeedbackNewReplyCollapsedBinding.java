/*
 * Holds typed references to the views of a collapsed feedback reply item. In this item the root
 * layout itself acts as the tap target for expanding replies. The inflate overloads inflate the
 * layout and pass its root to bind. bind resolves each required child by id and either returns a
 * fully populated binding or throws, naming the first id that failed. Unlike the expanded reply
 * item, it has no attached-picture or image container, and it adds a reply counter.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ng.jiji.app.R;
import ng.jiji.app.views.image.AvatarImageView;

/**
 * <p>ItemFeedbackNewReplyCollapsedBinding to access references to visual components (views) of a collapsed feedback reply item.</p>
 */
public final class ItemFeedbackNewReplyCollapsedBinding implements ViewBinding {
  /**
   * Same object as expandReplies; the two fields are two names for one view.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Date/Time of feedback
   */
  @NonNull
  public final TextView date;

  /**
   * Root view, used to expand the replies
   */
  @NonNull
  public final FrameLayout expandReplies;

  /**
   * Icon near feedback item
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
   * Author's photo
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
   * Number of replies
   */
  @NonNull
  public final TextView replyCount;

  /**
   * 'Show more' button
   */
  @NonNull
  public final TextView showMore;

  /**
   * Reached only from bind once every lookup has succeeded. Both rootView and expandReplies
   * receive the same root instance.
   */
  private ItemFeedbackNewReplyCollapsedBinding(@NonNull FrameLayout rootView,
      @NonNull TextView date, @NonNull FrameLayout expandReplies,
      @NonNull ImageView feedbackIcon, @NonNull MaterialTextView feedbackText,
      @NonNull TextView feedbackUser, @NonNull AvatarImageView ivProfilePhoto,
      @NonNull TextView like, @NonNull TextView likesCount, @NonNull ImageView likesCountIcon,
      @NonNull TextView reply, @NonNull TextView replyCount, @NonNull TextView showMore) {
    this.rootView = rootView;
    this.date = date;
    this.expandReplies = expandReplies;
    this.feedbackIcon = feedbackIcon;
    this.feedbackText = feedbackText;
    this.feedbackUser = feedbackUser;
    this.ivProfilePhoto = ivProfilePhoto;
    this.like = like;
    this.likesCount = likesCount;
    this.likesCountIcon = likesCountIcon;
    this.reply = reply;
    this.replyCount = replyCount;
    this.showMore = showMore;
  }

  /**
   * Returns the FrameLayout root, which callers may also reach as expandReplies.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached, so any layout params must be applied by
   * the caller.
   */
  @NonNull
  public static ItemFeedbackNewReplyCollapsedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackNewReplyCollapsedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, so the inflater only reads layout
    // params from it; the addView below does the attaching, and it needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_feedback_new_reply_collapsed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackNewReplyCollapsedBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // The date is checked first, so a layout missing both date and reply_count is reported as
      // missing date.
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // No lookup is needed here because the root itself is used, so this step can never break out
      // of the block; id still holds the date id at this point.
      FrameLayout expandReplies = (FrameLayout) rootView;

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

      id = R.id.reply_count;
      TextView replyCount = ViewBindings.findChildViewById(rootView, id);
      if (replyCount == null) {
        break missingId;
      }

      id = R.id.show_more;
      TextView showMore = ViewBindings.findChildViewById(rootView, id);
      if (showMore == null) {
        break missingId;
      }

      // rootView is cast twice, here and above; both casts need the root to be a FrameLayout, or
      // ClassCastException is thrown instead of the missing-view error.
      return new ItemFeedbackNewReplyCollapsedBinding((FrameLayout) rootView, date, expandReplies,
          feedbackIcon, feedbackText, feedbackUser, ivProfilePhoto, like, likesCount, likesCountIcon,
          reply, replyCount, showMore);
    }
    // Reached only through a break; id is the last value assigned before the failed lookup and is
    // turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
