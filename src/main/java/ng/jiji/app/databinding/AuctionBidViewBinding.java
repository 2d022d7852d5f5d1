/*
 * Gives typed access to the eight views of the auction_bid_view layout, whose views are added
 * straight into a container the caller supplies rather than under a root of their own. inflate
 * adds the layout's views to that parent and then passes the same parent to bind. bind looks up
 * each child by id in a fixed order and builds the binding only if all eight are found. The parent
 * therefore becomes the binding's root, so getRoot returns the container the caller passed in.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import ng.jiji.app.R;

public final class AuctionBidViewBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container was given to inflate or bind, and
   * no cast is applied to it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout clBid;

  @NonNull
  public final ImageView bDecreaseBid;

  @NonNull
  public final TextInputLayout tilBid;

  @NonNull
  public final ImageView bIncreaseBid;

  @NonNull
  public final TextView tvBidError;

  @NonNull
  public final TextView tvMinBidPercentHint;

  @NonNull
  public final LinearLayout llSuggests;

  @NonNull
  public final MaterialButton bBid;

  private AuctionBidViewBinding(@NonNull View rootView, @NonNull LinearLayout clBid, @NonNull ImageView bDecreaseBid, @NonNull TextInputLayout tilBid, @NonNull ImageView bIncreaseBid, @NonNull TextView tvBidError, @NonNull TextView tvMinBidPercentHint, @NonNull LinearLayout llSuggests, @NonNull MaterialButton bBid) {
    this.rootView = rootView;
    this.clBid = clBid;
    this.bDecreaseBid = bDecreaseBid;
    this.tilBid = tilBid;
    this.bIncreaseBid = bIncreaseBid;
    this.tvBidError = tvBidError;
    this.tvMinBidPercentHint = tvMinBidPercentHint;
    this.llSuggests = llSuggests;
    this.bBid = bBid;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionBidViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate call below adds the views to this parent, so a null parent is
    // rejected first, with the parameter name as the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // There is no attachToParent flag here: this call adds the views to parent, and its return
    // value is ignored because bind reads the children of parent directly.
    inflater.inflate(R.layout.auction_bid_view, parent);
    return bind(parent);
  }

  @NonNull
  public static AuctionBidViewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.clBid;
      LinearLayout clBid = ViewBindings.findChildViewById(rootView, id);
      if (clBid == null) {
        break missingId;
      }

      id = R.id.bDecreaseBid;
      ImageView bDecreaseBid = ViewBindings.findChildViewById(rootView, id);
      if (bDecreaseBid == null) {
        break missingId;
      }

      id = R.id.tilBid;
      TextInputLayout tilBid = ViewBindings.findChildViewById(rootView, id);
      if (tilBid == null) {
        break missingId;
      }

      id = R.id.bIncreaseBid;
      ImageView bIncreaseBid = ViewBindings.findChildViewById(rootView, id);
      if (bIncreaseBid == null) {
        break missingId;
      }

      id = R.id.tvBidError;
      TextView tvBidError = ViewBindings.findChildViewById(rootView, id);
      if (tvBidError == null) {
        break missingId;
      }

      id = R.id.tvMinBidPercentHint;
      TextView tvMinBidPercentHint = ViewBindings.findChildViewById(rootView, id);
      if (tvMinBidPercentHint == null) {
        break missingId;
      }

      id = R.id.llSuggests;
      LinearLayout llSuggests = ViewBindings.findChildViewById(rootView, id);
      if (llSuggests == null) {
        break missingId;
      }

      id = R.id.bBid;
      MaterialButton bBid = ViewBindings.findChildViewById(rootView, id);
      if (bBid == null) {
        break missingId;
      }

      return new AuctionBidViewBinding(rootView, clBid, bDecreaseBid, tilBid, bIncreaseBid, tvBidError, tvMinBidPercentHint, llSuggests, bBid);
    }
    // Reached only by a break, with id holding the first id not found. For example, if clBid and
    // bDecreaseBid are found but tilBid is absent, the message names tilBid and the later views
    // are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
