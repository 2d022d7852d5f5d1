/*
 * Connects the fragment_bulk_prices layout to a clear button, a RecyclerView and a save button
 * under a LinearLayout root. inflate builds the tree and hands it to bind. bind finds each view by
 * id in that order and either returns a binding with every field set or throws at the first absent
 * view.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ng.jiji.app.R;

public final class FragmentBulkPricesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bClear;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final MaterialButton bSave;

  private FragmentBulkPricesBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bClear, @NonNull RecyclerView rvList, @NonNull MaterialButton bSave) {
    this.rootView = rootView;
    this.bClear = bClear;
    this.rvList = rvList;
    this.bSave = bSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBulkPricesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBulkPricesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and the view is added afterwards. The returned
    // view is therefore the layout root rather than the parent, so bind's lookups and cast start
    // from the right view.
    View root = inflater.inflate(R.layout.fragment_bulk_prices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBulkPricesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.bClear;
      // The generic lookup is cast to the variable's type at this assignment. A view of another
      // type under this id throws ClassCastException instead of yielding null.
      MaterialButton bClear = ViewBindings.findChildViewById(rootView, id);
      if (bClear == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.bSave;
      MaterialButton bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, even when all three children
      // were found.
      return new FragmentBulkPricesBinding((LinearLayout) rootView, bClear, rvList, bSave);
    }
    // With bClear present and rvList absent, id is R.id.rvList here, so rvList's resource name is
    // reported and bSave is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
