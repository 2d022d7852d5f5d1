/*
 * Wraps the dialog_bottom_advert_price_valuation layout so callers get its root LinearLayout and
 * seven child views as typed final fields instead of repeated findViewById calls. Both inflate
 * overloads inflate the layout and hand the root to bind. bind looks up each required id once, in
 * a fixed order. It then either builds the binding or throws, naming the first id it did not find,
 * and nothing is mutable after construction.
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
import com.google.android.material.textview.MaterialTextView;
import ng.jiji.app.R;

public final class DialogBottomAdvertPriceValuationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvPriceValuationTitle;

  /**
   * Typed as MaterialTextView, so the view carrying this id in the layout must be one; a plain
   * TextView there would fail with a ClassCastException during bind.
   */
  @NonNull
  public final MaterialTextView tvPriceValuationTrend;

  @NonNull
  public final TextView tvPriceRange;

  @NonNull
  public final MaterialButton bShowAds;

  @NonNull
  public final MaterialButton bFollowPrice;

  @NonNull
  public final MaterialButton bMakeAnOffer;

  private DialogBottomAdvertPriceValuationBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvPriceValuationTitle, @NonNull MaterialTextView tvPriceValuationTrend, @NonNull TextView tvPriceRange, @NonNull MaterialButton bShowAds, @NonNull MaterialButton bFollowPrice, @NonNull MaterialButton bMakeAnOffer) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvPriceValuationTitle = tvPriceValuationTitle;
    this.tvPriceValuationTrend = tvPriceValuationTrend;
    this.tvPriceRange = tvPriceRange;
    this.bShowAds = bShowAds;
    this.bFollowPrice = bFollowPrice;
    this.bMakeAnOffer = bMakeAnOffer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomAdvertPriceValuationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes have no container to be resolved against,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomAdvertPriceValuationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned view is the layout root itself, not the parent;
    // the parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_bottom_advert_price_valuation, parent, false);
    // Attaching requires a non-null parent, otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomAdvertPriceValuationBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    // id is reassigned before each lookup, so after a break it holds the failing one; if only
    // tvPriceRange is absent, three lookups pass and the message names tvPriceRange.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvPriceValuationTitle;
      TextView tvPriceValuationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceValuationTitle == null) {
        break missingId;
      }

      id = R.id.tvPriceValuationTrend;
      MaterialTextView tvPriceValuationTrend = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceValuationTrend == null) {
        break missingId;
      }

      id = R.id.tvPriceRange;
      TextView tvPriceRange = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceRange == null) {
        break missingId;
      }

      id = R.id.bShowAds;
      MaterialButton bShowAds = ViewBindings.findChildViewById(rootView, id);
      if (bShowAds == null) {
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

      // Reached only when all seven lookups succeeded; the cast fails if the given root is not a
      // LinearLayout.
      return new DialogBottomAdvertPriceValuationBinding((LinearLayout) rootView, ivClose, tvPriceValuationTitle, tvPriceValuationTrend, tvPriceRange, bShowAds, bFollowPrice, bMakeAnOffer);
    }
    // getResourceName yields the package:type/entry form, giving a readable name instead of a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
