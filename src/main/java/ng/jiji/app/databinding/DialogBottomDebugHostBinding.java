/*
 * Wraps the dialog_bottom_debug_host layout's root LinearLayout with two buttons and two text
 * inputs, each found once in bind. Both inflate variants produce the detached tree and route it
 * through bind. bind checks the four ids in a fixed order and throws a NullPointerException naming
 * the first absent one, so every field of a built instance is non-null.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

/**
 * Binding for dialog_bottom_debug_host: the main and API host inputs with cancel and save.
 */
public final class DialogBottomDebugHostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bCancel;

  @NonNull
  public final Button bSave;

  @NonNull
  public final EditText etApiHost;

  @NonNull
  public final EditText etMainHost;

  private DialogBottomDebugHostBinding(@NonNull LinearLayout rootView, @NonNull Button bCancel,
      @NonNull Button bSave, @NonNull EditText etApiHost, @NonNull EditText etMainHost) {
    this.rootView = rootView;
    this.bCancel = bCancel;
    this.bSave = bSave;
    this.etApiHost = etApiHost;
    this.etMainHost = etMainHost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomDebugHostBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomDebugHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps root as the layout's own top view for bind.
    View root = inflater.inflate(R.layout.dialog_bottom_debug_host, parent, false);
    // Adding to parent needs a non-null parent; with a null one addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomDebugHostBinding bind(@NonNull View rootView) {
    // Buttons are checked before inputs, so a layout missing both bSave and etApiHost reports
    // bSave.
    int id;
    missingId: {
      id = R.id.bCancel;
      Button bCancel = ViewBindings.findChildViewById(rootView, id);
      if (bCancel == null) {
        break missingId;
      }

      id = R.id.bSave;
      Button bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      id = R.id.etApiHost;
      EditText etApiHost = ViewBindings.findChildViewById(rootView, id);
      if (etApiHost == null) {
        break missingId;
      }

      id = R.id.etMainHost;
      EditText etMainHost = ViewBindings.findChildViewById(rootView, id);
      if (etMainHost == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind throws ClassCastException if given a view of
      // another type.
      return new DialogBottomDebugHostBinding((LinearLayout) rootView, bCancel, bSave, etApiHost,
          etMainHost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
