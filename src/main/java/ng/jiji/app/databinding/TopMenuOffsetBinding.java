/*
 * Wraps the root view of the top_menu_offset layout. The binding exposes no child views, so bind
 * only checks that the view is non-null and stores it.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ng.jiji.app.R;

public final class TopMenuOffsetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private TopMenuOffsetBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TopMenuOffsetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is returned detached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopMenuOffsetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; a true attachToParent adds the view next and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.top_menu_offset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopMenuOffsetBinding bind(@NonNull View rootView) {
    // Fails right away with the message "rootView" rather than building a binding whose getRoot
    // would return null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TopMenuOffsetBinding(rootView);
  }
}
