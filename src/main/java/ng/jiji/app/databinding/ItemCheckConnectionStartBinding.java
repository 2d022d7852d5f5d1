/*
 * Binds the item_check_connection_start layout, whose LinearLayout root must contain a button with
 * id bStart. inflate creates the tree, and bind checks for that one button before wrapping it,
 * throwing a NullPointerException that names the id when it is absent.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ng.jiji.app.R;

public final class ItemCheckConnectionStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bStart;

  /**
   * Private constructor; bind is the only path, reached after bStart was found.
   */
  private ItemCheckConnectionStartBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bStart) {
    this.rootView = rootView;
    this.bStart = bStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckConnectionStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckConnectionStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes the layout params here; the root is attached by the addView call below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_check_connection_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckConnectionStartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bStart;
      MaterialButton bStart = ViewBindings.findChildViewById(rootView, id);
      if (bStart == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top view is a LinearLayout; anything else throws
      // ClassCastException.
      return new ItemCheckConnectionStartBinding((LinearLayout) rootView, bStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
