/*
 * Holds the image preview screen's views, found once by id so that callers read them as fields.
 * inflate builds the layout and passes its root to bind. bind looks up every view under that root
 * and builds the binding only when all of them are found. The first missing id stops the lookup
 * with a NullPointerException that names that resource, and the included snackbar layout is
 * wrapped in its own binding class.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import ng.jiji.app.R;

public final class ActivityImagePreviewBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView menuSave;

  @NonNull
  public final ImageView menuPreviewPrev;

  @NonNull
  public final ImageView menuPreviewNext;

  @NonNull
  public final RecyclerView thumbs;

  /**
   * The included snackbar layout, wrapped in its own binding rather than kept as a bare view.
   */
  @NonNull
  public final SnackbarContainerBinding snackbarContainer;

  private ActivityImagePreviewBinding(@NonNull FrameLayout rootView, @NonNull ViewPager pager, @NonNull ImageView back, @NonNull TextView title, @NonNull ImageView menuSave, @NonNull ImageView menuPreviewPrev, @NonNull ImageView menuPreviewNext, @NonNull RecyclerView thumbs, @NonNull SnackbarContainerBinding snackbarContainer) {
    this.rootView = rootView;
    this.pager = pager;
    this.back = back;
    this.title = title;
    this.menuSave = menuSave;
    this.menuPreviewPrev = menuPreviewPrev;
    this.menuPreviewNext = menuPreviewNext;
    this.thumbs = thumbs;
    this.snackbarContainer = snackbarContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for its layout params but never attaches here, so the view is
    // added at most once; attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagePreviewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that failed.
      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Lookups run in layout order, so when several views are absent only the first is reported.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.menuSave;
      ImageView menuSave = ViewBindings.findChildViewById(rootView, id);
      if (menuSave == null) {
        break missingId;
      }

      id = R.id.menuPreviewPrev;
      ImageView menuPreviewPrev = ViewBindings.findChildViewById(rootView, id);
      if (menuPreviewPrev == null) {
        break missingId;
      }

      id = R.id.menuPreviewNext;
      ImageView menuPreviewNext = ViewBindings.findChildViewById(rootView, id);
      if (menuPreviewNext == null) {
        break missingId;
      }

      id = R.id.thumbs;
      RecyclerView thumbs = ViewBindings.findChildViewById(rootView, id);
      if (thumbs == null) {
        break missingId;
      }

      id = R.id.snackbarContainer;
      View snackbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContainer == null) {
        break missingId;
      }
      // Wrapping happens before the constructor runs, so the field holds the binding, not the raw
      // container view.
      SnackbarContainerBinding binding_snackbarContainer = SnackbarContainerBinding.bind(snackbarContainer);

      // The cast assumes the layout's root is a FrameLayout; bind on any other root fails with
      // ClassCastException.
      return new ActivityImagePreviewBinding((FrameLayout) rootView, pager, back, title, menuSave, menuPreviewPrev, menuPreviewNext, thumbs, binding_snackbarContainer);
    }
    // Reached only after a break; getResourceName gives the id in package:id/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
