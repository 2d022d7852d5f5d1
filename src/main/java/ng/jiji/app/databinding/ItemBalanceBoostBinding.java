/*
 * Binds R.layout.item_balance_boost, a LinearLayout root with eight children: two ImageViews, five
 * TextViews and a MaterialButton. Both inflate overloads create the layout and call bind, which
 * looks up ivPackage, tvTitle, tvBoosters, ivCategory, tvCategory, tvPeriod, tvRemaining and
 * bUpgrade in that order. The first id that cannot be found ends the lookup and is reported in a
 * NullPointerException. Only when all eight resolve does the private constructor create the
 * binding.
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

public final class ItemBalanceBoostBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPackage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvBoosters;

  @NonNull
  public final ImageView ivCategory;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final TextView tvRemaining;

  @NonNull
  public final MaterialButton bUpgrade;

  /**
   * Reached only from bind after all eight lookups succeed, so no field is ever null.
   */
  private ItemBalanceBoostBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPackage, @NonNull TextView tvTitle, @NonNull TextView tvBoosters, @NonNull ImageView ivCategory, @NonNull TextView tvCategory, @NonNull TextView tvPeriod, @NonNull TextView tvRemaining, @NonNull MaterialButton bUpgrade) {
    this.rootView = rootView;
    this.ivPackage = ivPackage;
    this.tvTitle = tvTitle;
    this.tvBoosters = tvBoosters;
    this.ivCategory = ivCategory;
    this.tvCategory = tvCategory;
    this.tvPeriod = tvPeriod;
    this.tvRemaining = tvRemaining;
    this.bUpgrade = bUpgrade;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBalanceBoostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBalanceBoostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is done unattached so that attaching stays under this method's control; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_balance_boost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBalanceBoostBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    // If tvPeriod is the first one missing, five lookups succeed, id equals R.id.tvPeriod at the
    // break, and tvRemaining and bUpgrade are never searched.
    missingId: {
      id = R.id.ivPackage;
      ImageView ivPackage = ViewBindings.findChildViewById(rootView, id);
      if (ivPackage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvBoosters;
      TextView tvBoosters = ViewBindings.findChildViewById(rootView, id);
      if (tvBoosters == null) {
        break missingId;
      }

      id = R.id.ivCategory;
      ImageView ivCategory = ViewBindings.findChildViewById(rootView, id);
      if (ivCategory == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvPeriod;
      TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      id = R.id.tvRemaining;
      TextView tvRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvRemaining == null) {
        break missingId;
      }

      id = R.id.bUpgrade;
      MaterialButton bUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (bUpgrade == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout.
      return new ItemBalanceBoostBinding((LinearLayout) rootView, ivPackage, tvTitle, tvBoosters, ivCategory, tvCategory, tvPeriod, tvRemaining, bUpgrade);
    }
    // Converts the failed numeric id to its package:type/entry name so the message shows which
    // view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
