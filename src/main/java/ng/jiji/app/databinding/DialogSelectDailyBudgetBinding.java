/*
 * Binds the dialog_select_daily_budget layout to typed fields: a close icon, note and tip
 * TextViews, an input field etValue inside tilValue, and a bSave button. inflate builds the layout
 * and hands the root to bind, which looks up the six children by id and builds the instance only
 * when all are present. No value in etValue is read, parsed or checked here.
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

public final class DialogSelectDailyBudgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvNote;

  /**
   * TextInputLayout wraps etValue and is where the Material library shows hint and error text; the
   * entered text itself is read from etValue.
   */
  @NonNull
  public final TextInputLayout tilValue;

  @NonNull
  public final TextInputEditText etValue;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final MaterialButton bSave;

  private DialogSelectDailyBudgetBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvNote, @NonNull TextInputLayout tilValue, @NonNull TextInputEditText etValue, @NonNull TextView tvTip, @NonNull MaterialButton bSave) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvNote = tvNote;
    this.tilValue = tilValue;
    this.etValue = etValue;
    this.tvTip = tvTip;
    this.bSave = bSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectDailyBudgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectDailyBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to the addView below; parent, when given, is still used to build
    // layout params for the root.
    View root = inflater.inflate(R.layout.dialog_select_daily_budget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectDailyBudgetBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvNote;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tilValue;
      TextInputLayout tilValue = ViewBindings.findChildViewById(rootView, id);
      if (tilValue == null) {
        break missingId;
      }

      id = R.id.etValue;
      TextInputEditText etValue = ViewBindings.findChildViewById(rootView, id);
      if (etValue == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.bSave;
      MaterialButton bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      // Reached once all six views are found; the root must be a LinearLayout for this cast to
      // pass.
      return new DialogSelectDailyBudgetBinding((LinearLayout) rootView, ivClose, tvNote, tilValue, etValue, tvTip, bSave);
    }
    // A break lands here with id set to the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
