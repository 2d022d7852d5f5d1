/*
 * Wraps the buyer alert chat item, whose layout has no child views bound here, so the binding
 * holds only its FrameLayout root. inflate loads R.layout.item_chat_buyer_alert and passes the
 * result to bind, which simply checks for null and casts.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import ng.jiji.app.R;

public final class ItemChatBuyerAlertBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemChatBuyerAlertBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatBuyerAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatBuyerAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; with attachToParent true and a null parent, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.item_chat_buyer_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatBuyerAlertBinding bind(@NonNull View rootView) {
    // With no children to look up, a null root is the only failure that bind checks itself, and it
    // reports it under the name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the root is not a FrameLayout.
    return new ItemChatBuyerAlertBinding((FrameLayout) rootView);
  }
}
