/*
 * Binds the item_auction_finished layout, a LinearLayout root with an auction ImageView and
 * TextViews for title, status and highest bid. inflate builds the tree and delegates to bind. bind
 * checks the four ids in the order ivAuctionImage, tvTitle, tvStatus, tvHighestBid and calls the
 * private constructor only when all are found.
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
import ng.jiji.app.R;

public final class ItemAuctionFinishedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAuctionImage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvStatus;

  /**
   * A plain TextView; any formatting of the bid is left to the caller that sets its text.
   */
  @NonNull
  public final TextView tvHighestBid;

  private ItemAuctionFinishedBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAuctionImage, @NonNull TextView tvTitle, @NonNull TextView tvStatus, @NonNull TextView tvHighestBid) {
    this.rootView = rootView;
    this.ivAuctionImage = ivAuctionImage;
    this.tvTitle = tvTitle;
    this.tvStatus = tvStatus;
    this.tvHighestBid = tvHighestBid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuctionFinishedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuctionFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation lets parent supply layout params, and the addView below is the only
    // attach step.
    View root = inflater.inflate(R.layout.item_auction_finished, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuctionFinishedBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.ivAuctionImage;
      ImageView ivAuctionImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAuctionImage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Last lookup; if only tvHighestBid is absent, id holds R.id.tvHighestBid and the exception
      // message ends with its resource name.
      id = R.id.tvHighestBid;
      TextView tvHighestBid = ViewBindings.findChildViewById(rootView, id);
      if (tvHighestBid == null) {
        break missingId;
      }

      return new ItemAuctionFinishedBinding((LinearLayout) rootView, ivAuctionImage, tvTitle, tvStatus, tvHighestBid);
    }
    // getResourceName turns the numeric id into a package:id/entry string for the message; the
    // NullPointerException then propagates to whoever called bind or inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
