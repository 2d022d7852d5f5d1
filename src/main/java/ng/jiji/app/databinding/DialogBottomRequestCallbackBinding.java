/*
 * Holds typed references to the views of the dialog_bottom_request_callback layout: a title, a
 * close icon, name and phone text fields each wrapped in a TextInputLayout, and a request button.
 * Both inflate overloads build the view tree and pass its root to bind. bind finds each view by id
 * and only then calls the private constructor, so every public field is non-null on any instance.
 * A layout that lacks one of the ids makes bind throw at once, instead of leaving a null field for
 * later code to hit.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class DialogBottomRequestCallbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextInputLayout tilName;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputLayout tilPhone;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final MaterialButton bRequest;

  /**
   * Private, so an instance exists only after bind has found all seven views.
   */
  private DialogBottomRequestCallbackBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull ImageView ivClose, @NonNull TextInputLayout tilName, @NonNull TextInputEditText etName, @NonNull TextInputLayout tilPhone, @NonNull TextInputEditText etPhone, @NonNull MaterialButton bRequest) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.ivClose = ivClose;
    this.tilName = tilName;
    this.etName = etName;
    this.tilPhone = tilPhone;
    this.etPhone = etPhone;
    this.bRequest = bRequest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomRequestCallbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomRequestCallbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the explicit addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_bottom_request_callback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomRequestCallbackBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    // Lookups run in a fixed order and id keeps the last one tried, so when several views are
    // absent only the first is named: tvTitle before ivClose, and so on.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tilName;
      TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
      if (tilName == null) {
        break missingId;
      }

      id = R.id.etName;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.tilPhone;
      TextInputLayout tilPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilPhone == null) {
        break missingId;
      }

      id = R.id.etPhone;
      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.bRequest;
      MaterialButton bRequest = ViewBindings.findChildViewById(rootView, id);
      if (bRequest == null) {
        break missingId;
      }

      // Casting throws ClassCastException unless rootView is a LinearLayout, so bind must receive
      // the layout's root itself, not a child of it.
      return new DialogBottomRequestCallbackBinding((LinearLayout) rootView, tvTitle, ivClose, tilName, etName, tilPhone, etPhone, bRequest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
