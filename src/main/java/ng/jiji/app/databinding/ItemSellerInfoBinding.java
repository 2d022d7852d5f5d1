/*
 * Maps the item_seller_info layout onto sixteen typed fields under a LinearLayout root. These are
 * a custom AvatarImageView; eight text views for name, verified id, details, description, web site
 * and feedback; call, WhatsApp and leave-feedback buttons; three LinearLayout sections; and an
 * arrow image. inflate builds the tree and forwards it to bind. bind resolves each id in turn and
 * constructs the binding only once every one is present, otherwise it throws. Each field then
 * refers to a view inside the same root for as long as the binding is held.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ng.jiji.app.R;
import ng.jiji.app.views.image.AvatarImageView;

public final class ItemSellerInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvVerifiedId;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final MaterialButton bCall;

  @NonNull
  public final MaterialButton bWhatsapp;

  @NonNull
  public final LinearLayout vDescription;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final LinearLayout vWebSite;

  @NonNull
  public final TextView tvWebSite;

  @NonNull
  public final LinearLayout vFeedback;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvFeedbackStats;

  @NonNull
  public final TextView tvViewFeedback;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final MaterialButton bLeaveFeedback;

  /**
   * The constructor is private, so the only way to obtain an instance is through bind, which
   * passes in only non-null views found under the root.
   */
  private ItemSellerInfoBinding(@NonNull LinearLayout rootView, @NonNull AvatarImageView ivAvatar, @NonNull TextView tvName, @NonNull TextView tvVerifiedId, @NonNull TextView tvDetails, @NonNull MaterialButton bCall, @NonNull MaterialButton bWhatsapp, @NonNull LinearLayout vDescription, @NonNull TextView tvDescription, @NonNull LinearLayout vWebSite, @NonNull TextView tvWebSite, @NonNull LinearLayout vFeedback, @NonNull TextView tvFeedback, @NonNull TextView tvFeedbackStats, @NonNull TextView tvViewFeedback, @NonNull ImageView ivArrow, @NonNull MaterialButton bLeaveFeedback) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.tvVerifiedId = tvVerifiedId;
    this.tvDetails = tvDetails;
    this.bCall = bCall;
    this.bWhatsapp = bWhatsapp;
    this.vDescription = vDescription;
    this.tvDescription = tvDescription;
    this.vWebSite = vWebSite;
    this.tvWebSite = tvWebSite;
    this.vFeedback = vFeedback;
    this.tvFeedback = tvFeedback;
    this.tvFeedbackStats = tvFeedbackStats;
    this.tvViewFeedback = tvViewFeedback;
    this.ivArrow = ivArrow;
    this.bLeaveFeedback = bLeaveFeedback;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSellerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSellerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but attaching is left to the addView call below. That call
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_seller_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSellerInfoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    // Sixteen lookups run in field order, and each reassigns id before searching, so at a break id
    // names exactly the view that was not found. Example: a layout that omits vWebSite gets
    // through the first eight checks and reports vWebSite, and nothing after it is looked up.
    missingId: {
      id = R.id.ivAvatar;
      // findChildViewById is generic, so its result is assigned to AvatarImageView without a
      // written cast. A view of an unrelated class under this id throws ClassCastException at this
      // assignment, before the null check.
      AvatarImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvVerifiedId;
      TextView tvVerifiedId = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifiedId == null) {
        break missingId;
      }

      id = R.id.tvDetails;
      TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.bCall;
      MaterialButton bCall = ViewBindings.findChildViewById(rootView, id);
      if (bCall == null) {
        break missingId;
      }

      id = R.id.bWhatsapp;
      MaterialButton bWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (bWhatsapp == null) {
        break missingId;
      }

      id = R.id.vDescription;
      LinearLayout vDescription = ViewBindings.findChildViewById(rootView, id);
      if (vDescription == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.vWebSite;
      LinearLayout vWebSite = ViewBindings.findChildViewById(rootView, id);
      if (vWebSite == null) {
        break missingId;
      }

      id = R.id.tvWebSite;
      TextView tvWebSite = ViewBindings.findChildViewById(rootView, id);
      if (tvWebSite == null) {
        break missingId;
      }

      id = R.id.vFeedback;
      LinearLayout vFeedback = ViewBindings.findChildViewById(rootView, id);
      if (vFeedback == null) {
        break missingId;
      }

      id = R.id.tvFeedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tvFeedbackStats;
      TextView tvFeedbackStats = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackStats == null) {
        break missingId;
      }

      id = R.id.tvViewFeedback;
      TextView tvViewFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvViewFeedback == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.bLeaveFeedback;
      MaterialButton bLeaveFeedback = ViewBindings.findChildViewById(rootView, id);
      if (bLeaveFeedback == null) {
        break missingId;
      }

      // Argument order must match the constructor parameters exactly. Several parameters share the
      // TextView or LinearLayout type, so a swapped pair would still compile but bind the wrong
      // views.
      return new ItemSellerInfoBinding((LinearLayout) rootView, ivAvatar, tvName, tvVerifiedId, tvDetails, bCall, bWhatsapp, vDescription, tvDescription, vWebSite, tvWebSite, vFeedback, tvFeedback, tvFeedbackStats, tvViewFeedback, ivArrow, bLeaveFeedback);
    }
    // getResourceName returns the package-qualified name of the id, in the form package:id/entry,
    // which lets the message identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
