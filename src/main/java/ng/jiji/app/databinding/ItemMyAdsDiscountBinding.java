/*
 * Binds the item_my_ads_discount layout, a LinearLayout holding a TextView, tvText, and two
 * MaterialButtons, bTips and bApply. inflate creates the tree and hands it to bind. bind finds the
 * three children in order and either builds the binding or throws a NullPointerException naming
 * the first id missing.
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
import com.google.android.material.button.MaterialButton;
import ng.jiji.app.R;

public final class ItemMyAdsDiscountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final MaterialButton bTips;

  @NonNull
  public final MaterialButton bApply;

  private ItemMyAdsDiscountBinding(@NonNull LinearLayout rootView, @NonNull TextView tvText, @NonNull MaterialButton bTips, @NonNull MaterialButton bApply) {
    this.rootView = rootView;
    this.tvText = tvText;
    this.bTips = bTips;
    this.bApply = bApply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyAdsDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyAdsDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater leaves the view detached, and the flag alone triggers addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_my_ads_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyAdsDiscountBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // The text is checked before the buttons, so when several views are missing the text's id is
      // reported.
      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.bTips;
      MaterialButton bTips = ViewBindings.findChildViewById(rootView, id);
      if (bTips == null) {
        break missingId;
      }

      // Reaching bApply means tvText and bTips were found; a break now reports bApply.
      id = R.id.bApply;
      MaterialButton bApply = ViewBindings.findChildViewById(rootView, id);
      if (bApply == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast after the lookups succeed.
      return new ItemMyAdsDiscountBinding((LinearLayout) rootView, tvText, bTips, bApply);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
