/*
 * Wraps fragment_leave_feedback, a LinearLayout root with six required children: the LinearLayouts
 * formContainer, llAddPhoto and attachmentsContainer, the TextView tvAddPhoto, the
 * HorizontalScrollView attachmentsScroll and the MaterialButton leaveFeedback. inflate builds the
 * tree and delegates to bind. bind finds each child by id in field order and constructs the holder
 * only if all six exist; otherwise it throws naming the first one missing.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ng.jiji.app.R;

public final class FragmentLeaveFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final LinearLayout llAddPhoto;

  @NonNull
  public final TextView tvAddPhoto;

  @NonNull
  public final HorizontalScrollView attachmentsScroll;

  @NonNull
  public final LinearLayout attachmentsContainer;

  @NonNull
  public final MaterialButton leaveFeedback;

  private FragmentLeaveFeedbackBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout formContainer, @NonNull LinearLayout llAddPhoto, @NonNull TextView tvAddPhoto, @NonNull HorizontalScrollView attachmentsScroll, @NonNull LinearLayout attachmentsContainer, @NonNull MaterialButton leaveFeedback) {
    this.rootView = rootView;
    this.formContainer = formContainer;
    this.llAddPhoto = llAddPhoto;
    this.tvAddPhoto = tvAddPhoto;
    this.attachmentsScroll = attachmentsScroll;
    this.attachmentsContainer = attachmentsContainer;
    this.leaveFeedback = leaveFeedback;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLeaveFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLeaveFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the return value is the layout root that bind needs, not parent.
    // The addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_leave_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLeaveFeedbackBinding bind(@NonNull View rootView) {
    // id holds the last id tried, so breaking out of the labeled block at the first failed lookup
    // leaves the code after it with exactly the id to report. The return inside the block is
    // reached only when all six lookups succeed.
    int id;
    missingId: {
      id = R.id.formContainer;
      LinearLayout formContainer = ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.llAddPhoto;
      LinearLayout llAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (llAddPhoto == null) {
        break missingId;
      }

      id = R.id.tvAddPhoto;
      TextView tvAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPhoto == null) {
        break missingId;
      }

      id = R.id.attachmentsScroll;
      HorizontalScrollView attachmentsScroll = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsScroll == null) {
        break missingId;
      }

      id = R.id.attachmentsContainer;
      LinearLayout attachmentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsContainer == null) {
        break missingId;
      }

      // The layout id is leave_feedback while the field is leaveFeedback, so a missing button is
      // reported as leave_feedback.
      id = R.id.leave_feedback;
      MaterialButton leaveFeedback = ViewBindings.findChildViewById(rootView, id);
      if (leaveFeedback == null) {
        break missingId;
      }

      return new FragmentLeaveFeedbackBinding((LinearLayout) rootView, formContainer, llAddPhoto, tvAddPhoto, attachmentsScroll, attachmentsContainer, leaveFeedback);
    }
    // For example, a layout without attachmentsScroll stops at the fourth lookup, and the message
    // carries that entry's full resource name. attachmentsContainer and leave_feedback are then
    // not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
