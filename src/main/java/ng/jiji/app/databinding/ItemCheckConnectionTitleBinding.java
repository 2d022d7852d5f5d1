/*
 * Wraps the item_check_connection_title layout, which exposes no child views, so bind only checks
 * the root for null and casts it to LinearLayout.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ng.jiji.app.R;

public final class ItemCheckConnectionTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemCheckConnectionTitleBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckConnectionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckConnectionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attaching waits for the check below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_check_connection_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckConnectionTitleBinding bind(@NonNull View rootView) {
    // With no lookups to fail, a null root is the one case reported, by a NullPointerException
    // carrying the word rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemCheckConnectionTitleBinding((LinearLayout) rootView);
  }
}
