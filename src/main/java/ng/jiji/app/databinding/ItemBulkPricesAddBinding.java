/*
 * Wraps the add-tile layout for bulk prices and holds typed references to an inner FrameLayout and
 * an add icon. The inflate overloads load R.layout.item_bulk_prices_add and pass the root to bind.
 * bind looks up both children in order, throws with the resource name of the first one that is
 * absent, and otherwise builds the instance.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ng.jiji.app.R;

public final class ItemBulkPricesAddBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The inner FrameLayout is a separate view from rootView, even though both share the same type;
   * it is found by its own id.
   */
  @NonNull
  public final FrameLayout flBackgrouns;

  @NonNull
  public final ImageView ivAdd;

  private ItemBulkPricesAddBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flBackgrouns, @NonNull ImageView ivAdd) {
    this.rootView = rootView;
    this.flBackgrouns = flBackgrouns;
    this.ivAdd = ivAdd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBulkPricesAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBulkPricesAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done by the addView call below, which
    // throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_bulk_prices_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBulkPricesAddBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // flBackgrouns is checked first, so if both children are absent, only its name appears in
      // the message.
      id = R.id.flBackgrouns;
      FrameLayout flBackgrouns = ViewBindings.findChildViewById(rootView, id);
      if (flBackgrouns == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a FrameLayout.
      return new ItemBulkPricesAddBinding((FrameLayout) rootView, flBackgrouns, ivAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
