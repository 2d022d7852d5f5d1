/*
 * Holds typed references to the views of one delete-reason row: a radio button, a title,
 * background and row LinearLayouts, and a Material text field with its edit text. inflate creates
 * the row and passes it to bind, which requires all six views and builds the binding only then, so
 * none of the public fields is null.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ng.jiji.app.R;

public final class ItemUserDeleteReasonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Edit text for the reason details; it has its own id, separate from tilReasonDetails, and the
   * two are looked up independently.
   */
  @NonNull
  public final TextInputEditText etReasonDetails;

  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final LinearLayout llRow;

  @NonNull
  public final MaterialRadioButton rbSelect;

  /**
   * Material text field wrapper, looked up separately from etReasonDetails; each of them must be
   * present.
   */
  @NonNull
  public final TextInputLayout tilReasonDetails;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the only caller and passes the views in this same order.
   */
  private ItemUserDeleteReasonBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText etReasonDetails, @NonNull LinearLayout llBackground, @NonNull LinearLayout llRow, @NonNull MaterialRadioButton rbSelect, @NonNull TextInputLayout tilReasonDetails, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etReasonDetails = etReasonDetails;
    this.llBackground = llBackground;
    this.llRow = llRow;
    this.rbSelect = rbSelect;
    this.tilReasonDetails = tilReasonDetails;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserDeleteReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because addView is called on it.
   */
  @NonNull
  public static ItemUserDeleteReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is not attached here, so inflate returns the row root for bind.
    View root = inflater.inflate(R.layout.item_user_delete_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast assumes a LinearLayout root; lookups run etReasonDetails, llBackground, llRow,
   * rbSelect, tilReasonDetails, then tvTitle.
   */
  @NonNull
  public static ItemUserDeleteReasonBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so that the failure path can name it.
    int id;
    // A break from any check skips the constructor call and falls through to the throw.
    missingId: {
      id = R.id.etReasonDetails;
      TextInputEditText etReasonDetails = ViewBindings.findChildViewById(rootView, id);
      if (etReasonDetails == null) {
        break missingId;
      }

      id = R.id.llBackground;
      LinearLayout llBackground = ViewBindings.findChildViewById(rootView, id);
      if (llBackground == null) {
        break missingId;
      }

      id = R.id.llRow;
      LinearLayout llRow = ViewBindings.findChildViewById(rootView, id);
      if (llRow == null) {
        break missingId;
      }

      id = R.id.rbSelect;
      MaterialRadioButton rbSelect = ViewBindings.findChildViewById(rootView, id);
      if (rbSelect == null) {
        break missingId;
      }

      id = R.id.tilReasonDetails;
      TextInputLayout tilReasonDetails = ViewBindings.findChildViewById(rootView, id);
      if (tilReasonDetails == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemUserDeleteReasonBinding((LinearLayout) rootView, etReasonDetails, llBackground, llRow, rbSelect, tilReasonDetails, tvTitle);
    }
    // For example, if rbSelect is missing, three lookups succeed first and the message names
    // rbSelect.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
