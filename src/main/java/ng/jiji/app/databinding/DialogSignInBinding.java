/*
 * Holds typed references to the views of the dialog_sign_in layout, so callers can reach its
 * buttons, email and password inputs, language row and containers without repeated ID lookups.
 * Callers either inflate the layout through one of the inflate overloads, which end in bind, or
 * pass an already inflated root straight to bind. bind resolves each of the twenty-three child
 * views by ID before it builds the instance. All fields are final, so a binding always reflects
 * the one view tree it was built from.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

/**
 * Instances come only from bind, through the private constructor, so every binding has passed
 * bind's checks for all twenty-three views.
 */
public final class DialogSignInBinding implements ViewBinding {
  /**
   * The root given to bind, kept private and exposed through getRoot; bind casts it to FrameLayout
   * only after every child lookup has succeeded.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is set once from bind's lookups and is never null, because bind throws
   * rather than construct a binding with any view missing.
   */
  @NonNull
  public final MaterialButton bByEmailOrPhone;

  @NonNull
  public final MaterialButton bEnglish;

  @NonNull
  public final MaterialButton bFacebook;

  @NonNull
  public final MaterialButton bForgotPassword;

  @NonNull
  public final MaterialButton bFrench;

  @NonNull
  public final MaterialButton bGoogle;

  @NonNull
  public final MaterialButton bHausa;

  @NonNull
  public final MaterialButton bLogIn;

  @NonNull
  public final MaterialButton bSwahili;

  @NonNull
  public final MaterialButton bTruecaller;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final LinearLayout llBottomDialog;

  @NonNull
  public final LinearLayout llLanguages;

  @NonNull
  public final LinearLayout llSignIn;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextView tvPasswordHint;

  @NonNull
  public final TextView tvRules;

  @NonNull
  public final TextView tvSignUpOrLogIn;

  @NonNull
  public final TextView tvSignUpOrLogInDescription;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vBackground;

  @NonNull
  public final FrameLayout vSignUpOrLogIn;

