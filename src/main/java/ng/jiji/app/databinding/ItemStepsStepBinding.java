/*
 * Wraps one inflated step row layout and holds direct references to its seven named child views,
 * so callers avoid repeated lookups. Both inflate overloads funnel into bind, which checks every
 * required view in a fixed order and builds the instance only if all of them are found. The
 * instance is immutable: every field is final and set once by the private constructor, so a
 * changed layout needs a new bind call.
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
import ng.jiji.app.R;

public final class ItemStepsStepBinding implements ViewBinding {
  /**
   * Top-level view of the step layout; getRoot hands this back so callers can add it to a
   * hierarchy or list.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View vLinePreviousStep;

  @NonNull
  public final View vCircleStep;

  @NonNull
  public final TextView tvEmoji;

  @NonNull
  public final View vCircleNextStep;

  @NonNull
  public final View vLineNextStep;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * Private, so bind is the only way in, and bind guarantees that none of the arguments is null.
   */
  private ItemStepsStepBinding(@NonNull LinearLayout rootView, @NonNull View vLinePreviousStep, @NonNull View vCircleStep, @NonNull TextView tvEmoji, @NonNull View vCircleNextStep, @NonNull View vLineNextStep, @NonNull TextView tvTitle, @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.vLinePreviousStep = vLinePreviousStep;
    this.vCircleStep = vCircleStep;
    this.tvEmoji = tvEmoji;
    this.vCircleNextStep = vCircleNextStep;
    this.vLineNextStep = vLineNextStep;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ItemStepsStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it directly.
   */
  @NonNull
  public static ItemStepsStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here and attaching is done separately below, so inflate returns the
    // item root that bind needs rather than the parent, which it would return when attaching.
    View root = inflater.inflate(R.layout.item_steps_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout holding views with all seven ids; otherwise the cast throws
   * ClassCastException, or a NullPointerException names the first absent id.
   */
  @NonNull
  public static ItemStepsStepBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.vLinePreviousStep;
      View vLinePreviousStep = ViewBindings.findChildViewById(rootView, id);
      if (vLinePreviousStep == null) {
        break missingId;
      }

      id = R.id.vCircleStep;
      View vCircleStep = ViewBindings.findChildViewById(rootView, id);
      if (vCircleStep == null) {
        break missingId;
      }

      id = R.id.tvEmoji;
      TextView tvEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvEmoji == null) {
        break missingId;
      }

      id = R.id.vCircleNextStep;
      View vCircleNextStep = ViewBindings.findChildViewById(rootView, id);
      if (vCircleNextStep == null) {
        break missingId;
      }

      id = R.id.vLineNextStep;
      View vLineNextStep = ViewBindings.findChildViewById(rootView, id);
      if (vLineNextStep == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded.
      return new ItemStepsStepBinding((LinearLayout) rootView, vLinePreviousStep, vCircleStep, tvEmoji, vCircleNextStep, vLineNextStep, tvTitle, tvSubtitle);
    }
    // id still holds the last id tried, so if tvTitle was absent the message ends with the
    // resource name of tvTitle, not that of a later view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
