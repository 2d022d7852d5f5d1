/*
 * Binds the range slider input layout to typed fields, so callers can reach its views without
 * doing their own lookups. inflate puts the layout's views into a parent supplied by the caller,
 * then passes that parent to bind. bind looks up seven required child views by ID in a fixed order
 * and stops at the first one that is absent. The object holds nothing besides these final view
 * references.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import ng.jiji.app.R;
import ng.jiji.app.views.fields.ranges.RangeSliderView;

public final class ViewInputRangeSliderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextInputEditText attrMin;

  @NonNull
  public final RangeSliderView attrSlider;

  @NonNull
  public final TextView attrTitle;

  @NonNull
  public final TextInputEditText bidPriceEditText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final View maxPriceBorder;

  @NonNull
  public final View minPriceBorder;

  private ViewInputRangeSliderBinding(@NonNull View rootView,
      @NonNull TextInputEditText attrMin, @NonNull RangeSliderView attrSlider,
      @NonNull TextView attrTitle, @NonNull TextInputEditText bidPriceEditText,
      @NonNull TextView errorText, @NonNull View maxPriceBorder, @NonNull View minPriceBorder) {
    this.rootView = rootView;
    this.attrMin = attrMin;
    this.attrSlider = attrSlider;
    this.attrTitle = attrTitle;
    this.bidPriceEditText = bidPriceEditText;
    this.errorText = errorText;
    this.maxPriceBorder = maxPriceBorder;
    this.minPriceBorder = minPriceBorder;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The views are attached directly into parent and bind receives parent itself, so getRoot later
   * returns the caller's own group, not a freshly inflated view.
   */
  @NonNull
  public static ViewInputRangeSliderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull android.view.ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent is rejected here with a message
    // naming it instead of failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_input_range_slider, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewInputRangeSliderBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      // id is assigned before every lookup so that, after a break, it still holds the ID of the
      // view that was not found.
      id = R.id.attr_min;
      TextInputEditText attrMin = ViewBindings.findChildViewById(rootView, id);
      if (attrMin == null) {
        break missingId;
      }

      id = R.id.attr_slider;
      RangeSliderView attrSlider = ViewBindings.findChildViewById(rootView, id);
      if (attrSlider == null) {
        break missingId;
      }

      id = R.id.attr_title;
      TextView attrTitle = ViewBindings.findChildViewById(rootView, id);
      if (attrTitle == null) {
        break missingId;
      }

      id = R.id.bid_price_edit_text;
      TextInputEditText bidPriceEditText = ViewBindings.findChildViewById(rootView, id);
      if (bidPriceEditText == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.max_price_border;
      View maxPriceBorder = ViewBindings.findChildViewById(rootView, id);
      if (maxPriceBorder == null) {
        break missingId;
      }

      id = R.id.min_price_border;
      View minPriceBorder = ViewBindings.findChildViewById(rootView, id);
      if (minPriceBorder == null) {
        break missingId;
      }

      return new ViewInputRangeSliderBinding(rootView, attrMin, attrSlider, attrTitle,
          bidPriceEditText, errorText, maxPriceBorder, minPriceBorder);
    }
    // getResourceName turns the numeric ID into its full resource name for the message; a missing
    // slider, for example, produces a message ending in attr_slider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
