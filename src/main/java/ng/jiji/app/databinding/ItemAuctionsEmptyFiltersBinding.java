/*
 * Binds R.layout.item_auctions_empty_filters, a LinearLayout holding a title TextView and two
 * Buttons: tvTitle, bSubscribe and bSearchOnMarketplace. inflate produces the views and calls
 * bind, which resolves the three ids in that order. bind either returns a binding holding all
 * three or throws a NullPointerException with the first unresolved resource name.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ng.jiji.app.R;

public final class ItemAuctionsEmptyFiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as Button, so the view found for this id must be a Button or a subclass of it for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final Button bSubscribe;

  @NonNull
  public final Button bSearchOnMarketplace;

  private ItemAuctionsEmptyFiltersBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull Button bSubscribe, @NonNull Button bSearchOnMarketplace) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.bSubscribe = bSubscribe;
    this.bSearchOnMarketplace = bSearchOnMarketplace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuctionsEmptyFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuctionsEmptyFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself; attachToParent is honoured by addView
    // below and so needs a non-null parent.
    View root = inflater.inflate(R.layout.item_auctions_empty_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuctionsEmptyFiltersBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    // On a break, id holds the failed lookup. With bSubscribe absent, the message names bSubscribe
    // and bSearchOnMarketplace is never searched.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.bSubscribe;
      Button bSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (bSubscribe == null) {
        break missingId;
      }

      id = R.id.bSearchOnMarketplace;
      Button bSearchOnMarketplace = ViewBindings.findChildViewById(rootView, id);
      if (bSearchOnMarketplace == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemAuctionsEmptyFiltersBinding((LinearLayout) rootView, tvTitle, bSubscribe, bSearchOnMarketplace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
