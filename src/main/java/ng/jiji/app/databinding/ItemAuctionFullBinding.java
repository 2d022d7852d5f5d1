/*
 * Binds the views of R.layout.item_auction_full into typed, final fields, so callers can reach
 * each child without looking it up themselves. Both inflate overloads inflate that layout and pass
 * the result to bind. bind looks up nineteen child views by id in a fixed order and builds the
 * binding through the private constructor. bind also works on a view inflated elsewhere, provided
 * its root is a MaterialCardView. If any required child is absent, no binding is created and a
 * NullPointerException names the first missing id.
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
import com.google.android.material.card.MaterialCardView;
import ng.jiji.app.R;
import ng.jiji.app.ui.auctions.AuctionTimerView;

public final class ItemAuctionFullBinding implements ViewBinding {
  /**
   * Top-level card of the inflated layout, stored by bind after it casts rootView; it is private
   * and reached only through getRoot.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout vAuction;

  @NonNull
  public final ImageView ivAuctionImage;

  @NonNull
  public final MaterialCardView vStatus;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final ImageView ivTimer;

  /**
   * Declared as AuctionTimerView, so the view carrying this id must be that class or a subclass;
   * otherwise the assignment in bind throws a ClassCastException. The same rule holds for every
   * field's declared type.
   */
  @NonNull
  public final AuctionTimerView vTimer;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvAttributes;

  @NonNull
  public final MaterialCardView vBidStatus;

  @NonNull
  public final TextView tvBidStatus;

  @NonNull
  public final LinearLayout lBids;

  @NonNull
  public final LinearLayout vBidsCount;

  @NonNull
  public final TextView tvBidsCount;

  @NonNull
  public final MaterialCardView vHighestBid;

  @NonNull
  public final ImageView ivHighestBid;

  @NonNull
  public final TextView tvHighestBid;

  @NonNull
  public final TextView vWatching;

  @NonNull
  public final MaterialButton bBid;

  @NonNull
  public final MaterialButton bNotifyMe;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each field is non-null and
   * fixed for the life of the binding.
   */
  private ItemAuctionFullBinding(@NonNull MaterialCardView rootView, @NonNull LinearLayout vAuction, @NonNull ImageView ivAuctionImage, @NonNull MaterialCardView vStatus, @NonNull TextView tvStatus, @NonNull ImageView ivTimer, @NonNull AuctionTimerView vTimer, @NonNull TextView tvTitle, @NonNull TextView tvAttributes, @NonNull MaterialCardView vBidStatus, @NonNull TextView tvBidStatus, @NonNull LinearLayout lBids, @NonNull LinearLayout vBidsCount, @NonNull TextView tvBidsCount, @NonNull MaterialCardView vHighestBid, @NonNull ImageView ivHighestBid, @NonNull TextView tvHighestBid, @NonNull TextView vWatching, @NonNull MaterialButton bBid, @NonNull MaterialButton bNotifyMe) {
    this.rootView = rootView;
    this.vAuction = vAuction;
    this.ivAuctionImage = ivAuctionImage;
    this.vStatus = vStatus;
    this.tvStatus = tvStatus;
    this.ivTimer = ivTimer;
    this.vTimer = vTimer;
    this.tvTitle = tvTitle;
    this.tvAttributes = tvAttributes;
    this.vBidStatus = vBidStatus;
    this.tvBidStatus = tvBidStatus;
    this.lBids = lBids;
    this.vBidsCount = vBidsCount;
    this.tvBidsCount = tvBidsCount;
    this.vHighestBid = vHighestBid;
    this.ivHighestBid = ivHighestBid;
    this.tvHighestBid = tvHighestBid;
    this.vWatching = vWatching;
    this.bBid = bBid;
    this.bNotifyMe = bNotifyMe;
  }

  /**
   * Returns the same card instance on every call; narrowing the ViewBinding return type to
   * MaterialCardView spares callers a cast.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and attachToParent false, so the returned root is detached and the caller
   * must add it to a container itself.
   */
  @NonNull
  public static ItemAuctionFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuctionFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the parent is passed only so the root can get
    // layout parameters from it during inflation.
    View root = inflater.inflate(R.layout.item_auction_full, parent, false);
    // Attaching is done by hand with addView, so attachToParent true needs a non-null parent, or
    // this call fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose hierarchy carries these ids; the root itself must be a
   * MaterialCardView because of the cast at construction.
   */
  @NonNull
  public static ItemAuctionFullBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    // id always holds the id being looked up, so after a break it names the first missing view.
    // For example, if vAuction through vBidStatus are found but tvBidStatus is not, the break
    // leaves id equal to R.id.tvBidStatus and the nine later lookups never run.
    missingId: {
      id = R.id.vAuction;
      LinearLayout vAuction = ViewBindings.findChildViewById(rootView, id);
      if (vAuction == null) {
        break missingId;
      }

      id = R.id.ivAuctionImage;
      ImageView ivAuctionImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAuctionImage == null) {
        break missingId;
      }

      id = R.id.vStatus;
      MaterialCardView vStatus = ViewBindings.findChildViewById(rootView, id);
      if (vStatus == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.ivTimer;
      ImageView ivTimer = ViewBindings.findChildViewById(rootView, id);
      if (ivTimer == null) {
        break missingId;
      }

      id = R.id.vTimer;
      AuctionTimerView vTimer = ViewBindings.findChildViewById(rootView, id);
      if (vTimer == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvAttributes;
      TextView tvAttributes = ViewBindings.findChildViewById(rootView, id);
      if (tvAttributes == null) {
        break missingId;
      }

      id = R.id.vBidStatus;
      MaterialCardView vBidStatus = ViewBindings.findChildViewById(rootView, id);
      if (vBidStatus == null) {
        break missingId;
      }

      id = R.id.tvBidStatus;
      TextView tvBidStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBidStatus == null) {
        break missingId;
      }

      id = R.id.lBids;
      LinearLayout lBids = ViewBindings.findChildViewById(rootView, id);
      if (lBids == null) {
        break missingId;
      }

      id = R.id.vBidsCount;
      LinearLayout vBidsCount = ViewBindings.findChildViewById(rootView, id);
      if (vBidsCount == null) {
        break missingId;
      }

      id = R.id.tvBidsCount;
      TextView tvBidsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBidsCount == null) {
        break missingId;
      }

      id = R.id.vHighestBid;
      MaterialCardView vHighestBid = ViewBindings.findChildViewById(rootView, id);
      if (vHighestBid == null) {
        break missingId;
      }

      id = R.id.ivHighestBid;
      ImageView ivHighestBid = ViewBindings.findChildViewById(rootView, id);
      if (ivHighestBid == null) {
        break missingId;
      }

      id = R.id.tvHighestBid;
      TextView tvHighestBid = ViewBindings.findChildViewById(rootView, id);
      if (tvHighestBid == null) {
        break missingId;
      }

      id = R.id.vWatching;
      TextView vWatching = ViewBindings.findChildViewById(rootView, id);
      if (vWatching == null) {
        break missingId;
      }

      id = R.id.bBid;
      MaterialButton bBid = ViewBindings.findChildViewById(rootView, id);
      if (bBid == null) {
        break missingId;
      }

      id = R.id.bNotifyMe;
      MaterialButton bNotifyMe = ViewBindings.findChildViewById(rootView, id);
      if (bNotifyMe == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a MaterialCardView.
      return new ItemAuctionFullBinding((MaterialCardView) rootView, vAuction, ivAuctionImage, vStatus, tvStatus, ivTimer, vTimer, tvTitle, tvAttributes, vBidStatus, tvBidStatus, lBids, vBidsCount, tvBidsCount, vHighestBid, ivHighestBid, tvHighestBid, vWatching, bBid, bNotifyMe);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
