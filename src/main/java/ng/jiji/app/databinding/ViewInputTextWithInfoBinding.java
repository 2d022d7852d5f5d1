/*
 * Binds the layout for a text input with an info line to typed fields for its error text, edit
 * field and info label. inflate adds the layout's views into the caller's parent and then binds
 * that parent. bind looks up the three children in order, and a missing one stops it with an error
 * naming that ID.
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

public final class ViewInputTextWithInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final MaterialEditTextFocusHandled text;

  @NonNull
  public final TextView viewInputTextWithInfoTvInfo;

  private ViewInputTextWithInfoBinding(@NonNull View rootView, @NonNull TextView errorText,
      @NonNull MaterialEditTextFocusHandled text,
      @NonNull TextView viewInputTextWithInfoTvInfo) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.text = text;
    this.viewInputTextWithInfoTvInfo = viewInputTextWithInfoTvInfo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The inflated views go straight into parent, and the binding is rooted at parent, so getRoot
   * returns the caller's group.
   */
  @NonNull
  public static ViewInputTextWithInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull android.view.ViewGroup parent) {
    // @NonNull is not enforced at run time, so this check turns a null parent into a
    // NullPointerException that names the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_input_text_with_info, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewInputTextWithInfoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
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

      // This is checked last, so the info label is reported only when error_text and text are both
      // present.
      id = R.id.view_input_text_with_info_tv_info;
      TextView viewInputTextWithInfoTvInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewInputTextWithInfoTvInfo == null) {
        break missingId;
      }

      return new ViewInputTextWithInfoBinding(rootView, errorText, text,
          viewInputTextWithInfoTvInfo);
    }
    // id holds the ID set just before the failed lookup, and getResourceName makes it readable for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
