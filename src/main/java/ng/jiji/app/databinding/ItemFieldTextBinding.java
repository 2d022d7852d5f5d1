/*
 * Wraps a single-line text field with a TextInputLayout root. Bind resolves the inner edit text by
 * id and reuses the root as tilInput, throwing a NullPointerException that names the id if the
 * edit text is absent.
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

public final class ItemFieldTextBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final TextInputEditText etInput;

  @NonNull
  public final TextInputLayout tilInput;

  private ItemFieldTextBinding(@NonNull TextInputLayout rootView,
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
  public static ItemFieldTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFieldTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind sees the layout root; the optional attachment below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_field_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFieldTextBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.etInput;
      // Returns null when no descendant has this id, which sends control to the throw; a match of
      // another class throws ClassCastException on assignment.
      TextInputEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      // No lookup is needed for tilInput, because it is the root cast to TextInputLayout; a
      // different root class throws ClassCastException.
      TextInputLayout tilInput = (TextInputLayout) rootView;

      return new ItemFieldTextBinding((TextInputLayout) rootView, etInput, tilInput);
    }
    // The failed id, here always etInput, is turned into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
