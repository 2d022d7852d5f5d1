/*
 * Holds the range filter screen's views, including a RangeSliderInputView, for callers to read as
 * fields. inflate builds the layout, adds it to a parent only when asked, and passes it to bind.
 * bind finds seven views by id in order and throws a NullPointerException naming the first one
 * missing. Unlike the other screens here, its root is a LinearLayout.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.views.fields.ranges.RangeSliderInputView;

import ng.jiji.app.R;

public final class ActivityRangeFiltersBinding implements ViewBinding {
  /**
   * The root type is LinearLayout, so getRoot returns that type and bind casts to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView toolbarIvBack;

  @NonNull
  public final TextView toolbarTvTitle;

  @NonNull
  public final TextView toolbarBClear;

  @NonNull
  public final RangeSliderInputView rangeInput;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tApplyFilter;

  @NonNull
  public final ProgressBar vLoadingCircle;

  private ActivityRangeFiltersBinding(@NonNull LinearLayout rootView, @NonNull ImageView toolbarIvBack, @NonNull TextView toolbarTvTitle, @NonNull TextView toolbarBClear, @NonNull RangeSliderInputView rangeInput, @NonNull RecyclerView rvList, @NonNull TextView tApplyFilter, @NonNull ProgressBar vLoadingCircle) {
    this.rootView = rootView;
    this.toolbarIvBack = toolbarIvBack;
    this.toolbarTvTitle = toolbarTvTitle;
    this.toolbarBClear = toolbarBClear;
    this.rangeInput = rangeInput;
    this.rvList = rvList;
    this.tApplyFilter = tApplyFilter;
    this.vLoadingCircle = vLoadingCircle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRangeFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRangeFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, and the optional addView afterwards needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_range_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRangeFiltersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break from this labelled block skips the constructor and lands on the error code, with id
    // set to the view that failed.
    missingId: {
      // Lookups go in layout order, so if several views are missing, only the first one, starting
      // here, is reported.
      id = R.id.toolbarIvBack;
      ImageView toolbarIvBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIvBack == null) {
        break missingId;
      }

      id = R.id.toolbarTvTitle;
      TextView toolbarTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvTitle == null) {
        break missingId;
      }

      id = R.id.toolbarBClear;
      TextView toolbarBClear = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBClear == null) {
        break missingId;
      }

      id = R.id.rangeInput;
      // A view with this id but of another type fails at this assignment with ClassCastException,
      // not through the null check.
      RangeSliderInputView rangeInput = ViewBindings.findChildViewById(rootView, id);
      if (rangeInput == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tApplyFilter;
      TextView tApplyFilter = ViewBindings.findChildViewById(rootView, id);
      if (tApplyFilter == null) {
        break missingId;
      }

      id = R.id.vLoadingCircle;
      ProgressBar vLoadingCircle = ViewBindings.findChildViewById(rootView, id);
      if (vLoadingCircle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed, and the root cast requires a LinearLayout.
      return new ActivityRangeFiltersBinding((LinearLayout) rootView, toolbarIvBack, toolbarTvTitle, toolbarBClear, rangeInput, rvList, tApplyFilter, vLoadingCircle);
    }
    // getResourceName turns the numeric id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
