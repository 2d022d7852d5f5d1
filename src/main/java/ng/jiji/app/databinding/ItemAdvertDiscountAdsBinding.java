/*
 * Binds the item_advert_discount_ads row: a LinearLayout holding a check box, a photo and three
 * TextViews for title, price and discount. inflate creates the view tree and passes its root to
 * bind. bind resolves the five ids in the order cbChecked, ivPhoto, tvTitle, tvPrice, tvDiscount
 * and only then calls the private constructor. If any is missing, the first absent one in that
 * order is named in a NullPointerException, so a caller never receives a partly filled binding.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ng.jiji.app.R;

public final class ItemAdvertDiscountAdsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The check box is exposed directly and the binding keeps no checked state of its own, so
   * reading it reflects the view.
   */
  @NonNull
  public final CheckBox cbChecked;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvDiscount;

  private ItemAdvertDiscountAdsBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbChecked, @NonNull ImageView ivPhoto, @NonNull TextView tvTitle, @NonNull TextView tvPrice, @NonNull TextView tvDiscount) {
    this.rootView = rootView;
    this.cbChecked = cbChecked;
    this.ivPhoto = ivPhoto;
    this.tvTitle = tvTitle;
    this.tvPrice = tvPrice;
    this.tvDiscount = tvDiscount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdvertDiscountAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvertDiscountAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching applies the parent's layout params to the root;
    // the explicit addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.item_advert_discount_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvertDiscountAdsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.cbChecked;
      CheckBox cbChecked = ViewBindings.findChildViewById(rootView, id);
      if (cbChecked == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvDiscount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      // All five lookups succeeded by this point; the root cast throws ClassCastException if the
      // view passed to bind is not a LinearLayout.
      return new ItemAdvertDiscountAdsBinding((LinearLayout) rootView, cbChecked, ivPhoto, tvTitle, tvPrice, tvDiscount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
