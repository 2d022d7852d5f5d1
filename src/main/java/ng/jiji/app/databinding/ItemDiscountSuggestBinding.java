/*
 * Binds the item_discount_suggest layout, a FrameLayout holding a single suggest button. inflate
 * builds the tree, and bind looks up bSuggest, creating the holder only if it exists and otherwise
 * throwing a NullPointerException with the id's resource name.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ng.jiji.app.R;

public final class ItemDiscountSuggestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton bSuggest;

  /**
   * Private; instances come from bind after bSuggest was found.
   */
  private ItemDiscountSuggestBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton bSuggest) {
    this.rootView = rootView;
    this.bSuggest = bSuggest;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscountSuggestBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: null parent, no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscountSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but does not attach; the flag check below
    // attaches and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_discount_suggest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscountSuggestBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.bSuggest;
      MaterialButton bSuggest = ViewBindings.findChildViewById(rootView, id);
      if (bSuggest == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new ItemDiscountSuggestBinding((FrameLayout) rootView, bSuggest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
