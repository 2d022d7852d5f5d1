/*
 * Holds typed references to a small item that shows an author avatar, a name and a count of
 * further replies. The whole root serves as the expand-replies target. The inflate overloads
 * inflate the layout and hand the root to bind. bind checks the three child views in order and
 * either builds the binding or throws, naming the first missing id.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;
import ng.jiji.app.views.image.AvatarImageView;

/**
 * <p>ItemFeedbackShowMoreRepliesBinding to access references to visual components (views) of the "show more replies" item.</p>
 */
public final class ItemFeedbackShowMoreRepliesBinding implements ViewBinding {
  /**
   * Shared with expandReplies, which holds the same root instance.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Root view, used to expand the replies
   */
  @NonNull
  public final FrameLayout expandReplies;

  /**
   * Name of an author of feedback
   */
  @NonNull
  public final TextView feedbackUser;

  /**
   * Author's profile photo
   */
  @NonNull
  public final AvatarImageView ivProfilePhoto;

  /**
   * Number of more replies
   */
  @NonNull
  public final TextView replyCount;

  /**
   * Private, so callers must go through bind; rootView and expandReplies are passed the same
   * object.
   */
  private ItemFeedbackShowMoreRepliesBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout expandReplies, @NonNull TextView feedbackUser,
      @NonNull AvatarImageView ivProfilePhoto, @NonNull TextView replyCount) {
    this.rootView = rootView;
    this.expandReplies = expandReplies;
    this.feedbackUser = feedbackUser;
    this.ivProfilePhoto = ivProfilePhoto;
    this.replyCount = replyCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackShowMoreRepliesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackShowMoreRepliesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is needed when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.item_feedback_show_more_replies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackShowMoreRepliesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // Taken straight from the root with a cast, so this step cannot fail the lookup; it does
      // throw ClassCastException if the root is not a FrameLayout.
      FrameLayout expandReplies = (FrameLayout) rootView;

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

      id = R.id.reply_count;
      TextView replyCount = ViewBindings.findChildViewById(rootView, id);
      if (replyCount == null) {
        break missingId;
      }

      // Reached only when feedback_user, ivProfilePhoto and reply_count were all found below the
      // root.
      return new ItemFeedbackShowMoreRepliesBinding((FrameLayout) rootView, expandReplies,
          feedbackUser, ivProfilePhoto, replyCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
