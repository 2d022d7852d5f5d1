/*
 * Wraps the dialog_bottom_need_password layout and exposes four of its child views as non-null
 * fields. The inflate overloads create the view tree and delegate to bind. bind resolves each view
 * by ID and constructs the object only when all four exist, otherwise it throws naming the first
 * one missing.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import ng.jiji.app.R;

public final class DialogBottomNeedPasswordBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot; its LinearLayout type is enforced by the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final MaterialButton bSignIn;

  private DialogBottomNeedPasswordBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLogin, @NonNull TextInputLayout tilPassword, @NonNull TextInputEditText etPassword, @NonNull MaterialButton bSignIn) {
    this.rootView = rootView;
    this.tvLogin = tvLogin;
    this.tilPassword = tilPassword;
    this.etPassword = etPassword;
    this.bSignIn = bSignIn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomNeedPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root has no container layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomNeedPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the result is the layout root that bind expects;
    // the parent only shapes layout params.
    View root = inflater.inflate(R.layout.dialog_bottom_need_password, parent, false);
    if (attachToParent) {
      // Manual attach when requested; a null parent with attachToParent true throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomNeedPasswordBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    // Order is tvLogin, tilPassword, etPassword, bSignIn; with both etPassword and bSignIn absent,
    // the message names etPassword.
    missingId: {
      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tilPassword;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.bSignIn;
      MaterialButton bSignIn = ViewBindings.findChildViewById(rootView, id);
      if (bSignIn == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; a non-LinearLayout root throws
      // ClassCastException here.
      return new DialogBottomNeedPasswordBinding((LinearLayout) rootView, tvLogin, tilPassword, etPassword, bSignIn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Message is "Missing required view with ID: " followed by the resource name taken from the
    // root's Resources.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
