/*
 * Binds the layout for a text input with a status line to typed fields for its error text, status
 * text and edit field. inflate adds the layout's views into the caller's parent and then binds
 * that parent. bind checks the three children in the listed order and fails on the first missing
 * one.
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

public final class ViewInputTextWithStatusBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final MaterialEditTextFocusHandled text;

  private ViewInputTextWithStatusBinding(@NonNull View rootView, @NonNull TextView errorText,
      @NonNull TextView statusText, @NonNull MaterialEditTextFocusHandled text) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.statusText = statusText;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No separate root is inflated. parent receives the views and is stored as the binding's root.
   */
  @NonNull
  public static ViewInputTextWithStatusBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull android.view.ViewGroup parent) {
    // The explicit null check gives a named error, because the annotation does not stop null at
    // run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_input_text_with_status, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewInputTextWithStatusBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // status_text is looked up between error_text and text, so it is reported only if error_text
      // was found.
      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.text;
      MaterialEditTextFocusHandled text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ViewInputTextWithStatusBinding(rootView, errorText, statusText, text);
    }
    // The message names the first missing view, using the ID left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
