/*
 * Binds R.layout.item_balance_cars45, a LinearLayout root holding a balance amount TextView, an
 * ImageView, a details TextView and two MaterialButtons, bWithdraw and bRecharge. inflate creates
 * the views and calls bind, which resolves the five ids in field order and hands them to the
 * private constructor. If one cannot be found, bind instead throws a NullPointerException naming
 * the first missing id.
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

public final class ItemBalanceCars45Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBalanceAmount;

  @NonNull
  public final ImageView ivBalance;

  @NonNull
  public final TextView tvBalanceDetails;

  /**
   * The view found for this id must be a MaterialButton instance; otherwise the assignment in bind
   * throws a ClassCastException.
   */
  @NonNull
  public final MaterialButton bWithdraw;

  @NonNull
  public final MaterialButton bRecharge;

  private ItemBalanceCars45Binding(@NonNull LinearLayout rootView, @NonNull TextView tvBalanceAmount, @NonNull ImageView ivBalance, @NonNull TextView tvBalanceDetails, @NonNull MaterialButton bWithdraw, @NonNull MaterialButton bRecharge) {
    this.rootView = rootView;
    this.tvBalanceAmount = tvBalanceAmount;
    this.ivBalance = ivBalance;
    this.tvBalanceDetails = tvBalanceDetails;
    this.bWithdraw = bWithdraw;
    this.bRecharge = bRecharge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBalanceCars45Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBalanceCars45Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; addView below does so on request, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_balance_cars45, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBalanceCars45Binding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    // A layout missing both buttons fails on bWithdraw, because it is looked up before bRecharge,
    // so the message never mentions bRecharge.
    missingId: {
      id = R.id.tvBalanceAmount;
      TextView tvBalanceAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceAmount == null) {
        break missingId;
      }

      id = R.id.ivBalance;
      ImageView ivBalance = ViewBindings.findChildViewById(rootView, id);
      if (ivBalance == null) {
        break missingId;
      }

      id = R.id.tvBalanceDetails;
      TextView tvBalanceDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceDetails == null) {
        break missingId;
      }

      id = R.id.bWithdraw;
      MaterialButton bWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (bWithdraw == null) {
        break missingId;
      }

      id = R.id.bRecharge;
      MaterialButton bRecharge = ViewBindings.findChildViewById(rootView, id);
      if (bRecharge == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded; the cast needs a LinearLayout root.
      return new ItemBalanceCars45Binding((LinearLayout) rootView, tvBalanceAmount, ivBalance, tvBalanceDetails, bWithdraw, bRecharge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the full resource name, in the form
    // package:id/bRecharge when that button is the one missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
