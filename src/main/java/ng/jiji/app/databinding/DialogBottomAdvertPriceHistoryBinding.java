/*
 * Binds the dialog_bottom_advert_price_history layout, a LinearLayout root with a close ImageView,
 * a TextView, a PriceChartView and two MaterialButtons. inflate builds and optionally attaches the
 * tree, then calls bind on its root. bind resolves ivClose, tvPriceHistory, vChart, bFollowPrice
 * and bMakeAnOffer in order. A binding is returned only once all five are found, so every public
 * field is non-null.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ng.jiji.app.R;
import ng.jiji.app.pages.advert.views.PriceChartView;

public final class DialogBottomAdvertPriceHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvPriceHistory;

  @NonNull
  public final PriceChartView vChart;

  @NonNull
  public final MaterialButton bFollowPrice;

  @NonNull
  public final MaterialButton bMakeAnOffer;

  private DialogBottomAdvertPriceHistoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvPriceHistory, @NonNull PriceChartView vChart, @NonNull MaterialButton bFollowPrice, @NonNull MaterialButton bMakeAnOffer) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvPriceHistory = tvPriceHistory;
    this.vChart = vChart;
    this.bFollowPrice = bFollowPrice;
    this.bMakeAnOffer = bMakeAnOffer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomAdvertPriceHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomAdvertPriceHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_advert_price_history, parent, false);
    if (attachToParent) {
      // addView runs only for a true flag, and a null parent fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomAdvertPriceHistoryBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvPriceHistory;
      TextView tvPriceHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceHistory == null) {
        break missingId;
      }

      // findChildViewById returns the type of the receiving variable, so a view with id vChart
      // that is not a PriceChartView fails with ClassCastException on this line, not with the
      // missing-view error.
      id = R.id.vChart;
      PriceChartView vChart = ViewBindings.findChildViewById(rootView, id);
      if (vChart == null) {
        break missingId;
      }

      id = R.id.bFollowPrice;
      MaterialButton bFollowPrice = ViewBindings.findChildViewById(rootView, id);
      if (bFollowPrice == null) {
        break missingId;
      }

      id = R.id.bMakeAnOffer;
      MaterialButton bMakeAnOffer = ViewBindings.findChildViewById(rootView, id);
      if (bMakeAnOffer == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast. If bFollowPrice is absent, bMakeAnOffer is
      // never looked up and the message names bFollowPrice.
      return new DialogBottomAdvertPriceHistoryBinding((LinearLayout) rootView, ivClose, tvPriceHistory, vChart, bFollowPrice, bMakeAnOffer);
    }
    // Builds a readable name from the id of the first lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
