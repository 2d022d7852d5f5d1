/*
 * Binds the item_post_ad_sub_expandable_list layout: a LinearLayout root with a state-change
 * frame, a title, a button text, expand and collapse icons, and a RecyclerView. Both inflate
 * overloads create the tree and pass the root to bind, which resolves all six views in order and
 * refuses to build the binding if one is absent. The binding sets no state itself; toggling icons
 * or filling the list has to go through the exposed fields.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ng.jiji.app.R;

public final class ItemPostAdSubExpandableListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flChangeState;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvBtnText;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final ImageView ivCollapse;

  /**
   * Exposed as a RecyclerView with no adapter set here; anything that fills the list must attach
   * one through this field.
   */
  @NonNull
  public final RecyclerView vList;

  private ItemPostAdSubExpandableListBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flChangeState, @NonNull TextView tvTitle, @NonNull TextView tvBtnText, @NonNull ImageView ivExpand, @NonNull ImageView ivCollapse, @NonNull RecyclerView vList) {
    this.rootView = rootView;
    this.flChangeState = flChangeState;
    this.tvTitle = tvTitle;
    this.tvBtnText = tvBtnText;
    this.ivExpand = ivExpand;
    this.ivCollapse = ivCollapse;
    this.vList = vList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostAdSubExpandableListBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root; attach it yourself or use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostAdSubExpandableListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the return value is the inflated LinearLayout rather than the
    // parent.
    View root = inflater.inflate(R.layout.item_post_ad_sub_expandable_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostAdSubExpandableListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.flChangeState;
      FrameLayout flChangeState = ViewBindings.findChildViewById(rootView, id);
      if (flChangeState == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvBtnText;
      TextView tvBtnText = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnText == null) {
        break missingId;
      }

      // ivExpand and ivCollapse are separate required views, so the layout must contain both icons
      // or bind fails.
      id = R.id.ivExpand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.ivCollapse;
      ImageView ivCollapse = ViewBindings.findChildViewById(rootView, id);
      if (ivCollapse == null) {
        break missingId;
      }

      id = R.id.vList;
      RecyclerView vList = ViewBindings.findChildViewById(rootView, id);
      if (vList == null) {
        break missingId;
      }

      // Reached only when all six views are non-null; the root must be a LinearLayout for this
      // cast.
      return new ItemPostAdSubExpandableListBinding((LinearLayout) rootView, flChangeState, tvTitle, tvBtnText, ivExpand, ivCollapse, vList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
