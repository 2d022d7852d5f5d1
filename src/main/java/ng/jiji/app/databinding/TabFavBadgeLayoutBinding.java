/*
 * Wraps the tab_fav_badge_layout layout, whose root is a single TextView. That view is exposed
 * both as getRoot and as tabFavUnread. bind checks only that the view is non-null and casts it,
 * and both inflate overloads end in bind.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ng.jiji.app.R;

public final class TabFavBadgeLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Holds the same TextView as rootView; there is no child lookup.
   */
  @NonNull
  public final TextView tabFavUnread;

  private TabFavBadgeLayoutBinding(@NonNull TextView rootView, @NonNull TextView tabFavUnread) {
    this.rootView = rootView;
    this.tabFavUnread = tabFavUnread;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabFavBadgeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabFavBadgeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; a true attachToParent adds the view next and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.tab_fav_badge_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabFavBadgeLayoutBinding bind(@NonNull View rootView) {
    // Throws with the message "rootView" before the cast, so a null argument is not passed
    // through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout's root to be a TextView, otherwise it throws
    // ClassCastException.
    TextView tabFavUnread = (TextView) rootView;

    return new TabFavBadgeLayoutBinding((TextView) rootView, tabFavUnread);
  }
}
