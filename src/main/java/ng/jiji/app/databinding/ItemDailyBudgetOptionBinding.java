/*
 * Binds one daily budget choice from item_daily_budget_option: a LinearLayout root holding a radio
 * button and a recommended label. bind finds the radio button first, then the label, and returns a
 * holder only when both are present. The first absent id is reported through a
 * NullPointerException.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ng.jiji.app.R;

public final class ItemDailyBudgetOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton rbOption;

  @NonNull
  public final TextView tvRecommended;

  /**
   * Only bind constructs this, passing views it has already checked for null.
   */
  private ItemDailyBudgetOptionBinding(@NonNull LinearLayout rootView, @NonNull RadioButton rbOption, @NonNull TextView tvRecommended) {
    this.rootView = rootView;
    this.rbOption = rbOption;
    this.tvRecommended = tvRecommended;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailyBudgetOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailyBudgetOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout params alone; attaching is up to the flag and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_daily_budget_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailyBudgetOptionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // Setting id before the lookup lets the code after the block name whichever view was
      // missing: rbOption, or tvRecommended if rbOption was found.
      id = R.id.rbOption;
      RadioButton rbOption = ViewBindings.findChildViewById(rootView, id);
      if (rbOption == null) {
        break missingId;
      }

      id = R.id.tvRecommended;
      TextView tvRecommended = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommended == null) {
        break missingId;
      }

      return new ItemDailyBudgetOptionBinding((LinearLayout) rootView, rbOption, tvRecommended);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
