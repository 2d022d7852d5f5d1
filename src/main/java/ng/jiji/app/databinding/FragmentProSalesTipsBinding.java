/*
 * Binds R.layout.fragment_pro_sales_tips under a LinearLayout root: a ViewPager2, a
 * WormDotsIndicator from the dots-indicator library, a MaterialCardView and a TextView. Both
 * inflate overloads lead to bind, which looks up these four ids in a fixed order. The binding only
 * finds and stores the views; pairing the indicator with the pager is done by whatever code uses
 * these fields.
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
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.card.MaterialCardView;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;
import ng.jiji.app.R;

public final class FragmentProSalesTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 vpTips;

  /**
   * The indicator is found like any other child view; nothing here links it to vpTips.
   */
  @NonNull
  public final WormDotsIndicator wormDotsIndicator;

  @NonNull
  public final MaterialCardView cvNext;

  /**
   * Looked up separately from cvNext, so the layout needs its own id for it, even if it sits
   * inside that card.
   */
  @NonNull
  public final TextView tvNext;

  private FragmentProSalesTipsBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 vpTips, @NonNull WormDotsIndicator wormDotsIndicator, @NonNull MaterialCardView cvNext, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.vpTips = vpTips;
    this.wormDotsIndicator = wormDotsIndicator;
    this.cvNext = cvNext;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProSalesTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is not attached and takes no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProSalesTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; the branch below attaches only when asked, and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pro_sales_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProSalesTipsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // Lookups run in the order vpTips, wormDotsIndicator, cvNext, tvNext; id always holds the
      // one just tried, so a break reports the first missing one.
      id = R.id.vpTips;
      ViewPager2 vpTips = ViewBindings.findChildViewById(rootView, id);
      if (vpTips == null) {
        break missingId;
      }

      id = R.id.wormDotsIndicator;
      WormDotsIndicator wormDotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (wormDotsIndicator == null) {
        break missingId;
      }

      id = R.id.cvNext;
      MaterialCardView cvNext = ViewBindings.findChildViewById(rootView, id);
      if (cvNext == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException here.
      return new FragmentProSalesTipsBinding((LinearLayout) rootView, vpTips, wormDotsIndicator, cvNext, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, without wormDotsIndicator in the layout the message ends with that id's
    // resource name in package:type/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
