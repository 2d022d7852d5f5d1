/*
 * Wraps a chat suggestion item and holds typed references to its card and the suggestion text. The
 * inflate overloads load R.layout.item_chat_suggest and pass the root to bind. bind finds the card
 * first and the text second, throws with the resource name of the first one that is absent, and
 * otherwise builds the instance around the FrameLayout root.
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

public final class ItemChatSuggestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * vSuggest and tvSuggest are separate fields, so the card can be handled, for example for clicks
   * or styling, apart from its text.
   */
  @NonNull
  public final MaterialCardView vSuggest;

  @NonNull
  public final TextView tvSuggest;

  private ItemChatSuggestBinding(@NonNull FrameLayout rootView, @NonNull MaterialCardView vSuggest, @NonNull TextView tvSuggest) {
    this.rootView = rootView;
    this.vSuggest = vSuggest;
    this.tvSuggest = tvSuggest;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatSuggestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; parent only sets layout params, and a null
    // parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_chat_suggest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatSuggestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The card is checked before the text, so if both are absent, only vSuggest is named in the
      // message.
      id = R.id.vSuggest;
      MaterialCardView vSuggest = ViewBindings.findChildViewById(rootView, id);
      if (vSuggest == null) {
        break missingId;
      }

      id = R.id.tvSuggest;
      TextView tvSuggest = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggest == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a FrameLayout.
      return new ItemChatSuggestBinding((FrameLayout) rootView, vSuggest, tvSuggest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
