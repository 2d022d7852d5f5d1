/*
 * Wraps the fragment_settings_delivery_option layout. It is a LinearLayout root holding a
 * NestedScrollView, a name field, fee-from and fee-to fields, estimation-days from and to fields,
 * two SelectButtonViews and delete and save buttons, along with wrapping layouts and two
 * TextViews. The inflate overloads inflate the layout and pass its root to bind. bind finds all
 * twenty-one children by id in a fixed order and throws naming the first one absent. Only bind
 * calls the private constructor, so every field of a returned binding is set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ng.jiji.app.R;
import ng.jiji.app.ui.view.SelectButtonView;

public final class FragmentSettingsDeliveryOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bDelete;

  @NonNull
  public final MaterialButton bSave;

  /**
   * etEstimationDaysFrom and etToEstimationDays bind to ids of exactly those names, so code
   * referring to the days-to edit field must use etToEstimationDays.
   */
  @NonNull
  public final TextInputEditText etEstimationDaysFrom;

  @NonNull
  public final TextInputEditText etFeeFrom;

  @NonNull
  public final TextInputEditText etFeeTo;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputEditText etToEstimationDays;

  /**
   * llContent, llEstimationDays, llFee and llFeeRange are LinearLayouts inside the layout,
   * distinct from the root returned by getRoot.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llEstimationDays;

  @NonNull
  public final LinearLayout llFee;

  @NonNull
  public final LinearLayout llFeeRange;

  @NonNull
  public final NestedScrollView svContent;

  /**
   * The five TextInputLayout fields are looked up by their own ids, separately from the
   * TextInputEditText fields, not reached through one another.
   */
  @NonNull
  public final TextInputLayout tilEstimationDaysFrom;

  @NonNull
  public final TextInputLayout tilEstimationDaysTo;

  @NonNull
  public final TextInputLayout tilFeeFrom;

  @NonNull
  public final TextInputLayout tilFeeTo;

  @NonNull
  public final TextInputLayout tilName;

  @NonNull
  public final TextView tvEstimationDays;

  @NonNull
  public final TextView tvFee;

  /**
   * vChargeDelivery and vRegion are both SelectButtonView, an app view class found by id the same
   * way as the platform widgets.
   */
  @NonNull
  public final SelectButtonView vChargeDelivery;

  @NonNull
  public final SelectButtonView vRegion;

  /**
   * Many parameters share a type: five TextInputEditText, five TextInputLayout, four LinearLayout
   * besides the root, and two each of MaterialButton, TextView and SelectButtonView. The call in
   * bind must therefore follow this exact order; a swap still compiles and wires the wrong view to
   * a field.
   */
  private FragmentSettingsDeliveryOptionBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bDelete, @NonNull MaterialButton bSave, @NonNull TextInputEditText etEstimationDaysFrom, @NonNull TextInputEditText etFeeFrom, @NonNull TextInputEditText etFeeTo, @NonNull TextInputEditText etName, @NonNull TextInputEditText etToEstimationDays, @NonNull LinearLayout llContent, @NonNull LinearLayout llEstimationDays, @NonNull LinearLayout llFee, @NonNull LinearLayout llFeeRange, @NonNull NestedScrollView svContent, @NonNull TextInputLayout tilEstimationDaysFrom, @NonNull TextInputLayout tilEstimationDaysTo, @NonNull TextInputLayout tilFeeFrom, @NonNull TextInputLayout tilFeeTo, @NonNull TextInputLayout tilName, @NonNull TextView tvEstimationDays, @NonNull TextView tvFee, @NonNull SelectButtonView vChargeDelivery, @NonNull SelectButtonView vRegion) {
    this.rootView = rootView;
    this.bDelete = bDelete;
    this.bSave = bSave;
    this.etEstimationDaysFrom = etEstimationDaysFrom;
    this.etFeeFrom = etFeeFrom;
    this.etFeeTo = etFeeTo;
    this.etName = etName;
    this.etToEstimationDays = etToEstimationDays;
    this.llContent = llContent;
    this.llEstimationDays = llEstimationDays;
    this.llFee = llFee;
    this.llFeeRange = llFeeRange;
    this.svContent = svContent;
    this.tilEstimationDaysFrom = tilEstimationDaysFrom;
    this.tilEstimationDaysTo = tilEstimationDaysTo;
    this.tilFeeFrom = tilFeeFrom;
    this.tilFeeTo = tilFeeTo;
    this.tilName = tilName;
    this.tvEstimationDays = tvEstimationDays;
    this.tvFee = tvFee;
    this.vChargeDelivery = vChargeDelivery;
    this.vRegion = vRegion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsDeliveryOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no parent-built LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsDeliveryOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the inflated root, not the parent; attachToParent
    // then adds it and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings_delivery_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsDeliveryOptionBinding bind(@NonNull View rootView) {
    int id;
    // Twenty-one lookups run in the order of the fields; the first null breaks out with id set to
    // that view, so a layout lacking both tilFeeTo and vRegion reports only tilFeeTo.
    missingId: {
      id = R.id.bDelete;
      MaterialButton bDelete = ViewBindings.findChildViewById(rootView, id);
      if (bDelete == null) {
        break missingId;
      }

      id = R.id.bSave;
      MaterialButton bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      // The edit fields are checked as a group before the layouts that wrap them, so a missing
      // etFeeFrom is reported before a missing tilFeeFrom.
      id = R.id.etEstimationDaysFrom;
      TextInputEditText etEstimationDaysFrom = ViewBindings.findChildViewById(rootView, id);
      if (etEstimationDaysFrom == null) {
        break missingId;
      }

      id = R.id.etFeeFrom;
      TextInputEditText etFeeFrom = ViewBindings.findChildViewById(rootView, id);
      if (etFeeFrom == null) {
        break missingId;
      }

      id = R.id.etFeeTo;
      TextInputEditText etFeeTo = ViewBindings.findChildViewById(rootView, id);
      if (etFeeTo == null) {
        break missingId;
      }

      id = R.id.etName;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etToEstimationDays;
      TextInputEditText etToEstimationDays = ViewBindings.findChildViewById(rootView, id);
      if (etToEstimationDays == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llEstimationDays;
      LinearLayout llEstimationDays = ViewBindings.findChildViewById(rootView, id);
      if (llEstimationDays == null) {
        break missingId;
      }

      id = R.id.llFee;
      LinearLayout llFee = ViewBindings.findChildViewById(rootView, id);
      if (llFee == null) {
        break missingId;
      }

      id = R.id.llFeeRange;
      LinearLayout llFeeRange = ViewBindings.findChildViewById(rootView, id);
      if (llFeeRange == null) {
        break missingId;
      }

      id = R.id.svContent;
      NestedScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      // tilEstimationDaysFrom and tilEstimationDaysTo end in From and To, unlike
      // etToEstimationDays, so each id must be matched by its exact name.
      id = R.id.tilEstimationDaysFrom;
      TextInputLayout tilEstimationDaysFrom = ViewBindings.findChildViewById(rootView, id);
      if (tilEstimationDaysFrom == null) {
        break missingId;
      }

      id = R.id.tilEstimationDaysTo;
      TextInputLayout tilEstimationDaysTo = ViewBindings.findChildViewById(rootView, id);
      if (tilEstimationDaysTo == null) {
        break missingId;
      }

      id = R.id.tilFeeFrom;
      TextInputLayout tilFeeFrom = ViewBindings.findChildViewById(rootView, id);
      if (tilFeeFrom == null) {
        break missingId;
      }

      id = R.id.tilFeeTo;
      TextInputLayout tilFeeTo = ViewBindings.findChildViewById(rootView, id);
      if (tilFeeTo == null) {
        break missingId;
      }

      id = R.id.tilName;
      TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
      if (tilName == null) {
        break missingId;
      }

      id = R.id.tvEstimationDays;
      TextView tvEstimationDays = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimationDays == null) {
        break missingId;
      }

      id = R.id.tvFee;
      TextView tvFee = ViewBindings.findChildViewById(rootView, id);
      if (tvFee == null) {
        break missingId;
      }

      // Both SelectButtonView lookups come last, so a missing vChargeDelivery is reported only
      // after the nineteen earlier views were found.
      id = R.id.vChargeDelivery;
      SelectButtonView vChargeDelivery = ViewBindings.findChildViewById(rootView, id);
      if (vChargeDelivery == null) {
        break missingId;
      }

      id = R.id.vRegion;
      SelectButtonView vRegion = ViewBindings.findChildViewById(rootView, id);
      if (vRegion == null) {
        break missingId;
      }

      // The argument order mirrors the constructor; the root cast is the final step and throws
      // ClassCastException if the layout's top element is not a LinearLayout.
      return new FragmentSettingsDeliveryOptionBinding((LinearLayout) rootView, bDelete, bSave, etEstimationDaysFrom, etFeeFrom, etFeeTo, etName, etToEstimationDays, llContent, llEstimationDays, llFee, llFeeRange, svContent, tilEstimationDaysFrom, tilEstimationDaysTo, tilFeeFrom, tilFeeTo, tilName, tvEstimationDays, tvFee, vChargeDelivery, vRegion);
    }
    // Resolves the int id to its package:id/name string, for example package:id/tilFeeTo for the
    // case traced above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
