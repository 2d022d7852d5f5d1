/*
 * Wraps one bulk-price row and holds typed references to a quantity selector, a price input layout
 * and its edit text, and a remove icon. The inflate overloads load
 * R.layout.item_bulk_prices_bulk_price and pass the root to bind. bind looks up the four children
 * in order and throws with the resource name of the first one that is absent. If all are found, it
 * builds the instance, so each row keeps its own set of references.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import ng.jiji.app.R;
import ng.jiji.app.ui.view.SelectButtonView;

public final class ItemBulkPricesBulkPriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * SelectButtonView is an app view type; it is found and stored like any other child, with no
   * extra setup here.
   */
  @NonNull
  public final SelectButtonView vQuantity;

  /**
   * tilPrice and etPrice are kept as separate fields, so text is read from etPrice while the
   * layout around it is reached through tilPrice.
   */
  @NonNull
  public final TextInputLayout tilPrice;

  @NonNull
  public final TextInputEditText etPrice;

  @NonNull
  public final ImageView vRemove;

  private ItemBulkPricesBulkPriceBinding(@NonNull LinearLayout rootView, @NonNull SelectButtonView vQuantity, @NonNull TextInputLayout tilPrice, @NonNull TextInputEditText etPrice, @NonNull ImageView vRemove) {
    this.rootView = rootView;
    this.vQuantity = vQuantity;
    this.tilPrice = tilPrice;
    this.etPrice = etPrice;
    this.vRemove = vRemove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBulkPricesBulkPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBulkPricesBulkPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; with attachToParent true the root is added below, and
    // a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.item_bulk_prices_bulk_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBulkPricesBulkPriceBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the views below rootView, not the root itself, so
      // etPrice is found by id even when it sits inside tilPrice.
      id = R.id.vQuantity;
      SelectButtonView vQuantity = ViewBindings.findChildViewById(rootView, id);
      if (vQuantity == null) {
        break missingId;
      }

      id = R.id.tilPrice;
      TextInputLayout tilPrice = ViewBindings.findChildViewById(rootView, id);
      if (tilPrice == null) {
        break missingId;
      }

      id = R.id.etPrice;
      TextInputEditText etPrice = ViewBindings.findChildViewById(rootView, id);
      if (etPrice == null) {
        break missingId;
      }

      // vRemove is checked last, so the other three must all be present before its absence can be
      // the one reported.
      id = R.id.vRemove;
      ImageView vRemove = ViewBindings.findChildViewById(rootView, id);
      if (vRemove == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new ItemBulkPricesBulkPriceBinding((LinearLayout) rootView, vQuantity, tilPrice, etPrice, vRemove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
