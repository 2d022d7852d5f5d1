/*
 * Binds the item_auction_feature_value layout, whose root is a FlowLimitedLayout holding one
 * itemTitleLabel TextView. inflate creates the tree and delegates to bind. bind looks up the label
 * and builds the binding, or throws an exception naming its id when it is absent.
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
import ng.jiji.app.R;
import ng.jiji.app.views.layouts.FlowLimitedLayout;

public final class ItemAuctionFeatureValueBinding implements ViewBinding {
  @NonNull
  private final FlowLimitedLayout rootView;

  @NonNull
  public final TextView itemTitleLabel;

  private ItemAuctionFeatureValueBinding(@NonNull FlowLimitedLayout rootView, @NonNull TextView itemTitleLabel) {
    this.rootView = rootView;
    this.itemTitleLabel = itemTitleLabel;
  }

  /**
   * Returns the root as FlowLimitedLayout, so callers get that type without a cast.
   */
  @Override
  @NonNull
  public FlowLimitedLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuctionFeatureValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuctionFeatureValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_auction_feature_value, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuctionFeatureValueBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.itemTitleLabel;
      TextView itemTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemTitleLabel == null) {
        break missingId;
      }

      // Casting the root to FlowLimitedLayout throws ClassCastException if the layout's root is
      // another view type.
      return new ItemAuctionFeatureValueBinding((FlowLimitedLayout) rootView, itemTitleLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
