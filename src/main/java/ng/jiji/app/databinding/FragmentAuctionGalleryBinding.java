/*
 * Gives typed access to the three required views of R.layout.fragment_auction_gallery, which are a
 * TextView, a ViewPager2 and a RecyclerView, under a LinearLayout root. The inflate overloads
 * build the tree and pass it to bind, and bind resolves tvLabel, vpGallery and rvPreviews in that
 * order. bind throws with the first missing view's resource name if any is absent.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import ng.jiji.app.R;

public final class FragmentAuctionGalleryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final ViewPager2 vpGallery;

  @NonNull
  public final RecyclerView rvPreviews;

  /**
   * Private; only bind creates instances, after checking every view non-null.
   */
  private FragmentAuctionGalleryBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLabel, @NonNull ViewPager2 vpGallery, @NonNull RecyclerView rvPreviews) {
    this.rootView = rootView;
    this.tvLabel = tvLabel;
    this.vpGallery = vpGallery;
    this.rvPreviews = rvPreviews;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuctionGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuctionGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params but is not attached to here, so root is always the
    // layout's own LinearLayout. A true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_auction_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuctionGalleryBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // First lookup. If tvLabel is missing, the break leaves id as R.id.tvLabel, and vpGallery
      // and rvPreviews are never searched.
      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.vpGallery;
      // The assignment casts the found view to ViewPager2; a view of another class with this id
      // throws ClassCastException here.
      ViewPager2 vpGallery = ViewBindings.findChildViewById(rootView, id);
      if (vpGallery == null) {
        break missingId;
      }

      id = R.id.rvPreviews;
      RecyclerView rvPreviews = ViewBindings.findChildViewById(rootView, id);
      if (rvPreviews == null) {
        break missingId;
      }

      // The root handed to bind must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentAuctionGalleryBinding((LinearLayout) rootView, tvLabel, vpGallery, rvPreviews);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
