/*
 * Binds one entry of R.layout.item_auctions_filter: a MaterialCardView holding an icon, a label
 * and a second image, all inside a FrameLayout root. inflate builds the layout and calls bind,
 * which resolves vFilter, ivIcon, tvFilter and ivSelect in that order. If any is absent, bind
 * throws a NullPointerException naming the first missing id; otherwise the private constructor
 * stores all four.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import ng.jiji.app.R;

public final class ItemAuctionsFilterBinding implements ViewBinding {
  /**
   * The outer FrameLayout, distinct from vFilter, which is a child card; getRoot returns this
   * frame, not the card.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView vFilter;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final ImageView ivSelect;

  private ItemAuctionsFilterBinding(@NonNull FrameLayout rootView, @NonNull MaterialCardView vFilter, @NonNull ImageView ivIcon, @NonNull TextView tvFilter, @NonNull ImageView ivSelect) {
    this.rootView = rootView;
    this.vFilter = vFilter;
    this.ivIcon = ivIcon;
    this.tvFilter = tvFilter;
    this.ivSelect = ivSelect;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuctionsFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuctionsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView does it afterwards when requested, so a parent must be
    // supplied in that case.
    View root = inflater.inflate(R.layout.item_auctions_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuctionsFilterBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    // With ivIcon missing, id is R.id.ivIcon at the break, and the lookups for tvFilter and
    // ivSelect never run.
    missingId: {
      id = R.id.vFilter;
      MaterialCardView vFilter = ViewBindings.findChildViewById(rootView, id);
      if (vFilter == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvFilter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      // The cast requires rootView to be a FrameLayout; vFilter is only its child.
      return new ItemAuctionsFilterBinding((FrameLayout) rootView, vFilter, ivIcon, tvFilter, ivSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
