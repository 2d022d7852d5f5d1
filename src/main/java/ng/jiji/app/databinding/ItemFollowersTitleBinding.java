/*
 * Binds the item_followers_title layout, whose root is itself a TextView. bind looks up no
 * children: it casts the root and stores the same object as both rootView and tvTitle.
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

public final class ItemFollowersTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvTitle;

  private ItemFollowersTitleBinding(@NonNull TextView rootView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollowersTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollowersTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params; the root is attached separately below.
    View root = inflater.inflate(R.layout.item_followers_title, parent, false);
    if (attachToParent) {
      // A non-null parent is needed whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowersTitleBinding bind(@NonNull View rootView) {
    // The title is the root view, so no id lookup or missing-view path exists. A root of another
    // type throws ClassCastException here.
    TextView tvTitle = (TextView) rootView;

    return new ItemFollowersTitleBinding((TextView) rootView, tvTitle);
  }
}
