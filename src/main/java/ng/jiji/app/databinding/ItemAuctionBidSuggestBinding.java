/*
 * Wraps the item_auction_bid_suggest layout, a MaterialCardView root with a single tvBidSuggest
 * TextView. inflate delegates to bind, which looks up that one child and either builds the binding
 * or throws an exception naming the missing id.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import ng.jiji.app.R;

public final class ItemAuctionBidSuggestBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvBidSuggest;

  private ItemAuctionBidSuggestBinding(@NonNull MaterialCardView rootView, @NonNull TextView tvBidSuggest) {
    this.rootView = rootView;
    this.tvBidSuggest = tvBidSuggest;
  }

  /**
   * Returned with the MaterialCardView type, so callers can use card-specific setters without
   * casting.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuctionBidSuggestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuctionBidSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_auction_bid_suggest, parent, false);
    // When attachToParent is true, parent must not be null, as addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuctionBidSuggestBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.tvBidSuggest;
      TextView tvBidSuggest = ViewBindings.findChildViewById(rootView, id);
      if (tvBidSuggest == null) {
        break missingId;
      }

      // With only one required child, bind can fail only because tvBidSuggest is absent, or
      // because the root is not a MaterialCardView, which throws ClassCastException here.
      return new ItemAuctionBidSuggestBinding((MaterialCardView) rootView, tvBidSuggest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
