/*
 * Binds fragment_email_change, a LinearLayout holding a save button and an email field built from
 * a TextInputLayout and a TextInputEditText. The inflate overloads create the tree and call bind,
 * which looks up the three children in order. bind either returns a binding with all three fields
 * set or throws a NullPointerException naming the first id not found.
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

public final class FragmentEmailChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bSave;

  @NonNull
  public final TextInputEditText etEmail;

  /**
   * Held apart from etEmail because the two are looked up by separate ids; text is read from
   * etEmail, while tilEmail is the TextInputLayout.
   */
  @NonNull
  public final TextInputLayout tilEmail;

  private FragmentEmailChangeBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bSave, @NonNull TextInputEditText etEmail, @NonNull TextInputLayout tilEmail) {
    this.rootView = rootView;
    this.bSave = bSave;
    this.etEmail = etEmail;
    this.tilEmail = tilEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated view itself, not parent, because attaching is left to the addView step.
    // A null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.fragment_email_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailChangeBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error path knows which view was missing.
    int id;
    missingId: {
      id = R.id.bSave;
      MaterialButton bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      // Constructor arguments follow the same order as the lookups; the LinearLayout cast fails if
      // the root type differs.
      return new FragmentEmailChangeBinding((LinearLayout) rootView, bSave, etEmail, tilEmail);
    }
    // For example, if only tilEmail is absent, bSave and etEmail were found first and the message
    // names tilEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
