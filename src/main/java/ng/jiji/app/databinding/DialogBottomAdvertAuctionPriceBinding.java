/*
 * Binds the dialog_bottom_advert_auction_price layout, a LinearLayout root with a close ImageView,
 * two TextViews and two MaterialButtons. inflate creates the tree, attaches it only when asked,
 * and hands the root to bind. bind looks up ivClose, tvTitle, tvMessage, bAuction and
 * bAuctionGetAccess in that order. The binding exists only if all five views are found; otherwise
 * the first missing id is named in the exception.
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

public final class DialogBottomAdvertAuctionPriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final MaterialButton bAuction;

  @NonNull
  public final MaterialButton bAuctionGetAccess;

  private DialogBottomAdvertAuctionPriceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvTitle, @NonNull TextView tvMessage, @NonNull MaterialButton bAuction, @NonNull MaterialButton bAuctionGetAccess) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
    this.tvMessage = tvMessage;
    this.bAuction = bAuction;
    this.bAuctionGetAccess = bAuctionGetAccess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomAdvertAuctionPriceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomAdvertAuctionPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_advert_auction_price, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomAdvertAuctionPriceBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // Each MaterialButton is typed by its variable, so a view with this id of another class
      // fails with ClassCastException at the assignment.
      id = R.id.bAuction;
      MaterialButton bAuction = ViewBindings.findChildViewById(rootView, id);
      if (bAuction == null) {
        break missingId;
      }

      id = R.id.bAuctionGetAccess;
      MaterialButton bAuctionGetAccess = ViewBindings.findChildViewById(rootView, id);
      if (bAuctionGetAccess == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. If bAuction is missing, this line is never reached and
      // the message names bAuction, not bAuctionGetAccess.
      return new DialogBottomAdvertAuctionPriceBinding((LinearLayout) rootView, ivClose, tvTitle, tvMessage, bAuction, bAuctionGetAccess);
    }
    // Maps the int id left by the last lookup to its package:type/name string; this throws if the
    // id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
