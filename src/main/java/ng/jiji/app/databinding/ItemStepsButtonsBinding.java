/*
 * Exposes the item_steps_buttons layout as a LinearLayout root with two MaterialButtons, bMain and
 * bSecond. Whether it is built by inflate or by passing an existing view to bind, the binding
 * exists only if both buttons are found.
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

public final class ItemStepsButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bMain;

  @NonNull
  public final MaterialButton bSecond;

  private ItemStepsButtonsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bMain, @NonNull MaterialButton bSecond) {
    this.rootView = rootView;
    this.bMain = bMain;
    this.bSecond = bSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStepsButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStepsButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params without attaching. The addView below needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_steps_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStepsButtonsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    // bMain is checked first, so a layout lacking both buttons reports bMain, and one lacking only
    // bSecond reports bSecond.
    missingId: {
      id = R.id.bMain;
      MaterialButton bMain = ViewBindings.findChildViewById(rootView, id);
      if (bMain == null) {
        break missingId;
      }

      id = R.id.bSecond;
      MaterialButton bSecond = ViewBindings.findChildViewById(rootView, id);
      if (bSecond == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemStepsButtonsBinding((LinearLayout) rootView, bMain, bSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
