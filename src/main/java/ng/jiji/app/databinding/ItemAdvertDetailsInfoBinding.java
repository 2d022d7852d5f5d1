/*
 * Connects the item_advert_details_info layout to four child views under a LinearLayout root:
 * tvCvSent, tvReviewEstimation, llChangePhone and bChangePhone. inflate produces the view tree,
 * bind looks up the four ids in that order, and the private constructor keeps them in public final
 * fields. A binding therefore exists only when all four were found.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ng.jiji.app.R;

public final class ItemAdvertDetailsInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCvSent;

  @NonNull
  public final TextView tvReviewEstimation;

  @NonNull
  public final LinearLayout llChangePhone;

  @NonNull
  public final MaterialButton bChangePhone;

  private ItemAdvertDetailsInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCvSent, @NonNull TextView tvReviewEstimation, @NonNull LinearLayout llChangePhone, @NonNull MaterialButton bChangePhone) {
    this.rootView = rootView;
    this.tvCvSent = tvCvSent;
    this.tvReviewEstimation = tvReviewEstimation;
    this.llChangePhone = llChangePhone;
    this.bChangePhone = bChangePhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdvertDetailsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root returned by getRoot is detached and the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvertDetailsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. When given, parent only supplies layout
    // parameters, and addView below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_advert_details_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvertDetailsInfoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.tvCvSent;
      TextView tvCvSent = ViewBindings.findChildViewById(rootView, id);
      if (tvCvSent == null) {
        break missingId;
      }

      id = R.id.tvReviewEstimation;
      TextView tvReviewEstimation = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewEstimation == null) {
        break missingId;
      }

      id = R.id.llChangePhone;
      LinearLayout llChangePhone = ViewBindings.findChildViewById(rootView, id);
      if (llChangePhone == null) {
        break missingId;
      }

      // This is the last lookup; if only bChangePhone is absent, the three earlier views are found
      // and then discarded when the exception is thrown.
      id = R.id.bChangePhone;
      MaterialButton bChangePhone = ViewBindings.findChildViewById(rootView, id);
      if (bChangePhone == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new ItemAdvertDetailsInfoBinding((LinearLayout) rootView, tvCvSent, tvReviewEstimation, llChangePhone, bChangePhone);
    }
    // getResourceName maps the failing id back to its resource name, so the message reads Missing
    // required view with ID: followed by a name such as package:id/bChangePhone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
