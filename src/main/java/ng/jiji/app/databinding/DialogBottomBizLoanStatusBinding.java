/*
 * Maps the dialog_bottom_biz_loan_status layout onto a root LinearLayout and six final child
 * fields. Callers obtain it from inflate or bind and then fill in the views. bind refuses to
 * construct the object unless all six lookups succeed, so every field is non-null. If a lookup
 * fails, it throws a NullPointerException naming the first absent id.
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

public final class DialogBottomBizLoanStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ivClose and ivImage are separate ids of the same ImageView type, so swapped ids in the layout
   * would bind without any error.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final MaterialButton bAction;

  /**
   * bSecondAction is required like bAction; a layout variant that leaves it out fails bind rather
   * than leaving the field null.
   */
  @NonNull
  public final MaterialButton bSecondAction;

  private DialogBottomBizLoanStatusBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull ImageView ivImage, @NonNull TextView tvTitle, @NonNull TextView tvDescription, @NonNull MaterialButton bAction, @NonNull MaterialButton bSecondAction) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivImage = ivImage;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
    this.bAction = bAction;
    this.bSecondAction = bSecondAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomBizLoanStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomBizLoanStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is the layout's root; parent, when given, only contributes
    // layout params.
    View root = inflater.inflate(R.layout.dialog_bottom_biz_loan_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomBizLoanStatusBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    // With six views checked in order, a failure at bAction means the first four lookups passed
    // and id names bAction in the exception.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.bAction;
      MaterialButton bAction = ViewBindings.findChildViewById(rootView, id);
      if (bAction == null) {
        break missingId;
      }

      id = R.id.bSecondAction;
      MaterialButton bSecondAction = ViewBindings.findChildViewById(rootView, id);
      if (bSecondAction == null) {
        break missingId;
      }

      return new DialogBottomBizLoanStatusBinding((LinearLayout) rootView, ivClose, ivImage, tvTitle, tvDescription, bAction, bSecondAction);
    }
    // The message joins the fixed prefix with the resolved entry name, for example a name ending
    // in id/bAction.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
