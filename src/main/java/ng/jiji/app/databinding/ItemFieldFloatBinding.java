/*
 * Binds the item_field_float layout, whose root is a TextInputLayout wrapping one
 * TextInputEditText. The inflate overloads inflate the layout and hand its root to bind. bind
 * finds the edit text by id and throws, naming the id, if it is missing.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ng.jiji.app.R;

public final class ItemFieldFloatBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final TextInputEditText etInput;

  /**
   * This is the same object as the root, exposed under its own name alongside getRoot.
   */
  @NonNull
  public final TextInputLayout tilInput;

  private ItemFieldFloatBinding(@NonNull TextInputLayout rootView,
      @NonNull TextInputEditText etInput, @NonNull TextInputLayout tilInput) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.tilInput = tilInput;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFieldFloatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFieldFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true the root is added below,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_field_float, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFieldFloatBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block to the error below.
    int id;
    missingId: {
      id = R.id.etInput;
      TextInputEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      // There is no lookup for this layout because it is the root itself. The cast throws
      // ClassCastException if the root is of another type.
      TextInputLayout tilInput = (TextInputLayout) rootView;

      return new ItemFieldFloatBinding((TextInputLayout) rootView, etInput, tilInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
