/*
 * Binds a layout whose LinearLayout root holds a label text and an alert text, and exposes both
 * after bind has checked that they exist. The inflate overloads create the layout and pass its
 * root to bind.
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

public final class ItemProSalesBlockErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvAlert;

  /**
   * Private; bind is the only caller and passes only views it has found.
   */
  private ItemProSalesBlockErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLabel, @NonNull TextView tvAlert) {
    this.rootView = rootView;
    this.tvLabel = tvLabel;
    this.tvAlert = tvAlert;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProSalesBlockErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so no attaching is attempted here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProSalesBlockErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating and attaching are separate steps, so inflate returns the layout root in both
    // cases.
    View root = inflater.inflate(R.layout.item_pro_sales_block_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProSalesBlockErrorBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    // tvLabel is checked before tvAlert, so when both are absent the error names tvLabel.
    missingId: {
      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvAlert;
      TextView tvAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvAlert == null) {
        break missingId;
      }

      return new ItemProSalesBlockErrorBinding((LinearLayout) rootView, tvLabel, tvAlert);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
