/*
 * Binds the item_internal_filters_item layout, whose CardView root is exposed both as getRoot()
 * and as cvInternalFilter. inflate builds the tree and always ends in bind. bind takes the card by
 * cast and finds the single TextView child by id, throwing a NullPointerException with the
 * resource name if that child is absent.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class ItemInternalFiltersItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cvInternalFilter;

  @NonNull
  public final TextView tvInternalFilter;

  private ItemInternalFiltersItemBinding(@NonNull CardView rootView, @NonNull CardView cvInternalFilter, @NonNull TextView tvInternalFilter) {
    this.rootView = rootView;
    this.cvInternalFilter = cvInternalFilter;
    this.tvInternalFilter = tvInternalFilter;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInternalFiltersItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInternalFiltersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached means the view is added only by the explicit call below, which requires a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.item_internal_filters_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInternalFiltersItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // No lookup is needed for the card: the root is the card, and a root of another type fails
      // this cast.
      CardView cvInternalFilter = (CardView) rootView;

      // This is the only id searched, so every break reports tvInternalFilter.
      id = R.id.tvInternalFilter;
      TextView tvInternalFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvInternalFilter == null) {
        break missingId;
      }

      // rootView is cast a second time so that the constructor receives both the root and the
      // alias cvInternalFilter, which are the same object.
      return new ItemInternalFiltersItemBinding((CardView) rootView, cvInternalFilter, tvInternalFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
