/*
 * Exposes the views of the fragment_sign_up layout as final typed fields: a ScrollView root with
 * six MaterialButtons, five TextInputEditText fields and five TextInputLayout fields. The two
 * inflate overloads inflate the layout unattached, optionally add it to a parent and hand it to
 * bind; bind can also take a view inflated elsewhere. bind resolves all sixteen child ids in a
 * fixed order and only then casts the root and builds the instance. Otherwise it throws a
 * NullPointerException that names the first missing id.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ng.jiji.app.R;

public final class FragmentSignUpBinding implements ViewBinding {
  /**
   * Unlike the other bindings alongside it, the root here is a ScrollView. bind therefore throws
   * ClassCastException when given a root of another type, even if all children are present, and
   * getRoot returns the root with this type.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The six buttons are each required, since a layout lacking any one of them makes bind throw. A
   * layout variant must keep each of these ids present, hiding a view rather than deleting it.
   */
  @NonNull
  public final MaterialButton bFacebook;

  @NonNull
  public final MaterialButton bGoogle;

  @NonNull
  public final MaterialButton bPrivacyPolicy;

  @NonNull
  public final MaterialButton bRegister;

  @NonNull
  public final MaterialButton bTerms;

  @NonNull
  public final MaterialButton bTruecaller;

  /**
   * Each et field has a til field with the matching suffix (Email, FirstName, LastName, Password,
   * Phone). The two are looked up independently by their own ids, and bind does not check that one
   * contains the other.
   */
  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etFirstName;

  @NonNull
  public final TextInputEditText etLastName;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilFirstName;

  @NonNull
  public final TextInputLayout tilLastName;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextInputLayout tilPhone;

  /**
   * Parameter order here matches the argument order in bind's final call. Several parameters share
   * a type, so a swap there still compiles.
   */
  private FragmentSignUpBinding(@NonNull ScrollView rootView, @NonNull MaterialButton bFacebook, @NonNull MaterialButton bGoogle, @NonNull MaterialButton bPrivacyPolicy, @NonNull MaterialButton bRegister, @NonNull MaterialButton bTerms, @NonNull MaterialButton bTruecaller, @NonNull TextInputEditText etEmail, @NonNull TextInputEditText etFirstName, @NonNull TextInputEditText etLastName, @NonNull TextInputEditText etPassword, @NonNull TextInputEditText etPhone, @NonNull TextInputLayout tilEmail, @NonNull TextInputLayout tilFirstName, @NonNull TextInputLayout tilLastName, @NonNull TextInputLayout tilPassword, @NonNull TextInputLayout tilPhone) {
    this.rootView = rootView;
    this.bFacebook = bFacebook;
    this.bGoogle = bGoogle;
    this.bPrivacyPolicy = bPrivacyPolicy;
    this.bRegister = bRegister;
    this.bTerms = bTerms;
    this.bTruecaller = bTruecaller;
    this.etEmail = etEmail;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.tilEmail = tilEmail;
    this.tilFirstName = tilFirstName;
    this.tilLastName = tilLastName;
    this.tilPassword = tilPassword;
    this.tilPhone = tilPhone;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent layout parameters and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that inflate returns the inflated root itself, which is
    // what bind must receive. Attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignUpBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so on a break it identifies the view that was not
    // found. With bFacebook and bGoogle present and bPrivacyPolicy absent, the message ends with a
    // name of the form package:id/bPrivacyPolicy.
    int id;
    missingId: {
      id = R.id.bFacebook;
      MaterialButton bFacebook = ViewBindings.findChildViewById(rootView, id);
      if (bFacebook == null) {
        break missingId;
      }

      id = R.id.bGoogle;
      MaterialButton bGoogle = ViewBindings.findChildViewById(rootView, id);
      if (bGoogle == null) {
        break missingId;
      }

      id = R.id.bPrivacyPolicy;
      MaterialButton bPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (bPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.bRegister;
      MaterialButton bRegister = ViewBindings.findChildViewById(rootView, id);
      if (bRegister == null) {
        break missingId;
      }

      id = R.id.bTerms;
      MaterialButton bTerms = ViewBindings.findChildViewById(rootView, id);
      if (bTerms == null) {
        break missingId;
      }

      id = R.id.bTruecaller;
      MaterialButton bTruecaller = ViewBindings.findChildViewById(rootView, id);
      if (bTruecaller == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etFirstName;
      TextInputEditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.etLastName;
      TextInputEditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etPhone;
      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.tilFirstName;
      TextInputLayout tilFirstName = ViewBindings.findChildViewById(rootView, id);
      if (tilFirstName == null) {
        break missingId;
      }

      id = R.id.tilLastName;
      TextInputLayout tilLastName = ViewBindings.findChildViewById(rootView, id);
      if (tilLastName == null) {
        break missingId;
      }

      id = R.id.tilPassword;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.tilPhone;
      TextInputLayout tilPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilPhone == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups return non-null.
      return new FragmentSignUpBinding((ScrollView) rootView, bFacebook, bGoogle, bPrivacyPolicy, bRegister, bTerms, bTruecaller, etEmail, etFirstName, etLastName, etPassword, etPhone, tilEmail, tilFirstName, tilLastName, tilPassword, tilPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
