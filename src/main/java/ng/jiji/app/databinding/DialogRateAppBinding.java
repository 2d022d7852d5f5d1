/*
 * Binds the dialog_rate_app layout, whose root is a FrameLayout, to typed fields: five star
 * ImageViews, a text input with its TextInputLayout, a bRateApp button and the app's StateView.
 * inflate builds the views and passes the root to bind. bind resolves all nine children by id in
 * declaration order and constructs the binding only when each is found. Nothing here links the
 * stars to one another or reads etInput; the binding only exposes the views.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import ng.jiji.app.R;
import ng.jiji.app.views.StateView;

public final class DialogRateAppBinding implements ViewBinding {
  /**
   * Kept as FrameLayout since bind casts the root to that class; callers reach it through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivFirstStar;

  @NonNull
  public final ImageView ivSecondStar;

  @NonNull
  public final ImageView ivThirdStar;

  @NonNull
  public final ImageView ivFourStar;

  @NonNull
  public final ImageView ivFifthStar;

  @NonNull
  public final TextInputLayout tilInput;

  @NonNull
  public final TextInputEditText etInput;

  @NonNull
  public final MaterialButton bRateApp;

  @NonNull
  public final StateView stateView;

  private DialogRateAppBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivFirstStar, @NonNull ImageView ivSecondStar, @NonNull ImageView ivThirdStar, @NonNull ImageView ivFourStar, @NonNull ImageView ivFifthStar, @NonNull TextInputLayout tilInput, @NonNull TextInputEditText etInput, @NonNull MaterialButton bRateApp, @NonNull StateView stateView) {
    this.rootView = rootView;
    this.ivFirstStar = ivFirstStar;
    this.ivSecondStar = ivSecondStar;
    this.ivThirdStar = ivThirdStar;
    this.ivFourStar = ivFourStar;
    this.ivFifthStar = ivFifthStar;
    this.tilInput = tilInput;
    this.etInput = etInput;
    this.bRateApp = bRateApp;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_rate_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateAppBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // The five stars are separate fields looked up one by one. If more than one is missing, id
      // names the first in order, ivFirstStar through ivFifthStar.
      id = R.id.ivFirstStar;
      ImageView ivFirstStar = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstStar == null) {
        break missingId;
      }

      id = R.id.ivSecondStar;
      ImageView ivSecondStar = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondStar == null) {
        break missingId;
      }

      id = R.id.ivThirdStar;
      ImageView ivThirdStar = ViewBindings.findChildViewById(rootView, id);
      if (ivThirdStar == null) {
        break missingId;
      }

      id = R.id.ivFourStar;
      ImageView ivFourStar = ViewBindings.findChildViewById(rootView, id);
      if (ivFourStar == null) {
        break missingId;
      }

      id = R.id.ivFifthStar;
      ImageView ivFifthStar = ViewBindings.findChildViewById(rootView, id);
      if (ivFifthStar == null) {
        break missingId;
      }

      id = R.id.tilInput;
      TextInputLayout tilInput = ViewBindings.findChildViewById(rootView, id);
      if (tilInput == null) {
        break missingId;
      }

      id = R.id.etInput;
      TextInputEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.bRateApp;
      MaterialButton bRateApp = ViewBindings.findChildViewById(rootView, id);
      if (bRateApp == null) {
        break missingId;
      }

      id = R.id.stateView;
      // Found last, so a missing stateView is reported only when all eight earlier views exist.
      StateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here. Passing a child view, or a tree whose top element is
      // another class, throws ClassCastException.
      return new DialogRateAppBinding((FrameLayout) rootView, ivFirstStar, ivSecondStar, ivThirdStar, ivFourStar, ivFifthStar, tilInput, etInput, bRateApp, stateView);
    }
    // Converts the numeric id left by the failed lookup into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
