/*
 * Binds R.layout.item_auctions_empty_search, whose LinearLayout root holds a title TextView and a
 * single Button. It has the same shape as the empty-filters binding without the subscribe button.
 * inflate feeds bind, and bind resolves tvTitle then bSearchOnMarketplace, throwing a
 * NullPointerException with the resource name of whichever is missing first.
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

public final class ItemAuctionsEmptySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final Button bSearchOnMarketplace;

  /**
   * Private, so every instance comes from bind with both children already checked as non-null.
   */
  private ItemAuctionsEmptySearchBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull Button bSearchOnMarketplace) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.bSearchOnMarketplace = bSearchOnMarketplace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuctionsEmptySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuctionsEmptySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true the root is added here, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.item_auctions_empty_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuctionsEmptySearchBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.bSearchOnMarketplace;
      Button bSearchOnMarketplace = ViewBindings.findChildViewById(rootView, id);
      if (bSearchOnMarketplace == null) {
        break missingId;
      }

      return new ItemAuctionsEmptySearchBinding((LinearLayout) rootView, tvTitle, bSearchOnMarketplace);
    }
    // Only reached after a break, when id holds the single failed lookup, for example
    // R.id.bSearchOnMarketplace when the title was found but the button was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
