/*
 * Holds typed references to a form field for entering bulk prices. It has an edit icon, a select
 * button, an error text and a card with three fixed rows, each pairing a size with a price. The
 * inflate overloads inflate the layout and delegate to bind. bind looks up all thirteen children
 * in a fixed order and builds the binding only when each one is present. The numbered fields go
 * together by suffix: llValue1 is the row for tvSize1 and tvPrice1, and the same holds for 2 and
 * 3.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;
import ng.jiji.app.ui.view.SelectButtonView;

/**
 * <p>ItemFieldBulkPriceBinding to access references to visual components (views) of item field: Bulk price.</p>
 */
public final class ItemFieldBulkPriceBinding implements ViewBinding {
  /**
   * LinearLayout root returned by getRoot; the container of all other fields in the layout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Edit icon
   */
  @NonNull
  public final AppCompatImageView ivEdit;

  /**
   * Container for size and price of first price option
   */
  @NonNull
  public final LinearLayout llValue1;

  /**
   * Container for size and price of second price option
   */
  @NonNull
  public final LinearLayout llValue2;

  /**
   * Container for size and price of third price option
   */
  @NonNull
  public final LinearLayout llValue3;

  /**
   * Price of first option of bulk price
   */
  @NonNull
  public final TextView tvPrice1;

  /**
   * Price of second option of bulk price
   */
  @NonNull
  public final TextView tvPrice2;

  /**
   * Price of third option of bulk price
   */
  @NonNull
  public final TextView tvPrice3;

  /**
   * Price error message
   */
  @NonNull
  public final TextView tvPriceError;

  /**
   * Size of first option of bulk price
   */
  @NonNull
  public final TextView tvSize1;

  /**
   * Size of second option of bulk price
   */
  @NonNull
  public final TextView tvSize2;

  /**
   * Size of third option of bulk price
   */
  @NonNull
  public final TextView tvSize3;

  /**
   * Container for bulk price options
   */
  @NonNull
  public final MaterialCardView vBulkPrices;

  /**
   * Select button of the bulk price field
   */
  @NonNull
  public final SelectButtonView vSelect;

  /**
   * Arguments follow the same order as the lookups in bind, which is alphabetical by id; a swap
   * between two TextView parameters of the same type would not be caught by the compiler.
   */
  private ItemFieldBulkPriceBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivEdit, @NonNull LinearLayout llValue1,
      @NonNull LinearLayout llValue2, @NonNull LinearLayout llValue3, @NonNull TextView tvPrice1,
      @NonNull TextView tvPrice2, @NonNull TextView tvPrice3, @NonNull TextView tvPriceError,
      @NonNull TextView tvSize1, @NonNull TextView tvSize2, @NonNull TextView tvSize3,
      @NonNull MaterialCardView vBulkPrices, @NonNull SelectButtonView vSelect) {
    this.rootView = rootView;
    this.ivEdit = ivEdit;
    this.llValue1 = llValue1;
    this.llValue2 = llValue2;
    this.llValue3 = llValue3;
    this.tvPrice1 = tvPrice1;
    this.tvPrice2 = tvPrice2;
    this.tvPrice3 = tvPrice3;
    this.tvPriceError = tvPriceError;
    this.tvSize1 = tvSize1;
    this.tvSize2 = tvSize2;
    this.tvSize3 = tvSize3;
    this.vBulkPrices = vBulkPrices;
    this.vSelect = vSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached root with no parent layout params.
   */
  @NonNull
  public static ItemFieldBulkPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFieldBulkPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to the explicit addView
    // below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_field_bulk_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFieldBulkPriceBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    // The lookups run in the order written, so the reported id is the first missing one in that
    // order. For example, if tvPrice2 and tvSize1 are both missing, the error names tvPrice2,
    // because it is checked before tvSize1.
    missingId: {
      id = R.id.ivEdit;
      AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.llValue1;
      LinearLayout llValue1 = ViewBindings.findChildViewById(rootView, id);
      if (llValue1 == null) {
        break missingId;
      }

      id = R.id.llValue2;
      LinearLayout llValue2 = ViewBindings.findChildViewById(rootView, id);
      if (llValue2 == null) {
        break missingId;
      }

      id = R.id.llValue3;
      LinearLayout llValue3 = ViewBindings.findChildViewById(rootView, id);
      if (llValue3 == null) {
        break missingId;
      }

      id = R.id.tvPrice1;
      TextView tvPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice1 == null) {
        break missingId;
      }

      id = R.id.tvPrice2;
      TextView tvPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice2 == null) {
        break missingId;
      }

      id = R.id.tvPrice3;
      TextView tvPrice3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice3 == null) {
        break missingId;
      }

      id = R.id.tvPriceError;
      TextView tvPriceError = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceError == null) {
        break missingId;
      }

      id = R.id.tvSize1;
      TextView tvSize1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSize1 == null) {
        break missingId;
      }

      id = R.id.tvSize2;
      TextView tvSize2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSize2 == null) {
        break missingId;
      }

      id = R.id.tvSize3;
      TextView tvSize3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSize3 == null) {
        break missingId;
      }

      // The card holding the three size and price rows is looked up after the rows themselves; the
      // lookup searches the whole tree below the root, so nesting does not change the order in
      // which failures are found.
      id = R.id.vBulkPrices;
      MaterialCardView vBulkPrices = ViewBindings.findChildViewById(rootView, id);
      if (vBulkPrices == null) {
        break missingId;
      }

      id = R.id.vSelect;
      SelectButtonView vSelect = ViewBindings.findChildViewById(rootView, id);
      if (vSelect == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; a different root type raises
      // ClassCastException.
      return new ItemFieldBulkPriceBinding((LinearLayout) rootView, ivEdit, llValue1, llValue2,
          llValue3, tvPrice1, tvPrice2, tvPrice3, tvPriceError, tvSize1, tvSize2, tvSize3, vBulkPrices,
          vSelect);
    }
    // id holds the value set just before the failed lookup, and it is resolved to its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
