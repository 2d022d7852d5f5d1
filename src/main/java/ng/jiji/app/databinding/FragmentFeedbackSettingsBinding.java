/*
 * Binds fragment_feedback_settings: a LinearLayout root with a feedback row holding a
 * SwitchMaterial and a hint, and a buy-boost button with its own hint. inflate creates the tree
 * and passes its root to bind. bind checks the five children in a fixed order, from bBuyBoost to
 * tvFeedbackHint, and builds the binding only if all are found. A failed lookup ends in a
 * NullPointerException whose message carries the resource name of that view.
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
import com.google.android.material.switchmaterial.SwitchMaterial;

import ng.jiji.app.R;

public final class FragmentFeedbackSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bBuyBoost;

  @NonNull
  public final LinearLayout llFeedback;

  /**
   * Typed as SwitchMaterial, so its checked state and listeners come from the CompoundButton API
   * rather than from a plain view.
   */
  @NonNull
  public final SwitchMaterial sFeedback;

  @NonNull
  public final TextView tvBuyBoostHint;

  @NonNull
  public final TextView tvFeedbackHint;

  /**
   * Private; bind is the only caller and supplies every view already checked for null.
   */
  private FragmentFeedbackSettingsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bBuyBoost, @NonNull LinearLayout llFeedback, @NonNull SwitchMaterial sFeedback, @NonNull TextView tvBuyBoostHint, @NonNull TextView tvFeedbackHint) {
    this.rootView = rootView;
    this.bBuyBoost = bBuyBoost;
    this.llFeedback = llFeedback;
    this.sFeedback = sFeedback;
    this.tvBuyBoostHint = tvBuyBoostHint;
    this.tvFeedbackHint = tvFeedbackHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, which also means the attach branch cannot run with a null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so inflate returns the new root rather than parent; parent, if present, only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_feedback_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackSettingsBinding bind(@NonNull View rootView) {
    // Outlives the labelled block so the error path can read which lookup failed.
    int id;
    missingId: {
      id = R.id.bBuyBoost;
      MaterialButton bBuyBoost = ViewBindings.findChildViewById(rootView, id);
      if (bBuyBoost == null) {
        break missingId;
      }

      id = R.id.llFeedback;
      LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.sFeedback;
      SwitchMaterial sFeedback = ViewBindings.findChildViewById(rootView, id);
      if (sFeedback == null) {
        break missingId;
      }

      id = R.id.tvBuyBoostHint;
      TextView tvBuyBoostHint = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyBoostHint == null) {
        break missingId;
      }

      id = R.id.tvFeedbackHint;
      TextView tvFeedbackHint = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackHint == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and throws ClassCastException otherwise.
      return new FragmentFeedbackSettingsBinding((LinearLayout) rootView, bBuyBoost, llFeedback, sFeedback, tvBuyBoostHint, tvFeedbackHint);
    }
    // The name comes from the resources of rootView's context, for example "...:id/sFeedback" if
    // the switch is the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
