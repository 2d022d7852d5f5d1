/*
 * Wraps a form section with a LinearLayout root holding eleven named children: a RadioGroup with
 * two MaterialRadioButtons, a TextInputLayout with its edit text, a SelectButtonView, an image,
 * two TextViews and two containers. Both inflate overloads funnel into bind. Bind looks up every
 * child by id under the root and constructs the holder only if all are found. The first id that
 * cannot be found stops binding and is reported by resource name in a NullPointerException, so
 * removing any of these ids from the layout breaks every caller at bind time.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ng.jiji.app.R;
import ng.jiji.app.ui.view.SelectButtonView;

public final class ItemFieldPriceTypesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clAmount;

  @NonNull
  public final ConstraintLayout clPriceRecommendation;

  @NonNull
  public final TextInputEditText etPrice;

  @NonNull
  public final AppCompatImageView ivRecommendationInfo;

  @NonNull
  public final MaterialRadioButton rbOther;

  @NonNull
  public final MaterialRadioButton rbSpecifyPrice;

  @NonNull
  public final RadioGroup rgPriceTypes;

  @NonNull
  public final TextInputLayout tilPrice;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvPriceRecommendation;

  @NonNull
  public final SelectButtonView vPeriod;

  /**
   * Private, so the only way to get an instance is through bind, which guarantees all eleven
   * references are non-null.
   */
  private ItemFieldPriceTypesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clAmount, @NonNull ConstraintLayout clPriceRecommendation,
      @NonNull TextInputEditText etPrice, @NonNull AppCompatImageView ivRecommendationInfo,
      @NonNull MaterialRadioButton rbOther, @NonNull MaterialRadioButton rbSpecifyPrice,
      @NonNull RadioGroup rgPriceTypes, @NonNull TextInputLayout tilPrice, @NonNull TextView tvError,
      @NonNull TextView tvPriceRecommendation, @NonNull SelectButtonView vPeriod) {
    this.rootView = rootView;
    this.clAmount = clAmount;
    this.clPriceRecommendation = clPriceRecommendation;
    this.etPrice = etPrice;
    this.ivRecommendationInfo = ivRecommendationInfo;
    this.rbOther = rbOther;
    this.rbSpecifyPrice = rbSpecifyPrice;
    this.rgPriceTypes = rgPriceTypes;
    this.tilPrice = tilPrice;
    this.tvError = tvError;
    this.tvPriceRecommendation = tvPriceRecommendation;
    this.vPeriod = vPeriod;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFieldPriceTypesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFieldPriceTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation; attachment happens only below, so bind always
    // sees the layout's own root.
    View root = inflater.inflate(R.layout.item_field_price_types, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFieldPriceTypesBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order from clAmount to vPeriod, and the first null breaks to the
    // throw. For example, if tilPrice and vPeriod are both missing, the message names tilPrice,
    // because its check comes first.
    missingId: {
      id = R.id.clAmount;
      // The found view is assigned to the declared type, so a view with this id but a different
      // class throws ClassCastException instead of taking the missing-id path.
      LinearLayout clAmount = ViewBindings.findChildViewById(rootView, id);
      if (clAmount == null) {
        break missingId;
      }

      id = R.id.clPriceRecommendation;
      ConstraintLayout clPriceRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (clPriceRecommendation == null) {
        break missingId;
      }

      id = R.id.etPrice;
      TextInputEditText etPrice = ViewBindings.findChildViewById(rootView, id);
      if (etPrice == null) {
        break missingId;
      }

      id = R.id.ivRecommendationInfo;
      AppCompatImageView ivRecommendationInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommendationInfo == null) {
        break missingId;
      }

      id = R.id.rbOther;
      MaterialRadioButton rbOther = ViewBindings.findChildViewById(rootView, id);
      if (rbOther == null) {
        break missingId;
      }

      id = R.id.rbSpecifyPrice;
      MaterialRadioButton rbSpecifyPrice = ViewBindings.findChildViewById(rootView, id);
      if (rbSpecifyPrice == null) {
        break missingId;
      }

      id = R.id.rgPriceTypes;
      RadioGroup rgPriceTypes = ViewBindings.findChildViewById(rootView, id);
      if (rgPriceTypes == null) {
        break missingId;
      }

      id = R.id.tilPrice;
      TextInputLayout tilPrice = ViewBindings.findChildViewById(rootView, id);
      if (tilPrice == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvPriceRecommendation;
      TextView tvPriceRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceRecommendation == null) {
        break missingId;
      }

      id = R.id.vPeriod;
      SelectButtonView vPeriod = ViewBindings.findChildViewById(rootView, id);
      if (vPeriod == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new ItemFieldPriceTypesBinding((LinearLayout) rootView, clAmount,
          clPriceRecommendation, etPrice, ivRecommendationInfo, rbOther, rbSpecifyPrice,
          rgPriceTypes, tilPrice, tvError, tvPriceRecommendation, vPeriod);
    }
    // id holds the failed lookup, which getResourceName turns into a readable package:type/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
