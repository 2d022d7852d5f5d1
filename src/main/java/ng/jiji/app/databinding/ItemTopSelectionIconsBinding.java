/*
 * Gives typed access to the twenty numbered child views of the top selection icons layout: five
 * ImageViews, five badge TextViews, five title TextViews and five ConstraintLayouts, with each set
 * numbered 1 to 5. inflate creates the tree and hands it to bind. bind looks up all twenty ids in
 * a fixed order and builds the binding only if none is missing. Views that share a suffix, such as
 * ivIcon3, tvBadge3, tvTitle3 and vFilter3, are separate fields, and nothing here ties them
 * together beyond the name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

/**
 * Immutable after construction: the root and all twenty view fields are final.
 */
public final class ItemTopSelectionIconsBinding implements ViewBinding {
  /**
   * The LinearLayout at the top of the layout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * First of five image views; the numbered fields follow the same order as the lookups in bind.
   */
  @NonNull
  public final ImageView ivIcon1;

  @NonNull
  public final ImageView ivIcon2;

  @NonNull
  public final ImageView ivIcon3;

  @NonNull
  public final ImageView ivIcon4;

  @NonNull
  public final ImageView ivIcon5;

  /**
   * Badge text views, numbered like the icons.
   */
  @NonNull
  public final TextView tvBadge1;

  @NonNull
  public final TextView tvBadge2;

  @NonNull
  public final TextView tvBadge3;

  @NonNull
  public final TextView tvBadge4;

  @NonNull
  public final TextView tvBadge5;

  /**
   * Title text views, also numbered 1 to 5.
   */
  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTitle3;

  @NonNull
  public final TextView tvTitle4;

  @NonNull
  public final TextView tvTitle5;

  /**
   * ConstraintLayout containers form the fourth numbered set, and bind checks them last.
   */
  @NonNull
  public final ConstraintLayout vFilter1;

  @NonNull
  public final ConstraintLayout vFilter2;

  @NonNull
  public final ConstraintLayout vFilter3;

  @NonNull
  public final ConstraintLayout vFilter4;

  @NonNull
  public final ConstraintLayout vFilter5;

  /**
   * The argument order must match the call in bind exactly, because same-typed neighbours such as
   * tvBadge5 and tvTitle1 would swap silently if reordered.
   */
  private ItemTopSelectionIconsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon1, @NonNull ImageView ivIcon2, @NonNull ImageView ivIcon3, @NonNull ImageView ivIcon4, @NonNull ImageView ivIcon5, @NonNull TextView tvBadge1, @NonNull TextView tvBadge2, @NonNull TextView tvBadge3, @NonNull TextView tvBadge4, @NonNull TextView tvBadge5, @NonNull TextView tvTitle1, @NonNull TextView tvTitle2, @NonNull TextView tvTitle3, @NonNull TextView tvTitle4, @NonNull TextView tvTitle5, @NonNull ConstraintLayout vFilter1, @NonNull ConstraintLayout vFilter2, @NonNull ConstraintLayout vFilter3, @NonNull ConstraintLayout vFilter4, @NonNull ConstraintLayout vFilter5) {
    this.rootView = rootView;
    this.ivIcon1 = ivIcon1;
    this.ivIcon2 = ivIcon2;
    this.ivIcon3 = ivIcon3;
    this.ivIcon4 = ivIcon4;
    this.ivIcon5 = ivIcon5;
    this.tvBadge1 = tvBadge1;
    this.tvBadge2 = tvBadge2;
    this.tvBadge3 = tvBadge3;
    this.tvBadge4 = tvBadge4;
    this.tvBadge5 = tvBadge5;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
    this.tvTitle4 = tvTitle4;
    this.tvTitle5 = tvTitle5;
    this.vFilter1 = vFilter1;
    this.vFilter2 = vFilter2;
    this.vFilter3 = vFilter3;
    this.vFilter4 = vFilter4;
    this.vFilter5 = vFilter5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent to supply layout parameters.
   */
  @NonNull
  public static ItemTopSelectionIconsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopSelectionIconsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root rather than the parent.
    View root = inflater.inflate(R.layout.item_top_selection_icons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout, a LinearLayout; lookups run through the icons, then
   * the badges, then the titles, then the containers.
   */
  @NonNull
  public static ItemTopSelectionIconsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Each step stores the id first and then looks it up, so a break always leaves id pointing
      // at the view that failed.
      id = R.id.ivIcon1;
      ImageView ivIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon1 == null) {
        break missingId;
      }

      id = R.id.ivIcon2;
      ImageView ivIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon2 == null) {
        break missingId;
      }

      id = R.id.ivIcon3;
      ImageView ivIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon3 == null) {
        break missingId;
      }

      id = R.id.ivIcon4;
      ImageView ivIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon4 == null) {
        break missingId;
      }

      id = R.id.ivIcon5;
      ImageView ivIcon5 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon5 == null) {
        break missingId;
      }

      // Badge lookups start only after all five icons were found.
      id = R.id.tvBadge1;
      TextView tvBadge1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge1 == null) {
        break missingId;
      }

      id = R.id.tvBadge2;
      TextView tvBadge2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge2 == null) {
        break missingId;
      }

      id = R.id.tvBadge3;
      TextView tvBadge3 = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge3 == null) {
        break missingId;
      }

      id = R.id.tvBadge4;
      TextView tvBadge4 = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge4 == null) {
        break missingId;
      }

      id = R.id.tvBadge5;
      TextView tvBadge5 = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge5 == null) {
        break missingId;
      }

      id = R.id.tvTitle1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tvTitle2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tvTitle3;
      TextView tvTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle3 == null) {
        break missingId;
      }

      id = R.id.tvTitle4;
      TextView tvTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle4 == null) {
        break missingId;
      }

      id = R.id.tvTitle5;
      TextView tvTitle5 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle5 == null) {
        break missingId;
      }

      // A missing container is reported only if every icon, badge and title was found first.
      id = R.id.vFilter1;
      ConstraintLayout vFilter1 = ViewBindings.findChildViewById(rootView, id);
      if (vFilter1 == null) {
        break missingId;
      }

      id = R.id.vFilter2;
      ConstraintLayout vFilter2 = ViewBindings.findChildViewById(rootView, id);
      if (vFilter2 == null) {
        break missingId;
      }

      id = R.id.vFilter3;
      ConstraintLayout vFilter3 = ViewBindings.findChildViewById(rootView, id);
      if (vFilter3 == null) {
        break missingId;
      }

      id = R.id.vFilter4;
      ConstraintLayout vFilter4 = ViewBindings.findChildViewById(rootView, id);
      if (vFilter4 == null) {
        break missingId;
      }

      id = R.id.vFilter5;
      ConstraintLayout vFilter5 = ViewBindings.findChildViewById(rootView, id);
      if (vFilter5 == null) {
        break missingId;
      }

      // Arguments are passed in the same order as the constructor parameters; reordering only one
      // side would swap views of equal type without a compile error.
      return new ItemTopSelectionIconsBinding((LinearLayout) rootView, ivIcon1, ivIcon2, ivIcon3, ivIcon4, ivIcon5, tvBadge1, tvBadge2, tvBadge3, tvBadge4, tvBadge5, tvTitle1, tvTitle2, tvTitle3, tvTitle4, tvTitle5, vFilter1, vFilter2, vFilter3, vFilter4, vFilter5);
    }
    // For example, a layout lacking only vFilter2 reaches here after sixteen successful lookups,
    // with id set to R.id.vFilter2, so the message names vFilter2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
