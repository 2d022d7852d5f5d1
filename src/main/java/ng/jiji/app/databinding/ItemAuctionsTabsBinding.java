/*
 * Binds R.layout.item_auctions_tabs, whose root is a HorizontalScrollView wrapping one
 * LinearLayout, llTabs. inflate builds the views and calls bind, which finds llTabs by id or
 * throws a NullPointerException with its resource name.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ng.jiji.app.R;

public final class ItemAuctionsTabsBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  /**
   * The one container bound here; since a HorizontalScrollView accepts a single direct child, any
   * row content has to go inside this LinearLayout.
   */
  @NonNull
  public final LinearLayout llTabs;

  private ItemAuctionsTabsBinding(@NonNull HorizontalScrollView rootView, @NonNull LinearLayout llTabs) {
    this.rootView = rootView;
    this.llTabs = llTabs;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuctionsTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuctionsTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the optional addView afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.item_auctions_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuctionsTabsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.llTabs;
      LinearLayout llTabs = ViewBindings.findChildViewById(rootView, id);
      if (llTabs == null) {
        break missingId;
      }

      // The cast requires the root to be a HorizontalScrollView.
      return new ItemAuctionsTabsBinding((HorizontalScrollView) rootView, llTabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
