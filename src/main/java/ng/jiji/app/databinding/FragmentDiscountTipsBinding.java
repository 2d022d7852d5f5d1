/*
 * Binds the fragment_discount_tips layout, whose FrameLayout root holds several views: a
 * ViewPager2 of tips with a WormDotsIndicator, a card and text for moving to the next tip, and a
 * separate frame with a last-tip title, body and action button. inflate builds the view tree and
 * hands its root to bind. bind resolves the nine child views in a fixed order and gives them to
 * the private constructor, so every public field is non-null once an instance exists. The fields
 * are final, so a binding stays tied to the tree it was built from; a fresh inflation needs a
 * fresh binding.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;
import ng.jiji.app.R;

public final class FragmentDiscountTipsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView toolbarTvSubtitle;

  @NonNull
  public final ViewPager2 vpTips;

  @NonNull
  public final WormDotsIndicator wormDotsIndicator;

  @NonNull
  public final MaterialCardView cvNext;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final FrameLayout flLastTipWithButtons;

  @NonNull
  public final TextView tvLastTipTitle;

  @NonNull
  public final TextView tvLastTipBody;

  @NonNull
  public final MaterialButton bLastTipAction;

  private FragmentDiscountTipsBinding(@NonNull FrameLayout rootView, @NonNull TextView toolbarTvSubtitle, @NonNull ViewPager2 vpTips, @NonNull WormDotsIndicator wormDotsIndicator, @NonNull MaterialCardView cvNext, @NonNull TextView tvNext, @NonNull FrameLayout flLastTipWithButtons, @NonNull TextView tvLastTipTitle, @NonNull TextView tvLastTipBody, @NonNull MaterialButton bLastTipAction) {
    this.rootView = rootView;
    this.toolbarTvSubtitle = toolbarTvSubtitle;
    this.vpTips = vpTips;
    this.wormDotsIndicator = wormDotsIndicator;
    this.cvNext = cvNext;
    this.tvNext = tvNext;
    this.flLastTipWithButtons = flLastTipWithButtons;
    this.tvLastTipTitle = tvLastTipTitle;
    this.tvLastTipBody = tvLastTipBody;
    this.bLastTipAction = bLastTipAction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscountTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, which avoids the addView branch and
    // its non-null parent requirement.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscountTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the inflated root itself rather than parent, which bind
    // and its FrameLayout cast rely on. Attaching, when asked for, is done separately by addView.
    View root = inflater.inflate(R.layout.fragment_discount_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscountTipsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // Lookups run in field order, from toolbarTvSubtitle to bLastTipAction; the first null stops
      // the chain, so later views are not looked up at all.
      id = R.id.toolbarTvSubtitle;
      TextView toolbarTvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvSubtitle == null) {
        break missingId;
      }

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

      id = R.id.flLastTipWithButtons;
      FrameLayout flLastTipWithButtons = ViewBindings.findChildViewById(rootView, id);
      if (flLastTipWithButtons == null) {
        break missingId;
      }

      id = R.id.tvLastTipTitle;
      TextView tvLastTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLastTipTitle == null) {
        break missingId;
      }

      id = R.id.tvLastTipBody;
      TextView tvLastTipBody = ViewBindings.findChildViewById(rootView, id);
      if (tvLastTipBody == null) {
        break missingId;
      }

      id = R.id.bLastTipAction;
      MaterialButton bLastTipAction = ViewBindings.findChildViewById(rootView, id);
      if (bLastTipAction == null) {
        break missingId;
      }

      // Casting to FrameLayout fails with ClassCastException if the inflated root is a different
      // type.
      return new FragmentDiscountTipsBinding((FrameLayout) rootView, toolbarTvSubtitle, vpTips, wormDotsIndicator, cvNext, tvNext, flLastTipWithButtons, tvLastTipTitle, tvLastTipBody, bLastTipAction);
    }
    // getResourceName returns the full "package:type/entry" form, so the exception text ends with,
    // for example, "...:id/vpTips" when the pager is the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
