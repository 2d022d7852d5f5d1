/*
 * Wraps the balance item layout and keeps typed references to its amount text and its two buttons,
 * so callers reach them without repeated lookups. Both inflate overloads load
 * R.layout.item_balance_jiji and pass the new root to bind. bind can also be called directly on a
 * root that was inflated elsewhere. It finds each required child, fails fast if one is absent, and
 * builds the instance, which afterwards only hands back the same view references.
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

public final class ItemBalanceJijiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBalanceAmount;

  @NonNull
  public final MaterialButton bWithdraw;

  @NonNull
  public final MaterialButton bRecharge;

  private ItemBalanceJijiBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBalanceAmount, @NonNull MaterialButton bWithdraw, @NonNull MaterialButton bRecharge) {
    this.rootView = rootView;
    this.tvBalanceAmount = tvBalanceAmount;
    this.bWithdraw = bWithdraw;
    this.bRecharge = bRecharge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBalanceJijiBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attachToParent false yields a detached root whose layout params
    // come from no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBalanceJijiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so parent only supplies layout params here; attaching
    // happens by hand below. With attachToParent true and a null parent, parent.addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_balance_jiji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBalanceJijiBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first gap. For example, if only bWithdraw is
      // absent, id still holds R.id.bWithdraw at the break, and that is the name reported.
      id = R.id.tvBalanceAmount;
      TextView tvBalanceAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceAmount == null) {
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

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ItemBalanceJijiBinding((LinearLayout) rootView, tvBalanceAmount, bWithdraw, bRecharge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
