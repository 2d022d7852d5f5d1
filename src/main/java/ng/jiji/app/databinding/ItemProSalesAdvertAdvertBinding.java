/*
 * Binds a card-shaped row holding an alert text, a photo, title, price, rate and weekly-clicks
 * texts, and a promotion switch. bind treats the root card itself as cvBackground and then finds
 * the seven children in order. inflate reaches the same bind after building the view tree, so both
 * paths yield the same fully checked object.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import ng.jiji.app.R;

public final class ItemProSalesAdvertAdvertBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as rootView and getRoot(), since bind assigns the cast root to both; styling it
   * styles the whole card.
   */
  @NonNull
  public final MaterialCardView cvBackground;

  @NonNull
  public final TextView tvAlert;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvClicksWeekly;

  @NonNull
  public final SwitchMaterial sPromoted;

  private ItemProSalesAdvertAdvertBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cvBackground, @NonNull TextView tvAlert, @NonNull ImageView ivPhoto, @NonNull TextView tvTitle, @NonNull TextView tvPrice, @NonNull TextView tvRate, @NonNull TextView tvClicksWeekly, @NonNull SwitchMaterial sPromoted) {
    this.rootView = rootView;
    this.cvBackground = cvBackground;
    this.tvAlert = tvAlert;
    this.ivPhoto = ivPhoto;
    this.tvTitle = tvTitle;
    this.tvPrice = tvPrice;
    this.tvRate = tvRate;
    this.tvClicksWeekly = tvClicksWeekly;
    this.sPromoted = sPromoted;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProSalesAdvertAdvertBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the returned card is detached and has
    // no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProSalesAdvertAdvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pro_sales_advert_advert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProSalesAdvertAdvertBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a MaterialCardView fails with a
      // ClassCastException instead of the missing-view error, and this field needs no id check.
      MaterialCardView cvBackground = (MaterialCardView) rootView;

      // From here id is reassigned before each lookup so the failure path reports exactly the view
      // that was not found; with the first six present and sPromoted absent, the message names
      // sPromoted.
      id = R.id.tvAlert;
      TextView tvAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvAlert == null) {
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

      id = R.id.tvRate;
      TextView tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tvClicksWeekly;
      TextView tvClicksWeekly = ViewBindings.findChildViewById(rootView, id);
      if (tvClicksWeekly == null) {
        break missingId;
      }

      id = R.id.sPromoted;
      SwitchMaterial sPromoted = ViewBindings.findChildViewById(rootView, id);
      if (sPromoted == null) {
        break missingId;
      }

      return new ItemProSalesAdvertAdvertBinding((MaterialCardView) rootView, cvBackground, tvAlert, ivPhoto, tvTitle, tvPrice, tvRate, tvClicksWeekly, sPromoted);
    }
    // Reached only through a break, when id holds the absent view's id; its name is resolved here
    // and thrown in a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