  /**
   * Only stores the references it is given and does no lookups, since bind has already checked
   * every argument.
   */
  private DialogSignInBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton bByEmailOrPhone,
      @NonNull MaterialButton bEnglish, @NonNull MaterialButton bFacebook,
      @NonNull MaterialButton bForgotPassword, @NonNull MaterialButton bFrench,
      @NonNull MaterialButton bGoogle, @NonNull MaterialButton bHausa,
      @NonNull MaterialButton bLogIn, @NonNull MaterialButton bSwahili,
      @NonNull MaterialButton bTruecaller, @NonNull TextInputEditText etEmail,
      @NonNull TextInputEditText etPassword, @NonNull LinearLayout llBottomDialog,
      @NonNull LinearLayout llLanguages, @NonNull LinearLayout llSignIn,
      @NonNull TextInputLayout tilEmail, @NonNull TextInputLayout tilPassword,
      @NonNull TextView tvPasswordHint, @NonNull TextView tvRules, @NonNull TextView tvSignUpOrLogIn,
      @NonNull TextView tvSignUpOrLogInDescription, @NonNull View vBackground,
      @NonNull FrameLayout vSignUpOrLogIn) {
    this.rootView = rootView;
    this.bByEmailOrPhone = bByEmailOrPhone;
    this.bEnglish = bEnglish;
    this.bFacebook = bFacebook;
    this.bForgotPassword = bForgotPassword;
    this.bFrench = bFrench;
    this.bGoogle = bGoogle;
    this.bHausa = bHausa;
    this.bLogIn = bLogIn;
    this.bSwahili = bSwahili;
    this.bTruecaller = bTruecaller;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.llBottomDialog = llBottomDialog;
    this.llLanguages = llLanguages;
    this.llSignIn = llSignIn;
    this.tilEmail = tilEmail;
    this.tilPassword = tilPassword;
    this.tvPasswordHint = tvPasswordHint;
    this.tvRules = tvRules;
    this.tvSignUpOrLogIn = tvSignUpOrLogIn;
    this.tvSignUpOrLogInDescription = tvSignUpOrLogInDescription;
    this.vBackground = vBackground;
    this.vSignUpOrLogIn = vSignUpOrLogIn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same root that bind received, typed as FrameLayout so callers can use
    // FrameLayout methods without a cast.
    return rootView;
  }

  @NonNull
  public static DialogSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent generate the root's layout
    // parameters, while the call returns the layout root itself instead of parent; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.dialog_sign_in, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogSignInBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing view.
    int id;
    // Each step stores its ID in id before searching, so when a step breaks out, id holds the
    // first missing view's ID; lookups run in field order, so if bEnglish and etEmail were both
    // absent, only bEnglish would be reported.
    missingId: {
      id = R.id.bByEmailOrPhone;
      // findChildViewById returns null rather than throwing when no view with the ID is found,
      // which is what the null checks rely on.
      MaterialButton bByEmailOrPhone = ViewBindings.findChildViewById(rootView, id);
      if (bByEmailOrPhone == null) {
        break missingId;
      }

      id = R.id.bEnglish;
      MaterialButton bEnglish = ViewBindings.findChildViewById(rootView, id);
      if (bEnglish == null) {
        break missingId;
      }

      id = R.id.bFacebook;
      MaterialButton bFacebook = ViewBindings.findChildViewById(rootView, id);
      if (bFacebook == null) {
        break missingId;
      }

      id = R.id.bForgotPassword;
      MaterialButton bForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (bForgotPassword == null) {
        break missingId;
      }

      id = R.id.bFrench;
      MaterialButton bFrench = ViewBindings.findChildViewById(rootView, id);
      if (bFrench == null) {
        break missingId;
      }

      id = R.id.bGoogle;
      MaterialButton bGoogle = ViewBindings.findChildViewById(rootView, id);
      if (bGoogle == null) {
        break missingId;
      }

      id = R.id.bHausa;
      MaterialButton bHausa = ViewBindings.findChildViewById(rootView, id);
      if (bHausa == null) {
        break missingId;
      }

      id = R.id.bLogIn;
      MaterialButton bLogIn = ViewBindings.findChildViewById(rootView, id);
      if (bLogIn == null) {
        break missingId;
      }

      id = R.id.bSwahili;
      MaterialButton bSwahili = ViewBindings.findChildViewById(rootView, id);
      if (bSwahili == null) {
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

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.llBottomDialog;
      LinearLayout llBottomDialog = ViewBindings.findChildViewById(rootView, id);
      if (llBottomDialog == null) {
        break missingId;
      }

      id = R.id.llLanguages;
      LinearLayout llLanguages = ViewBindings.findChildViewById(rootView, id);
      if (llLanguages == null) {
        break missingId;
      }

      id = R.id.llSignIn;
      LinearLayout llSignIn = ViewBindings.findChildViewById(rootView, id);
      if (llSignIn == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.tilPassword;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.tvPasswordHint;
      TextView tvPasswordHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordHint == null) {
        break missingId;
      }

      id = R.id.tvRules;
      TextView tvRules = ViewBindings.findChildViewById(rootView, id);
      if (tvRules == null) {
        break missingId;
      }

      id = R.id.tvSignUpOrLogIn;
      TextView tvSignUpOrLogIn = ViewBindings.findChildViewById(rootView, id);
      if (tvSignUpOrLogIn == null) {
        break missingId;
      }

      id = R.id.tvSignUpOrLogInDescription;
      TextView tvSignUpOrLogInDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSignUpOrLogInDescription == null) {
        break missingId;
      }

      id = R.id.vBackground;
      View vBackground = ViewBindings.findChildViewById(rootView, id);
      if (vBackground == null) {
        break missingId;
      }

      id = R.id.vSignUpOrLogIn;
      FrameLayout vSignUpOrLogIn = ViewBindings.findChildViewById(rootView, id);
      if (vSignUpOrLogIn == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeeded; the FrameLayout cast throws
      // ClassCastException if the root is of any other type.
      return new DialogSignInBinding((FrameLayout) rootView, bByEmailOrPhone, bEnglish, bFacebook,
          bForgotPassword, bFrench, bGoogle, bHausa, bLogIn, bSwahili, bTruecaller, etEmail,
          etPassword, llBottomDialog, llLanguages, llSignIn, tilEmail, tilPassword,
          tvPasswordHint, tvRules, tvSignUpOrLogIn, tvSignUpOrLogInDescription, vBackground,
          vSignUpOrLogIn);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message names
    // the layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning keeps the rule that every field is non-null; a caller never
    // receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
