/*
 * Wraps a chat alert item and holds typed references to its card and the alert text. The inflate
 * overloads load R.layout.item_chat_alert and pass the root to bind. bind finds the card first and
 * the text second, throws with the resource name of the first one that is absent, and otherwise
 * builds the instance around the FrameLayout root.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import ng.jiji.app.R;

public final class ItemChatAlertBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The card is stored as MaterialCardView, so card-specific properties can be set on it without a
   * cast.
   */
  @NonNull
  public final MaterialCardView vCardView;

  @NonNull
  public final TextView tvText;

  private ItemChatAlertBinding(@NonNull FrameLayout rootView, @NonNull MaterialCardView vCardView, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.vCardView = vCardView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; parent only shapes layout params, and a null parent
    // with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_chat_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatAlertBinding bind(@NonNull View rootView) {
    int id;
    // If a lookup fails, control breaks out of this block with id still set to the view that was
    // not found, and the code below turns that id into a readable resource name for the exception.
    missingId: {
      id = R.id.vCardView;
      MaterialCardView vCardView = ViewBindings.findChildViewById(rootView, id);
      if (vCardView == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new ItemChatAlertBinding((FrameLayout) rootView, vCardView, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
