/*
 * Binds a summary layout under a LinearLayout root that holds a period button, a nested
 * LinearLayout for stats and a performance text. bind finds the three children in order and
 * returns the object only when all of them exist; both inflate methods end in bind.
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

public final class ItemProSalesSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bPeriod;

  /**
   * A child LinearLayout looked up by id, a different view from rootView even though both have the
   * same type.
   */
  @NonNull
  public final LinearLayout llStats;

  @NonNull
  public final TextView tvPerformance;

  private ItemProSalesSummaryBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bPeriod, @NonNull LinearLayout llStats, @NonNull TextView tvPerformance) {
    this.rootView = rootView;
    this.bPeriod = bPeriod;
    this.llStats = llStats;
    this.tvPerformance = tvPerformance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProSalesSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root, since no parent is given and attachToParent is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProSalesSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pro_sales_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProSalesSummaryBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    // Lookups go bPeriod, llStats, tvPerformance; with llStats absent, id is R.id.llStats at the
    // break and tvPerformance is skipped.
    missingId: {
      id = R.id.bPeriod;
      MaterialButton bPeriod = ViewBindings.findChildViewById(rootView, id);
      if (bPeriod == null) {
        break missingId;
      }

      id = R.id.llStats;
      LinearLayout llStats = ViewBindings.findChildViewById(rootView, id);
      if (llStats == null) {
        break missingId;
      }

      id = R.id.tvPerformance;
      TextView tvPerformance = ViewBindings.findChildViewById(rootView, id);
      if (tvPerformance == null) {
        break missingId;
      }

      return new ItemProSalesSummaryBinding((LinearLayout) rootView, bPeriod, llStats, tvPerformance);
    }
    // getResourceName runs only here, after a miss, so a successful bind does no name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
