/*
 * Binds the select input layout's error text, loading circle, edit text and autofill hint row to
 * typed fields. inflate adds the layout's views into the caller's parent and then binds that
 * parent. bind finds the four children by ID in the order listed and fails on the first one
 * missing.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;
import ng.jiji.app.views.edittext.MaterialEditText;
import ng.jiji.app.views.loaders.LoadingCircle;

public final class ViewInputSelectBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LoadingCircle loading;

  @NonNull
  public final MaterialEditText text;

  @NonNull
  public final LinearLayout viewInputSelectFlAutofillHint;

  private ViewInputSelectBinding(@NonNull View rootView, @NonNull TextView errorText,
      @NonNull LoadingCircle loading, @NonNull MaterialEditText text,
      @NonNull LinearLayout viewInputSelectFlAutofillHint) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.loading = loading;
    this.text = text;
    this.viewInputSelectFlAutofillHint = viewInputSelectFlAutofillHint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent becomes the binding's root. The layout is inflated into it and is not returned as a
   * separate view.
   */
  @NonNull
  public static ViewInputSelectBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull android.view.ViewGroup parent) {
    // This explicit check matters because the @NonNull annotation alone does not stop a null from
    // reaching the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_input_select, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewInputSelectBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      // Lookup order decides which ID is reported. If both error_text and text were absent, the
      // message would name error_text, because it is checked first.
      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingCircle loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.text;
      MaterialEditText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.view_input_select_fl_autofill_hint;
      LinearLayout viewInputSelectFlAutofillHint = ViewBindings.findChildViewById(rootView, id);
      if (viewInputSelectFlAutofillHint == null) {
        break missingId;
      }

      return new ViewInputSelectBinding(rootView, errorText, loading, text,
          viewInputSelectFlAutofillHint);
    }
    // At this point id holds the last ID assigned before the break, which is the missing view's
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
