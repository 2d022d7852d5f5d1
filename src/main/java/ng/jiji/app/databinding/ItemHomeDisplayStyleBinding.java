/*
 * Binds the item_home_display_style layout, whose LinearLayout root doubles as vContainer and
 * holds two image views, ivStyleList and ivStyleGrid. inflate builds the tree and always routes it
 * through bind. bind verifies both images in declared order before constructing the binding, and
 * reports the first absent id through a NullPointerException.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class ItemHomeDisplayStyleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout vContainer;

  @NonNull
  public final ImageView ivStyleList;

  @NonNull
  public final ImageView ivStyleGrid;

  private ItemHomeDisplayStyleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout vContainer, @NonNull ImageView ivStyleList, @NonNull ImageView ivStyleGrid) {
    this.rootView = rootView;
    this.vContainer = vContainer;
    this.ivStyleList = ivStyleList;
    this.ivStyleGrid = ivStyleGrid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeDisplayStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeDisplayStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_display_style, parent, false);
    // The view joins the parent only when requested, and in that case a non-null parent is
    // required.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeDisplayStyleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // vContainer and the root are the same object, obtained by cast, so changes made through
      // either name affect one view.
      LinearLayout vContainer = (LinearLayout) rootView;

      id = R.id.ivStyleList;
      ImageView ivStyleList = ViewBindings.findChildViewById(rootView, id);
      if (ivStyleList == null) {
        break missingId;
      }

      // This point is reached only after ivStyleList was found; if ivStyleGrid is absent, id now
      // names it for the message below.
      id = R.id.ivStyleGrid;
      ImageView ivStyleGrid = ViewBindings.findChildViewById(rootView, id);
      if (ivStyleGrid == null) {
        break missingId;
      }

      return new ItemHomeDisplayStyleBinding((LinearLayout) rootView, vContainer, ivStyleList, ivStyleGrid);
    }
    // For example, a missing grid view yields "Missing required view with ID:
    // ng.jiji.app:id/ivStyleGrid".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
