/*
 * Gives typed access to the views of the item_post_ad_premium_service layout under a FrameLayout
 * root: a card with a title, a free label, price and currency texts, a subtitle, an advantage
 * text, and containers for details and durations. The inflate overloads build the tree and pass
 * its root to bind. bind can also be applied to a view that is already in a hierarchy, which is
 * how ItemPostAdPremiumServicesBinding binds each included copy of this layout. Ten lookups run in
 * declaration order, and the first absent view aborts the bind.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import ng.jiji.app.R;

public final class ItemPostAdPremiumServiceBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires the passed view to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView vCardView;

  @NonNull
  public final LinearLayout llCard;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvFree;

  @NonNull
  public final LinearLayout llDetails;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvAdvantage;

  @NonNull
  public final LinearLayout llDurations;

  /**
   * Private, so instances come only from bind, and every field is known to be non-null once
   * constructed.
   */
  private ItemPostAdPremiumServiceBinding(@NonNull FrameLayout rootView, @NonNull MaterialCardView vCardView, @NonNull LinearLayout llCard, @NonNull TextView tvTitle, @NonNull TextView tvFree, @NonNull LinearLayout llDetails, @NonNull TextView tvCurrency, @NonNull TextView tvPrice, @NonNull TextView tvSubtitle, @NonNull TextView tvAdvantage, @NonNull LinearLayout llDurations) {
    this.rootView = rootView;
    this.vCardView = vCardView;
    this.llCard = llCard;
    this.tvTitle = tvTitle;
    this.tvFree = tvFree;
    this.llDetails = llDetails;
    this.tvCurrency = tvCurrency;
    this.tvPrice = tvPrice;
    this.tvSubtitle = tvSubtitle;
    this.tvAdvantage = tvAdvantage;
    this.llDurations = llDurations;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostAdPremiumServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostAdPremiumServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_post_ad_premium_service, parent, false);
    // Attaching after inflation keeps the inflated view, not the parent, as the value bind
    // receives.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostAdPremiumServiceBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // Lookups are scoped to this root, so when several copies of the layout share a screen, each
      // binding finds the views inside its own copy.
      id = R.id.vCardView;
      MaterialCardView vCardView = ViewBindings.findChildViewById(rootView, id);
      if (vCardView == null) {
        break missingId;
      }

      id = R.id.llCard;
      LinearLayout llCard = ViewBindings.findChildViewById(rootView, id);
      if (llCard == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvFree;
      TextView tvFree = ViewBindings.findChildViewById(rootView, id);
      if (tvFree == null) {
        break missingId;
      }

      id = R.id.llDetails;
      LinearLayout llDetails = ViewBindings.findChildViewById(rootView, id);
      if (llDetails == null) {
        break missingId;
      }

      id = R.id.tvCurrency;
      TextView tvCurrency = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrency == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvAdvantage;
      TextView tvAdvantage = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvantage == null) {
        break missingId;
      }

      // Last of the ten checks; if only llDurations is absent, the nine earlier views are found
      // and the message names llDurations.
      id = R.id.llDurations;
      LinearLayout llDurations = ViewBindings.findChildViewById(rootView, id);
      if (llDurations == null) {
        break missingId;
      }

      return new ItemPostAdPremiumServiceBinding((FrameLayout) rootView, vCardView, llCard, tvTitle, tvFree, llDetails, tvCurrency, tvPrice, tvSubtitle, tvAdvantage, llDurations);
    }
    // When the caller is ItemPostAdPremiumServicesBinding.bind, this exception propagates out of
    // that method as well, carrying the inner id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
