/*
 * Wraps the item_home_recommendations layout, a LinearLayout holding one RecyclerView, in a
 * binding. The inflate overloads create the tree and defer to bind, which is also usable on an
 * already inflated view. bind fails with a NullPointerException naming the id if the list is
 * missing.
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

import ng.jiji.app.R;

public final class ItemHomeRecommendationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvRecommendations;

  private ItemHomeRecommendationsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvRecommendations) {
    this.rootView = rootView;
    this.rvRecommendations = rvRecommendations;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeRecommendationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeRecommendationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; the flag alone decides whether addView runs, and then parent
    // must be non-null.
    View root = inflater.inflate(R.layout.item_home_recommendations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeRecommendationsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // With a single lookup, any break leaves id equal to R.id.rvRecommendations.
      id = R.id.rvRecommendations;
      RecyclerView rvRecommendations = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommendations == null) {
        break missingId;
      }

      return new ItemHomeRecommendationsBinding((LinearLayout) rootView, rvRecommendations);
    }
    // This produces a message such as "Missing required view with ID:
    // ng.jiji.app:id/rvRecommendations".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
