/*
 * Wraps the sell-faster balance item layout and holds a typed reference to its one subscribe text
 * view. The inflate overloads load R.layout.item_balance_sell_faster and pass the root to bind.
 * bind is also usable on an already inflated root. It looks up the single required child, throws
 * if it is absent, and otherwise builds the instance around the root and that view.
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
import ng.jiji.app.R;

public final class ItemBalanceSellFasterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSubscribe;

  private ItemBalanceSellFasterBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSubscribe) {
    this.rootView = rootView;
    this.tvSubscribe = tvSubscribe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout given to bind, typed concretely so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ItemBalanceSellFasterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBalanceSellFasterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below rather than by the inflater, so parent only shapes layout
    // params. A true flag with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.item_balance_sell_faster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBalanceSellFasterBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.tvSubscribe;
      // Only one child is required, so a failure here is the only way to reach the throw below;
      // the message then names tvSubscribe's resource.
      TextView tvSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribe == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ItemBalanceSellFasterBinding((LinearLayout) rootView, tvSubscribe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
