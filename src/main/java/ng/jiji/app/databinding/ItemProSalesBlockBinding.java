/*
 * Binds a card layout with an icon, a label, two value texts, an action button and an alert text.
 * bind reuses the root card as cvBlock and then looks up the six children in a fixed order. Both
 * inflate overloads finish by calling bind, so every instance has all seven references set.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import ng.jiji.app.R;

public final class ItemProSalesBlockBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Not a separate child: it refers to the same card as rootView.
   */
  @NonNull
  public final MaterialCardView cvBlock;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final TextView tvSecondValue;

  @NonNull
  public final MaterialButton bAction;

  @NonNull
  public final TextView tvAlert;

  private ItemProSalesBlockBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cvBlock, @NonNull ImageView ivIcon, @NonNull TextView tvLabel, @NonNull TextView tvValue, @NonNull TextView tvSecondValue, @NonNull MaterialButton bAction, @NonNull TextView tvAlert) {
    this.rootView = rootView;
    this.cvBlock = cvBlock;
    this.ivIcon = ivIcon;
    this.tvLabel = tvLabel;
    this.tvValue = tvValue;
    this.tvSecondValue = tvSecondValue;
    this.bAction = bAction;
    this.tvAlert = tvAlert;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProSalesBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProSalesBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent given here supplies layout params for the root while attachToRoot stays false, so
    // the call returns the card itself rather than the parent.
    View root = inflater.inflate(R.layout.item_pro_sales_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProSalesBlockBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // Cast ahead of the lookups; since cvBlock is the root, the finished object receives the
      // same card twice, as root and as cvBlock.
      MaterialCardView cvBlock = (MaterialCardView) rootView;

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.tvSecondValue;
      TextView tvSecondValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondValue == null) {
        break missingId;
      }

      // The result is assigned to a MaterialButton, so a view with this id of another class fails
      // with a ClassCastException rather than the missing-view error.
      id = R.id.bAction;
      MaterialButton bAction = ViewBindings.findChildViewById(rootView, id);
      if (bAction == null) {
        break missingId;
      }

      id = R.id.tvAlert;
      TextView tvAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvAlert == null) {
        break missingId;
      }

      return new ItemProSalesBlockBinding((MaterialCardView) rootView, cvBlock, ivIcon, tvLabel, tvValue, tvSecondValue, bAction, tvAlert);
    }
    // For example, if ivIcon through tvSecondValue exist but bAction does not, id is R.id.bAction
    // here and tvAlert was never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
