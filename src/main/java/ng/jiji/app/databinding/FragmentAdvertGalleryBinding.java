/*
 * Gives typed access to the views of R.layout.fragment_advert_gallery: two ImageViews, a
 * ViewPager2 and the RecyclerView rvPreviews under a LinearLayout root. Callers obtain it from
 * inflate, which creates the tree and then binds it, or from bind on a tree inflated elsewhere. In
 * either case all four children must exist, or bind throws a NullPointerException whose message
 * carries the first missing resource name.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import ng.jiji.app.R;

public final class FragmentAdvertGalleryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ViewPager2 vpGallery;

  @NonNull
  public final RecyclerView rvPreviews;

  /**
   * Private so that every instance comes from bind, with all four views already confirmed present.
   */
  private FragmentAdvertGalleryBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFavorite, @NonNull ImageView ivShare, @NonNull ViewPager2 vpGallery, @NonNull RecyclerView rvPreviews) {
    this.rootView = rootView;
    this.ivFavorite = ivFavorite;
    this.ivShare = ivShare;
    this.vpGallery = vpGallery;
    this.rvPreviews = rvPreviews;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdvertGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdvertGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. Attaching afterwards keeps root
    // pointing at the layout's own top view, which bind needs to cast to LinearLayout.
    View root = inflater.inflate(R.layout.fragment_advert_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdvertGalleryBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.ivFavorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.vpGallery;
      // The ViewPager2 is matched by id alone. If the view with this id is of another class, the
      // implicit cast in this assignment throws ClassCastException rather than yielding null.
      ViewPager2 vpGallery = ViewBindings.findChildViewById(rootView, id);
      if (vpGallery == null) {
        break missingId;
      }

      id = R.id.rvPreviews;
      RecyclerView rvPreviews = ViewBindings.findChildViewById(rootView, id);
      if (rvPreviews == null) {
        break missingId;
      }

      return new FragmentAdvertGalleryBinding((LinearLayout) rootView, ivFavorite, ivShare, vpGallery, rvPreviews);
    }
    // Only reached through a break, when id holds the first view absent in lookup order:
    // ivFavorite, ivShare, vpGallery, then rvPreviews.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
