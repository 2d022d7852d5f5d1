/*
 * Binds the item_advert_details_chat layout to its TextView tvTitle, the ChipGroup cgSuggestions
 * and the MaterialButton bStartChat under a LinearLayout root. Both inflate methods create the
 * tree and defer to bind, which resolves the three children in that order and throws
 * NullPointerException on the first one missing.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import ng.jiji.app.R;

public final class ItemAdvertDetailsChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  /**
   * bind checks only that the group exists; it does not check what the group contains.
   */
  @NonNull
  public final ChipGroup cgSuggestions;

  @NonNull
  public final MaterialButton bStartChat;

  private ItemAdvertDetailsChatBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull ChipGroup cgSuggestions, @NonNull MaterialButton bStartChat) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.cgSuggestions = cgSuggestions;
    this.bStartChat = bStartChat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdvertDetailsChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvertDetailsChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false means inflate returns the new root instead of parent, and that root is the tree bind
    // must search.
    View root = inflater.inflate(R.layout.item_advert_details_chat, parent, false);
    // With attachToParent true, a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvertDetailsChatBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    // If cgSuggestions is absent, bStartChat is never looked up and the message names
    // cgSuggestions.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.cgSuggestions;
      ChipGroup cgSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (cgSuggestions == null) {
        break missingId;
      }

      id = R.id.bStartChat;
      MaterialButton bStartChat = ViewBindings.findChildViewById(rootView, id);
      if (bStartChat == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, or it throws ClassCastException.
      return new ItemAdvertDetailsChatBinding((LinearLayout) rootView, tvTitle, cgSuggestions, bStartChat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
