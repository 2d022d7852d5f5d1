/*
 * Gives typed access to the dialog_bottom_auctions_notify layout: a root LinearLayout holding a
 * close icon, three SelectButtonView pickers and a plain Button. Inflation and binding are split,
 * so a caller can either inflate fresh through inflate or wrap an already inflated tree with bind.
 * Both paths run the same ordered, all-or-nothing lookup of the five ids.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ng.jiji.app.R;
import ng.jiji.app.ui.view.SelectButtonView;

public final class DialogBottomAuctionsNotifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * The three picker fields share one custom type, so the layout's elements with these ids must
   * each be SelectButtonView or a subclass.
   */
  @NonNull
  public final SelectButtonView vSelectMake;

  @NonNull
  public final SelectButtonView vSelectGrades;

  @NonNull
  public final SelectButtonView vSelectCondition;

  /**
   * Typed as android.widget.Button, so a MaterialButton, which extends it, would also satisfy the
   * lookup.
   */
  @NonNull
  public final Button bCancelAll;

  private DialogBottomAuctionsNotifyBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull SelectButtonView vSelectMake, @NonNull SelectButtonView vSelectGrades, @NonNull SelectButtonView vSelectCondition, @NonNull Button bCancelAll) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.vSelectMake = vSelectMake;
    this.vSelectGrades = vSelectGrades;
    this.vSelectCondition = vSelectCondition;
    this.bCancelAll = bCancelAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomAuctionsNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomAuctionsNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_auctions_notify, parent, false);
    // Attachment happens here by hand after the detached inflate, and needs parent to be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomAuctionsNotifyBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    // The labeled block lets every failed lookup share one error path; id names the view whose
    // lookup just failed, for example vSelectGrades when it alone is absent.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.vSelectMake;
      SelectButtonView vSelectMake = ViewBindings.findChildViewById(rootView, id);
      if (vSelectMake == null) {
        break missingId;
      }

      id = R.id.vSelectGrades;
      SelectButtonView vSelectGrades = ViewBindings.findChildViewById(rootView, id);
      if (vSelectGrades == null) {
        break missingId;
      }

      id = R.id.vSelectCondition;
      SelectButtonView vSelectCondition = ViewBindings.findChildViewById(rootView, id);
      if (vSelectCondition == null) {
        break missingId;
      }

      id = R.id.bCancelAll;
      Button bCancelAll = ViewBindings.findChildViewById(rootView, id);
      if (bCancelAll == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout rather than searched for, so bind fails with a
      // ClassCastException if handed any other view type.
      return new DialogBottomAuctionsNotifyBinding((LinearLayout) rootView, ivClose, vSelectMake, vSelectGrades, vSelectCondition, bCancelAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
