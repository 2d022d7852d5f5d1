/*
 * Wraps the slow-seller alert chat item and holds a typed reference to its call button. The
 * inflate overloads load R.layout.item_chat_slow_seller_alert and pass the root to bind. bind
 * looks up the button, throws with its resource name if the button is absent, and otherwise builds
 * the instance around the FrameLayout root.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ng.jiji.app.R;

public final class ItemChatSlowSellerAlertBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The button is typed as MaterialButton, so its Material-specific properties can be set without
   * casting.
   */
  @NonNull
  public final MaterialButton bCall;

  private ItemChatSlowSellerAlertBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton bCall) {
    this.rootView = rootView;
    this.bCall = bCall;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatSlowSellerAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatSlowSellerAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done below, and a true flag with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_chat_slow_seller_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatSlowSellerAlertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // bCall is the only required child, so its absence is the only way to reach the exception
      // below.
      id = R.id.bCall;
      MaterialButton bCall = ViewBindings.findChildViewById(rootView, id);
      if (bCall == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new ItemChatSlowSellerAlertBinding((FrameLayout) rootView, bCall);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
