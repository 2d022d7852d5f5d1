/*
 * Binds the item_price_negotiatible layout, a LinearLayout root with a RadioGroup and three
 * MaterialRadioButtons for yes, no and not-sure answers. Inflation builds the tree, and bind
 * resolves the group and each button separately, so callers can read or set a choice through
 * either the group or the individual buttons.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.radiobutton.MaterialRadioButton;
import ng.jiji.app.R;

public final class ItemPriceNegotiatibleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The group and the buttons are bound as separate fields; bind does not check that the buttons
   * sit inside the group.
   */
  @NonNull
  public final RadioGroup rgVariants;

  @NonNull
  public final MaterialRadioButton rbYes;

  @NonNull
  public final MaterialRadioButton rbNo;

  @NonNull
  public final MaterialRadioButton rbNotSure;

  private ItemPriceNegotiatibleBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup rgVariants, @NonNull MaterialRadioButton rbYes, @NonNull MaterialRadioButton rbNo, @NonNull MaterialRadioButton rbNotSure) {
    this.rootView = rootView;
    this.rgVariants = rgVariants;
    this.rbYes = rbYes;
    this.rbNo = rbNo;
    this.rbNotSure = rbNotSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPriceNegotiatibleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPriceNegotiatibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_price_negotiatible, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; the view is added only after inflation so that bind receives
      // it as the root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPriceNegotiatibleBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.rgVariants;
      RadioGroup rgVariants = ViewBindings.findChildViewById(rootView, id);
      if (rgVariants == null) {
        break missingId;
      }

      // The buttons are checked after the group, so a layout missing both rgVariants and rbYes
      // reports rgVariants.
      id = R.id.rbYes;
      MaterialRadioButton rbYes = ViewBindings.findChildViewById(rootView, id);
      if (rbYes == null) {
        break missingId;
      }

      id = R.id.rbNo;
      MaterialRadioButton rbNo = ViewBindings.findChildViewById(rootView, id);
      if (rbNo == null) {
        break missingId;
      }

      id = R.id.rbNotSure;
      MaterialRadioButton rbNotSure = ViewBindings.findChildViewById(rootView, id);
      if (rbNotSure == null) {
        break missingId;
      }

      // All four references are non-null here; only the cast of the root to LinearLayout can still
      // fail.
      return new ItemPriceNegotiatibleBinding((LinearLayout) rootView, rgVariants, rbYes, rbNo, rbNotSure);
    }
    // The returned name includes the package and type, for example one ending in id/rbNotSure when
    // that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
