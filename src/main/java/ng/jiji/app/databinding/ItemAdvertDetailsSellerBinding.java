/*
 * Connects the item_advert_details_seller layout to twelve child views under a LinearLayout root:
 * an AvatarImageView, a RecyclerView, six TextViews, three MaterialButtons and the llSeller
 * LinearLayout. inflate produces the view tree and hands it to bind. bind finds the twelve ids in
 * field order and stops at the first miss, and only a full set reaches the private constructor.
 * The public final fields then give callers direct access to each view of that tree without
 * further lookups.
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
import com.google.android.material.button.MaterialButton;
import ng.jiji.app.R;
import ng.jiji.app.views.image.AvatarImageView;

public final class ItemAdvertDetailsSellerBinding implements ViewBinding {
  /**
   * The same view object that bind was given, kept with its LinearLayout type for getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSeller;

  @NonNull
  public final AvatarImageView vAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvVerified;

  @NonNull
  public final TextView tvRegistered;

  @NonNull
  public final TextView tvLastSeen;

  @NonNull
  public final TextView tvResponseTime;

  @NonNull
  public final MaterialButton bViewAds;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final RecyclerView rvOpinions;

  @NonNull
  public final MaterialButton bViewAllFeedback;

  @NonNull
  public final MaterialButton bLeaveFeedback;

  /**
   * Reached only from bind once all twelve lookups succeeded, so none of these arguments is null.
   */
  private ItemAdvertDetailsSellerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llSeller, @NonNull AvatarImageView vAvatar, @NonNull TextView tvName, @NonNull TextView tvVerified, @NonNull TextView tvRegistered, @NonNull TextView tvLastSeen, @NonNull TextView tvResponseTime, @NonNull MaterialButton bViewAds, @NonNull TextView tvFeedback, @NonNull RecyclerView rvOpinions, @NonNull MaterialButton bViewAllFeedback, @NonNull MaterialButton bLeaveFeedback) {
    this.rootView = rootView;
    this.llSeller = llSeller;
    this.vAvatar = vAvatar;
    this.tvName = tvName;
    this.tvVerified = tvVerified;
    this.tvRegistered = tvRegistered;
    this.tvLastSeen = tvLastSeen;
    this.tvResponseTime = tvResponseTime;
    this.bViewAds = bViewAds;
    this.tvFeedback = tvFeedback;
    this.rvOpinions = rvOpinions;
    this.bViewAllFeedback = bViewAllFeedback;
    this.bLeaveFeedback = bLeaveFeedback;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdvertDetailsSellerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attach, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvertDetailsSellerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; with attachToParent true, the addView below does it
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_advert_details_seller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvertDetailsSellerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // llSeller is checked first, so if llSeller and bLeaveFeedback were both missing, the
      // exception would name llSeller.
      id = R.id.llSeller;
      LinearLayout llSeller = ViewBindings.findChildViewById(rootView, id);
      if (llSeller == null) {
        break missingId;
      }

      id = R.id.vAvatar;
      // The view with this id must be an AvatarImageView; the assignment from the generic lookup
      // throws ClassCastException for another type.
      AvatarImageView vAvatar = ViewBindings.findChildViewById(rootView, id);
      if (vAvatar == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvVerified;
      TextView tvVerified = ViewBindings.findChildViewById(rootView, id);
      if (tvVerified == null) {
        break missingId;
      }

      id = R.id.tvRegistered;
      TextView tvRegistered = ViewBindings.findChildViewById(rootView, id);
      if (tvRegistered == null) {
        break missingId;
      }

      id = R.id.tvLastSeen;
      TextView tvLastSeen = ViewBindings.findChildViewById(rootView, id);
      if (tvLastSeen == null) {
        break missingId;
      }

      id = R.id.tvResponseTime;
      TextView tvResponseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvResponseTime == null) {
        break missingId;
      }

      id = R.id.bViewAds;
      MaterialButton bViewAds = ViewBindings.findChildViewById(rootView, id);
      if (bViewAds == null) {
        break missingId;
      }

      id = R.id.tvFeedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.rvOpinions;
      RecyclerView rvOpinions = ViewBindings.findChildViewById(rootView, id);
      if (rvOpinions == null) {
        break missingId;
      }

      id = R.id.bViewAllFeedback;
      MaterialButton bViewAllFeedback = ViewBindings.findChildViewById(rootView, id);
      if (bViewAllFeedback == null) {
        break missingId;
      }

      id = R.id.bLeaveFeedback;
      MaterialButton bLeaveFeedback = ViewBindings.findChildViewById(rootView, id);
      if (bLeaveFeedback == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; another type throws
      // ClassCastException.
      return new ItemAdvertDetailsSellerBinding((LinearLayout) rootView, llSeller, vAvatar, tvName, tvVerified, tvRegistered, tvLastSeen, tvResponseTime, bViewAds, tvFeedback, rvOpinions, bViewAllFeedback, bLeaveFeedback);
    }
    // id still holds the first id whose lookup returned null, and getResourceName turns it into a
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
