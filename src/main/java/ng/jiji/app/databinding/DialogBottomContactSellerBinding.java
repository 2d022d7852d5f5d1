/*
 * Binds the dialog_bottom_contact_seller layout: a root LinearLayout with an avatar, three texts
 * and a RecyclerView. inflate produces a detached view tree and optionally attaches it. bind finds
 * each required child once and returns a fully populated instance or throws naming the first id it
 * could not find. The RecyclerView is only located here; nothing in this class sets an adapter on
 * it.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ng.jiji.app.R;
import ng.jiji.app.views.image.AvatarImageView;

public final class DialogBottomContactSellerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The element with id vAvatar must be an AvatarImageView or a subclass, or bind fails on the
   * cast.
   */
  @NonNull
  public final AvatarImageView vAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvInfo;

  /**
   * Typed as RecyclerView, so any subclass in the layout is accepted.
   */
  @NonNull
  public final RecyclerView rvPhones;

  @NonNull
  public final TextView tvWarning;

  private DialogBottomContactSellerBinding(@NonNull LinearLayout rootView, @NonNull AvatarImageView vAvatar, @NonNull TextView tvName, @NonNull TextView tvInfo, @NonNull RecyclerView rvPhones, @NonNull TextView tvWarning) {
    this.rootView = rootView;
    this.vAvatar = vAvatar;
    this.tvName = tvName;
    this.tvInfo = tvInfo;
    this.rvPhones = rvPhones;
    this.tvWarning = tvWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomContactSellerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomContactSellerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so root is the layout's top view; parent only shapes layout params.
    View root = inflater.inflate(R.layout.dialog_bottom_contact_seller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomContactSellerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    // Lookups run in field order; if rvPhones alone is missing, three succeed and the exception
    // names rvPhones.
    missingId: {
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

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.rvPhones;
      RecyclerView rvPhones = ViewBindings.findChildViewById(rootView, id);
      if (rvPhones == null) {
        break missingId;
      }

      id = R.id.tvWarning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      // Constructing only after all five checks means every public field is non-null, matching its
      // annotation.
      return new DialogBottomContactSellerBinding((LinearLayout) rootView, vAvatar, tvName, tvInfo, rvPhones, tvWarning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
