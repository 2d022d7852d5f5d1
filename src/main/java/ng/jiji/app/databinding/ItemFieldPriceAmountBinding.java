/*
 * Wraps the price-amount form row: it inflates a layout into a LinearLayout root and keeps typed
 * references to nine child views, so callers read fields instead of repeating lookups. Both
 * inflate overloads end in bind. Bind finds every child by id beneath the root and builds the
 * holder only when all nine are present. Otherwise it stops at the first missing id and throws
 * with that id's resource name, so a layout that drops or renames one of these ids fails at
 * binding time.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;
import ng.jiji.app.views.edittext.EditTextFocusHandled;

public final class ItemFieldPriceAmountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditTextFocusHandled price;

  @NonNull
  public final ConstraintLayout priceAmountField;

  @NonNull
  public final TextView priceCurrency;

  @NonNull
  public final TextView priceErrorText;

  @NonNull
  public final TextView priceFloatingLabel;

  @NonNull
  public final TextView pricePeriod;

  @NonNull
  public final RadioButton priceTypeAmount;

  @NonNull
  public final CheckBox priceTypeNegotiable;

  @NonNull
  public final FrameLayout stateFrame;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ItemFieldPriceAmountBinding(@NonNull LinearLayout rootView,
      @NonNull EditTextFocusHandled price, @NonNull ConstraintLayout priceAmountField,
      @NonNull TextView priceCurrency, @NonNull TextView priceErrorText,
      @NonNull TextView priceFloatingLabel, @NonNull TextView pricePeriod,
      @NonNull RadioButton priceTypeAmount, @NonNull CheckBox priceTypeNegotiable,
      @NonNull FrameLayout stateFrame) {
    this.rootView = rootView;
    this.price = price;
    this.priceAmountField = priceAmountField;
    this.priceCurrency = priceCurrency;
    this.priceErrorText = priceErrorText;
    this.priceFloatingLabel = priceFloatingLabel;
    this.pricePeriod = pricePeriod;
    this.priceTypeAmount = priceTypeAmount;
    this.priceTypeNegotiable = priceTypeNegotiable;
    this.stateFrame = stateFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFieldPriceAmountBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout params are not resolved against any container and the
    // view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFieldPriceAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so that bind receives the layout's own root; the parent, if any,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.item_field_price_amount, parent, false);
    if (attachToParent) {
      // A true flag needs a non-null parent; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFieldPriceAmountBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor and reaching the throw
    // below. The checks run in field order, so if price_period and state_frame are both missing,
    // only price_period is named.
    missingId: {
      id = R.id.price;
      EditTextFocusHandled price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_amount_field;
      ConstraintLayout priceAmountField = ViewBindings.findChildViewById(rootView, id);
      if (priceAmountField == null) {
        break missingId;
      }

      id = R.id.price_currency;
      TextView priceCurrency = ViewBindings.findChildViewById(rootView, id);
      if (priceCurrency == null) {
        break missingId;
      }

      id = R.id.price_error_text;
      TextView priceErrorText = ViewBindings.findChildViewById(rootView, id);
      if (priceErrorText == null) {
        break missingId;
      }

      id = R.id.price_floating_label;
      TextView priceFloatingLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceFloatingLabel == null) {
        break missingId;
      }

      id = R.id.price_period;
      TextView pricePeriod = ViewBindings.findChildViewById(rootView, id);
      if (pricePeriod == null) {
        break missingId;
      }

      id = R.id.price_type_amount;
      RadioButton priceTypeAmount = ViewBindings.findChildViewById(rootView, id);
      if (priceTypeAmount == null) {
        break missingId;
      }

      id = R.id.price_type_negotiable;
      CheckBox priceTypeNegotiable = ViewBindings.findChildViewById(rootView, id);
      if (priceTypeNegotiable == null) {
        break missingId;
      }

      id = R.id.state_frame;
      FrameLayout stateFrame = ViewBindings.findChildViewById(rootView, id);
      if (stateFrame == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ItemFieldPriceAmountBinding((LinearLayout) rootView, price, priceAmountField,
          priceCurrency, priceErrorText, priceFloatingLabel, pricePeriod, priceTypeAmount,
          priceTypeNegotiable, stateFrame);
    }
    // id still holds the lookup that failed, for example R.id.price_period if the first five views
    // were found; getResourceName expands it to the full package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
