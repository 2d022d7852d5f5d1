/*
 * Holds typed references to a date-range form field made of two date select buttons, a till-now
 * checkbox and an error text, all under a ConstraintLayout root. The inflate overloads inflate the
 * layout and delegate to bind. bind finds each of the four children by id and returns a binding
 * only when all of them exist; otherwise it throws, naming the first missing id.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import ng.jiji.app.R;
import ng.jiji.app.ui.view.SelectButtonView;

/**
 * <p>ItemFieldDateRangeBinding to access references to visual components (views) of item field: Range of dates.</p>
 */
public final class ItemFieldDateRangeBinding implements ViewBinding {
  /**
   * ConstraintLayout root that contains both date buttons, the checkbox and the error text.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 'Till now' checkbox
   */
  @NonNull
  public final MaterialCheckBox cbTillNow;

  /**
   * Error message
   */
  @NonNull
  public final TextView tvError;

  /**
   * First (lower) date selection
   */
  @NonNull
  public final SelectButtonView vFromDate;

  /**
   * Second (upper) date selection
   */
  @NonNull
  public final SelectButtonView vToDate;

  /**
   * Private, so instances exist only after bind has found every view; parameter order matches the
   * lookups in bind.
   */
  private ItemFieldDateRangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox cbTillNow, @NonNull TextView tvError,
      @NonNull SelectButtonView vFromDate, @NonNull SelectButtonView vToDate) {
    this.rootView = rootView;
    this.cbTillNow = cbTillNow;
    this.tvError = tvError;
    this.vFromDate = vFromDate;
    this.vToDate = vToDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFieldDateRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFieldDateRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params; attaching happens through addView and
    // needs the parent to be non-null.
    View root = inflater.inflate(R.layout.item_field_date_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFieldDateRangeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // The checkbox is looked up first, so a layout missing both cbTillNow and vToDate reports
      // cbTillNow.
      id = R.id.cbTillNow;
      MaterialCheckBox cbTillNow = ViewBindings.findChildViewById(rootView, id);
      if (cbTillNow == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.vFromDate;
      SelectButtonView vFromDate = ViewBindings.findChildViewById(rootView, id);
      if (vFromDate == null) {
        break missingId;
      }

      id = R.id.vToDate;
      SelectButtonView vToDate = ViewBindings.findChildViewById(rootView, id);
      if (vToDate == null) {
        break missingId;
      }

      // Succeeds only when the root is a ConstraintLayout; otherwise the cast throws
      // ClassCastException instead of the missing-view error.
      return new ItemFieldDateRangeBinding((ConstraintLayout) rootView, cbTillNow, tvError,
          vFromDate, vToDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
