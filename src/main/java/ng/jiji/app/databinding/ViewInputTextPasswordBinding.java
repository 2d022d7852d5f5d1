/*
 * Binds the password input layout's error text and edit field to typed fields. inflate adds the
 * layout's views into the caller's parent, then bind looks both children up under that parent. A
 * missing child stops binding with an error that names it.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;
import ng.jiji.app.views.edittext.MaterialEditTextFocusHandled;

public final class ViewInputTextPasswordBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final MaterialEditTextFocusHandled text;

  private ViewInputTextPasswordBinding(@NonNull View rootView, @NonNull TextView errorText,
      @NonNull MaterialEditTextFocusHandled text) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated directly into parent, and parent becomes the root of the returned
   * binding.
   */
  @NonNull
  public static ViewInputTextPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull android.view.ViewGroup parent) {
    // Rejects a null parent explicitly, because the @NonNull annotation is not checked at run
    // time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_input_text_password, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewInputTextPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      // The lookups run in a fixed order, and the first one that returns null decides which ID the
      // error reports.
      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.text;
      MaterialEditTextFocusHandled text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ViewInputTextPasswordBinding(rootView, errorText, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
