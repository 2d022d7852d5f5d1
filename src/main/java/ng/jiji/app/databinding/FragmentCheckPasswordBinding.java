/*
 * Connects the fragment_check_password layout to a button, a TextInputEditText and its
 * TextInputLayout under a LinearLayout root. inflate builds the tree and bind looks up bDelete,
 * etPassword and tilPassword in that order. bind returns a binding only if all three exist, and
 * otherwise throws naming the first absent one.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ng.jiji.app.R;

public final class FragmentCheckPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bDelete;

  /**
   * The edit field and its wrapper layout are found under different ids, so each must be present
   * for bind to succeed.
   */
  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputLayout tilPassword;

  private FragmentCheckPasswordBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bDelete, @NonNull TextInputEditText etPassword, @NonNull TextInputLayout tilPassword) {
    this.rootView = rootView;
    this.bDelete = bDelete;
    this.etPassword = etPassword;
    this.tilPassword = tilPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout root rather than the parent, so bind searches and
    // casts the right view. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_check_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bDelete;
      MaterialButton bDelete = ViewBindings.findChildViewById(rootView, id);
      if (bDelete == null) {
        break missingId;
      }

      id = R.id.etPassword;
      // The lookup is cast to TextInputEditText at this assignment, so a different view type under
      // this id throws ClassCastException.
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.tilPassword;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      // The cast of rootView throws ClassCastException if the layout's top view is not a
      // LinearLayout.
      return new FragmentCheckPasswordBinding((LinearLayout) rootView, bDelete, etPassword, tilPassword);
    }
    // If bDelete is found but etPassword is not, id is R.id.etPassword and tilPassword is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
