/*
 * Holds the eleven child views of one chat row from the item_chats_chat layout, under a
 * FrameLayout root. inflate builds the view tree and passes it to bind. bind looks up each child
 * by id in a fixed order, from the card background to the unread counter, and builds the holder
 * only when every lookup succeeds. A missing id stops the search and is reported by resource name
 * in a NullPointerException, so callers can use every field without null checks.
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
import com.google.android.material.card.MaterialCardView;
import ng.jiji.app.R;

public final class ItemChatsChatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cvBackground;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivAdvertImage;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserStatus;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final ImageView ivSeen;

  @NonNull
  public final TextView tvAdvertTitle;

  @NonNull
  public final TextView tvAdvertStatus;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvUnreadCount;

  /**
   * Only bind calls this, after all eleven views have been found non-null; the fields are final,
   * so a holder stays tied to one inflated row.
   */
  private ItemChatsChatBinding(@NonNull FrameLayout rootView, @NonNull MaterialCardView cvBackground, @NonNull ImageView ivAvatar, @NonNull ImageView ivAdvertImage, @NonNull TextView tvUserName, @NonNull TextView tvUserStatus, @NonNull TextView tvDate, @NonNull ImageView ivSeen, @NonNull TextView tvAdvertTitle, @NonNull TextView tvAdvertStatus, @NonNull TextView tvMessage, @NonNull TextView tvUnreadCount) {
    this.rootView = rootView;
    this.cvBackground = cvBackground;
    this.ivAvatar = ivAvatar;
    this.ivAdvertImage = ivAdvertImage;
    this.tvUserName = tvUserName;
    this.tvUserStatus = tvUserStatus;
    this.tvDate = tvDate;
    this.ivSeen = ivSeen;
    this.tvAdvertTitle = tvAdvertTitle;
    this.tvAdvertStatus = tvAdvertStatus;
    this.tvMessage = tvMessage;
    this.tvUnreadCount = tvUnreadCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatsChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached row: with no parent, no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatsChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root for that parent,
    // while adding it is left to the check below.
    View root = inflater.inflate(R.layout.item_chats_chat, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; with attachToParent true and parent null this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatsChatBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.cvBackground;
      MaterialCardView cvBackground = ViewBindings.findChildViewById(rootView, id);
      if (cvBackground == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivAdvertImage;
      ImageView ivAdvertImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAdvertImage == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvUserStatus;
      TextView tvUserStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUserStatus == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // Worked case: if ivSeen is absent, the six lookups before it succeed, id is R.id.ivSeen at
      // the break, and the thrown message carries that id's resource name.
      id = R.id.ivSeen;
      ImageView ivSeen = ViewBindings.findChildViewById(rootView, id);
      if (ivSeen == null) {
        break missingId;
      }

      id = R.id.tvAdvertTitle;
      TextView tvAdvertTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvertTitle == null) {
        break missingId;
      }

      id = R.id.tvAdvertStatus;
      TextView tvAdvertStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvertStatus == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvUnreadCount;
      TextView tvUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadCount == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a layout whose root is another type throws
      // ClassCastException here.
      return new ItemChatsChatBinding((FrameLayout) rootView, cvBackground, ivAvatar, ivAdvertImage, tvUserName, tvUserStatus, tvDate, ivSeen, tvAdvertTitle, tvAdvertStatus, tvMessage, tvUnreadCount);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
