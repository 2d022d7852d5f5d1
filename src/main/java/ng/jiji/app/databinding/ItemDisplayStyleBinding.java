/*
 * Holds the display style controls of item_display_style: a FrameLayout root with a container
 * layout, a filters panel, and grid and list style images. bind finds the four children in the
 * order filtersPanel, ivStyleGrid, ivStyleList, vContainer, and returns a holder only when all
 * four exist. The first missing id ends the search and is named in a NullPointerException.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class ItemDisplayStyleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * One of two LinearLayouts found by id inside the root; vContainer is the other.
   */
  @NonNull
  public final LinearLayout filtersPanel;

  @NonNull
  public final ImageView ivStyleGrid;

  @NonNull
  public final ImageView ivStyleList;

  @NonNull
  public final LinearLayout vContainer;

  /**
   * Private; bind calls it with four views it has already checked for null.
   */
  private ItemDisplayStyleBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout filtersPanel, @NonNull ImageView ivStyleGrid, @NonNull ImageView ivStyleList, @NonNull LinearLayout vContainer) {
    this.rootView = rootView;
    this.filtersPanel = filtersPanel;
    this.ivStyleGrid = ivStyleGrid;
    this.ivStyleList = ivStyleList;
    this.vContainer = vContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDisplayStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDisplayStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent sets layout params only; attaching is left to the flag and fails at addView if parent
    // is null.
    View root = inflater.inflate(R.layout.item_display_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDisplayStyleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before every lookup, so a layout lacking ivStyleList breaks out after two
    // successful lookups with id equal to R.id.ivStyleList.
    missingId: {
      id = R.id.filtersPanel;
      LinearLayout filtersPanel = ViewBindings.findChildViewById(rootView, id);
      if (filtersPanel == null) {
        break missingId;
      }

      id = R.id.ivStyleGrid;
      ImageView ivStyleGrid = ViewBindings.findChildViewById(rootView, id);
      if (ivStyleGrid == null) {
        break missingId;
      }

      id = R.id.ivStyleList;
      ImageView ivStyleList = ViewBindings.findChildViewById(rootView, id);
      if (ivStyleList == null) {
        break missingId;
      }

      id = R.id.vContainer;
      LinearLayout vContainer = ViewBindings.findChildViewById(rootView, id);
      if (vContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new ItemDisplayStyleBinding((FrameLayout) rootView, filtersPanel, ivStyleGrid, ivStyleList, vContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
