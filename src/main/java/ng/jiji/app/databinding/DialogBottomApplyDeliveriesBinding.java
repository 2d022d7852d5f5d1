/*
 * Binds the dialog_bottom_apply_deliveries layout, exposing its root LinearLayout and four child
 * views as final fields. inflate creates the view tree detached, optionally adds it to a parent,
 * then passes it to bind. bind resolves the four ids in declaration order and throws on the first
 * one absent.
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
import com.google.android.material.button.MaterialButton;
import ng.jiji.app.R;

public final class DialogBottomApplyDeliveriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final MaterialButton bYes;

  @NonNull
  public final MaterialButton bNo;

  private DialogBottomApplyDeliveriesBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvMessage, @NonNull MaterialButton bYes, @NonNull MaterialButton bNo) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvMessage = tvMessage;
    this.bYes = bYes;
    this.bNo = bNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomApplyDeliveriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for an unparented, unattached inflation; getRoot is not placed in any hierarchy
    // here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomApplyDeliveriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps root pointing at the inflated layout rather than at parent, which is
    // what bind needs to find the children.
    View root = inflater.inflate(R.layout.dialog_bottom_apply_deliveries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomApplyDeliveriesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Lookups search rootView's descendants; if ivClose was found but tvMessage is missing, id
      // now holds tvMessage and the exception names it.
      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.bYes;
      MaterialButton bYes = ViewBindings.findChildViewById(rootView, id);
      if (bYes == null) {
        break missingId;
      }

      id = R.id.bNo;
      MaterialButton bNo = ViewBindings.findChildViewById(rootView, id);
      if (bNo == null) {
        break missingId;
      }

      // The views are only gathered here, after every check, so a partially bound object can never
      // be constructed.
      return new DialogBottomApplyDeliveriesBinding((LinearLayout) rootView, ivClose, tvMessage, bYes, bNo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
