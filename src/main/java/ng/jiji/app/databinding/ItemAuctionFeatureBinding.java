/*
 * Binds the item_auction_feature layout, a LinearLayout root containing a FlowLimitedLayout named
 * vValues, a tvTitle label, the vItems and vPhotos LinearLayouts and a plain vSplitter View. The
 * inflate overloads produce the tree and pass it to bind. bind resolves the five ids in
 * declaration order and constructs the binding only when all are present. A missing view stops the
 * lookup at that point, and the exception names it.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ng.jiji.app.R;
import ng.jiji.app.views.layouts.FlowLimitedLayout;

public final class ItemAuctionFeatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlowLimitedLayout vValues;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout vItems;

  @NonNull
  public final LinearLayout vPhotos;

  /**
   * Typed as plain View, so only View methods such as visibility or background are available
   * without a cast.
   */
  @NonNull
  public final View vSplitter;

  private ItemAuctionFeatureBinding(@NonNull LinearLayout rootView, @NonNull FlowLimitedLayout vValues, @NonNull TextView tvTitle, @NonNull LinearLayout vItems, @NonNull LinearLayout vPhotos, @NonNull View vSplitter) {
    this.rootView = rootView;
    this.vValues = vValues;
    this.tvTitle = tvTitle;
    this.vItems = vItems;
    this.vPhotos = vPhotos;
    this.vSplitter = vSplitter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuctionFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuctionFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is not forwarded to the inflater; attaching happens only through addView
    // below.
    View root = inflater.inflate(R.layout.item_auction_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuctionFeatureBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.vValues;
      // vValues is checked first, so a layout lacking several of these views reports vValues if it
      // is among them.
      FlowLimitedLayout vValues = ViewBindings.findChildViewById(rootView, id);
      if (vValues == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vItems;
      LinearLayout vItems = ViewBindings.findChildViewById(rootView, id);
      if (vItems == null) {
        break missingId;
      }

      id = R.id.vPhotos;
      LinearLayout vPhotos = ViewBindings.findChildViewById(rootView, id);
      if (vPhotos == null) {
        break missingId;
      }

      id = R.id.vSplitter;
      // Any view type satisfies this lookup, so only absence of the vSplitter id can fail here.
      View vSplitter = ViewBindings.findChildViewById(rootView, id);
      if (vSplitter == null) {
        break missingId;
      }

      return new ItemAuctionFeatureBinding((LinearLayout) rootView, vValues, tvTitle, vItems, vPhotos, vSplitter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
