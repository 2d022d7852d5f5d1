/*
 * Binds R.layout.fragment_pro_sales_daily_budget: under a LinearLayout root it finds two toolbar
 * TextViews, a NestedScrollView and a RecyclerView. Both inflate overloads produce the view tree
 * and pass it to bind, which checks the four ids in a fixed order. Unlike several sibling
 * bindings, this layout has no included layout, so every field is a plain view.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ng.jiji.app.R;

public final class FragmentProSalesDailyBudgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The toolbar texts are looked up under the same root as the other views; no separate toolbar
   * binding is made.
   */
  @NonNull
  public final TextView toolbarTvTitle;

  @NonNull
  public final TextView toolbarTvSubtitle;

  /**
   * Held as a NestedScrollView, so the layout must declare that type for this id, or the lookup's
   * result does not fit this field.
   */
  @NonNull
  public final NestedScrollView svBackground;

  @NonNull
  public final RecyclerView rvOptions;

  private FragmentProSalesDailyBudgetBinding(@NonNull LinearLayout rootView, @NonNull TextView toolbarTvTitle, @NonNull TextView toolbarTvSubtitle, @NonNull NestedScrollView svBackground, @NonNull RecyclerView rvOptions) {
    this.rootView = rootView;
    this.toolbarTvTitle = toolbarTvTitle;
    this.toolbarTvSubtitle = toolbarTvSubtitle;
    this.svBackground = svBackground;
    this.rvOptions = rvOptions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProSalesDailyBudgetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProSalesDailyBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; addView below does it when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pro_sales_daily_budget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProSalesDailyBudgetBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // The id is updated before each lookup, so a break leaves it naming the first missing view;
      // later ids are not checked.
      id = R.id.toolbarTvTitle;
      TextView toolbarTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvTitle == null) {
        break missingId;
      }

      id = R.id.toolbarTvSubtitle;
      TextView toolbarTvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvSubtitle == null) {
        break missingId;
      }

      id = R.id.svBackground;
      NestedScrollView svBackground = ViewBindings.findChildViewById(rootView, id);
      if (svBackground == null) {
        break missingId;
      }

      id = R.id.rvOptions;
      RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvOptions == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException here.
      return new FragmentProSalesDailyBudgetBinding((LinearLayout) rootView, toolbarTvTitle, toolbarTvSubtitle, svBackground, rvOptions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without rvOptions ends the message with that id's resource name in
    // package:type/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
