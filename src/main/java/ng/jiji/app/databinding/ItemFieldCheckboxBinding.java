/*
 * Holds typed references to a checkbox form field made of the checkbox input and an error text
 * under a LinearLayout root. The inflate overloads inflate the layout and pass its root to bind.
 * bind resolves both children by id and either returns the binding or throws, naming the first
 * missing id.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

/**
 * <p>ItemFieldCheckboxBinding to access references to visual components (views) of item field: Checkbox.</p>
 */
public final class ItemFieldCheckboxBinding implements ViewBinding {
  /**
   * LinearLayout root of the field, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Checkbox input
   */
  @NonNull
  public final AppCompatCheckBox cbInput;

  /**
   * Error message
   */
  @NonNull
  public final TextView tvError;

  /**
   * Only bind calls this, after both lookups have returned non-null views.
   */
  private ItemFieldCheckboxBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox cbInput, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.cbInput = cbInput;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFieldCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFieldCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned root is the field itself; the optional addView
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_field_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFieldCheckboxBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // cbInput is checked before tvError, so when both are missing only cbInput is named.
      id = R.id.cbInput;
      AppCompatCheckBox cbInput = ViewBindings.findChildViewById(rootView, id);
      if (cbInput == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type fails here with
      // ClassCastException.
      return new ItemFieldCheckboxBinding((LinearLayout) rootView, cbInput, tvError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
