/*
 * Binds the item_home_recommendations_recommendation layout. Its LinearLayout root is exposed both
 * as getRoot() and as llBackground, and a photo and a title are found beneath it by id. inflate
 * creates the tree and always calls bind, which checks the two children in order and throws a
 * NullPointerException naming the first one absent.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class ItemHomeRecommendationsRecommendationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView tvTitle;

  private ItemHomeRecommendationsRecommendationBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBackground, @NonNull ImageView ivPhoto, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llBackground = llBackground;
    this.ivPhoto = ivPhoto;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeRecommendationsRecommendationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeRecommendationsRecommendationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens below on request and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_home_recommendations_recommendation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeRecommendationsRecommendationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The root serves as llBackground without a lookup, and a non-LinearLayout root fails this
      // cast.
      LinearLayout llBackground = (LinearLayout) rootView;

      // Each lookup's result is cast to its declared type, so a view with the right id but another
      // class throws ClassCastException instead of the missing-view error.
      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      // Reached only once ivPhoto exists, so a break from here always reports tvTitle.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemHomeRecommendationsRecommendationBinding((LinearLayout) rootView, llBackground, ivPhoto, tvTitle);
    }
    // The resource name turns the integer id into readable text such as "ng.jiji.app:id/ivPhoto".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
