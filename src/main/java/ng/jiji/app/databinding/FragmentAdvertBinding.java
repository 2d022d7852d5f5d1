/*
 * Binds the views of R.layout.fragment_advert, which are ivFavorite, tvFavoriteCount, ivMore and
 * rvList, under a LinearLayout root. The one-argument inflate delegates to the three-argument one,
 * and that one inflates and calls bind. bind resolves the four children in declaration order and
 * either returns a fully populated instance or throws naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ng.jiji.app.R;

public final class FragmentAdvertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final TextView tvFavoriteCount;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Private; every instance comes from bind with all four views already found non-null.
   */
  private FragmentAdvertBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFavorite, @NonNull TextView tvFavoriteCount, @NonNull ImageView ivMore, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.ivFavorite = ivFavorite;
    this.tvFavoriteCount = tvFavoriteCount;
    this.ivMore = ivMore;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdvertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here. Attaching is left to the addView below
    // so the returned root is the layout's own view; attachToParent true with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.fragment_advert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdvertBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // Order matters only for the error reported. For example, with ivFavorite and
      // tvFavoriteCount present but ivMore absent, the message names ivMore, and rvList is never
      // looked up.
      id = R.id.ivFavorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.tvFavoriteCount;
      TextView tvFavoriteCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFavoriteCount == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // The root given to bind must itself be a LinearLayout, or this cast throws
      // ClassCastException.
      return new FragmentAdvertBinding((LinearLayout) rootView, ivFavorite, tvFavoriteCount, ivMore, rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
