/*
 * Wraps the item_advert_details_sold_abuse layout, a LinearLayout holding two MaterialButtons, so
 * callers reach bMarkUnavailable and bReportAbuse as typed fields instead of looking them up. Both
 * inflate overloads funnel into bind, and bind is the only path to the private constructor. It
 * checks each required child in a fixed order and fails fast if one is absent. The binding holds
 * view references only and changes no state of its own.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ng.jiji.app.R;

public final class ItemAdvertDetailsSoldAbuseBinding implements ViewBinding {
  /**
   * Stored with its concrete LinearLayout type so getRoot can return it without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bMarkUnavailable;

  @NonNull
  public final MaterialButton bReportAbuse;

  private ItemAdvertDetailsSoldAbuseBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bMarkUnavailable, @NonNull MaterialButton bReportAbuse) {
    this.rootView = rootView;
    this.bMarkUnavailable = bMarkUnavailable;
    this.bReportAbuse = bReportAbuse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdvertDetailsSoldAbuseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvertDetailsSoldAbuseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater give the root layout params from the
    // parent; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.item_advert_details_sold_abuse, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvertDetailsSoldAbuseBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.bMarkUnavailable;
      MaterialButton bMarkUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (bMarkUnavailable == null) {
        break missingId;
      }

      id = R.id.bReportAbuse;
      MaterialButton bReportAbuse = ViewBindings.findChildViewById(rootView, id);
      if (bReportAbuse == null) {
        break missingId;
      }

      return new ItemAdvertDetailsSoldAbuseBinding((LinearLayout) rootView, bMarkUnavailable, bReportAbuse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
