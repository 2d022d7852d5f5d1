/*
 * Wraps the top banner item layout, whose root FrameLayout is also the ad container, so rootView
 * and flAdContainer refer to the same object. bind performs no child lookups and so never raises
 * the missing-view error, and both inflate methods reach the instance through bind.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import ng.jiji.app.R;

public final class ItemAdvertDetailsAdTopBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flAdContainer;

  private ItemAdvertDetailsAdTopBannerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flAdContainer) {
    this.rootView = rootView;
    this.flAdContainer = flAdContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdvertDetailsAdTopBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvertDetailsAdTopBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root; a requested attach is done by addView and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_advert_details_ad_top_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only the root type is checked: if rootView is not a FrameLayout, the cast throws
   * ClassCastException.
   */
  @NonNull
  public static ItemAdvertDetailsAdTopBannerBinding bind(@NonNull View rootView) {
    FrameLayout flAdContainer = (FrameLayout) rootView;

    return new ItemAdvertDetailsAdTopBannerBinding((FrameLayout) rootView, flAdContainer);
  }
}
