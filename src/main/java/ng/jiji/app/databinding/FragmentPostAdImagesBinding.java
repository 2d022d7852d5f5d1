/*
 * Wraps the fragment_post_ad_images layout: a ViewPager2, a LinearLayout and three
 * MaterialButtons, each found by ID below a LinearLayout root. inflate produces the tree, and bind
 * resolves the IDs in the order vpPhotos, llButtons, bMain, bEdit, bRemove. A layout lacking
 * several of them reports only the first one missing.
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
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.button.MaterialButton;
import ng.jiji.app.R;

public final class FragmentPostAdImagesBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, narrowed to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 vpPhotos;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final MaterialButton bMain;

  @NonNull
  public final MaterialButton bEdit;

  @NonNull
  public final MaterialButton bRemove;

  private FragmentPostAdImagesBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 vpPhotos, @NonNull LinearLayout llButtons, @NonNull MaterialButton bMain, @NonNull MaterialButton bEdit, @NonNull MaterialButton bRemove) {
    this.rootView = rootView;
    this.vpPhotos = vpPhotos;
    this.llButtons = llButtons;
    this.bMain = bMain;
    this.bEdit = bEdit;
    this.bRemove = bRemove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostAdImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostAdImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_post_ad_images, parent, false);
    // Expects a non-null parent here; addView is called on it unguarded.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostAdImagesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.vpPhotos;
      // findChildViewById searches all descendants of rootView, so the pager need not be a direct
      // child.
      ViewPager2 vpPhotos = ViewBindings.findChildViewById(rootView, id);
      if (vpPhotos == null) {
        break missingId;
      }

      id = R.id.llButtons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.bMain;
      MaterialButton bMain = ViewBindings.findChildViewById(rootView, id);
      if (bMain == null) {
        break missingId;
      }

      id = R.id.bEdit;
      MaterialButton bEdit = ViewBindings.findChildViewById(rootView, id);
      if (bEdit == null) {
        break missingId;
      }

      id = R.id.bRemove;
      MaterialButton bRemove = ViewBindings.findChildViewById(rootView, id);
      if (bRemove == null) {
        break missingId;
      }

      // Casting requires the bound root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new FragmentPostAdImagesBinding((LinearLayout) rootView, vpPhotos, llButtons, bMain, bEdit, bRemove);
    }
    // Reports the ID held at the break. For example, if bMain and bRemove are both absent, the
    // break happens at bMain and only that name appears.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
