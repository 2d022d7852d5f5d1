/*
 * Connects the item_advert_details_market_price layout, a LinearLayout root holding tvMarketPrice,
 * to typed fields; inflate hands the new tree to bind, and bind stores the views through the
 * private constructor. The root doubles as llMarketPrice, so rootView and llMarketPrice are the
 * same object and only one child lookup is made.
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

public final class ItemAdvertDetailsMarketPriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMarketPrice;

  @NonNull
  public final TextView tvMarketPrice;

  private ItemAdvertDetailsMarketPriceBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llMarketPrice, @NonNull TextView tvMarketPrice) {
    this.rootView = rootView;
    this.llMarketPrice = llMarketPrice;
    this.tvMarketPrice = tvMarketPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdvertDetailsMarketPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvertDetailsMarketPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_advert_details_market_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvertDetailsMarketPriceBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // The root itself serves as llMarketPrice, so it needs no id lookup and cannot be missing;
      // the cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout llMarketPrice = (LinearLayout) rootView;

      id = R.id.tvMarketPrice;
      TextView tvMarketPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketPrice == null) {
        break missingId;
      }

      return new ItemAdvertDetailsMarketPriceBinding((LinearLayout) rootView, llMarketPrice, tvMarketPrice);
    }
    // Only tvMarketPrice can land here, since it is the single id looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
