/*
 * Binds the item_field_multi_group layout, a LinearLayout root with a label, a container for
 * groups, an error text and a select button. The inflate overloads inflate it and pass the root to
 * bind, which resolves llGroups, tvError, tvLabel and vAdd in that order. Any missing child stops
 * the lookups. The id of that child is turned into its resource name for the thrown
 * NullPointerException.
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

import ng.jiji.app.R;
import ng.jiji.app.ui.view.SelectButtonView;

public final class ItemFieldMultiGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llGroups;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final SelectButtonView vAdd;

  private ItemFieldMultiGroupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llGroups, @NonNull TextView tvError, @NonNull TextView tvLabel,
      @NonNull SelectButtonView vAdd) {
    this.rootView = rootView;
    this.llGroups = llGroups;
    this.tvError = tvError;
    this.tvLabel = tvLabel;
    this.vAdd = vAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFieldMultiGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFieldMultiGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only. Attaching happens below, so a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_field_multi_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFieldMultiGroupBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block to the error below.
    int id;
    // For example, if llGroups and tvError are found but tvLabel is not, id holds R.id.tvLabel at
    // the break, and vAdd is never looked up.
    missingId: {
      id = R.id.llGroups;
      LinearLayout llGroups = ViewBindings.findChildViewById(rootView, id);
      if (llGroups == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.vAdd;
      SelectButtonView vAdd = ViewBindings.findChildViewById(rootView, id);
      if (vAdd == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the root is a LinearLayout.
      return new ItemFieldMultiGroupBinding((LinearLayout) rootView, llGroups, tvError, tvLabel,
          vAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
