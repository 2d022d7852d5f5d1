/*
 * Binds the item_phone_numbers_add layout, a LinearLayout root containing a MaterialCardView,
 * cvBackground, that is found by id. inflate builds the tree and always ends in bind. bind returns
 * a binding when the card exists and otherwise throws a NullPointerException naming its id.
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

import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class ItemPhoneNumbersAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvBackground;

  private ItemPhoneNumbersAddBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView cvBackground) {
    this.rootView = rootView;
    this.cvBackground = cvBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhoneNumbersAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhoneNumbersAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only; attaching is explicit below and requires a non-null
    // parent when the flag is true.
    View root = inflater.inflate(R.layout.item_phone_numbers_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhoneNumbersAddBinding bind(@NonNull View rootView) {
    // id holds the id last searched, so the code after the labeled block can name the view that
    // was missing.
    int id;
    missingId: {
      id = R.id.cvBackground;
      MaterialCardView cvBackground = ViewBindings.findChildViewById(rootView, id);
      if (cvBackground == null) {
        break missingId;
      }

      // Unlike some sibling bindings, the card here is a child found by id, not the root itself,
      // so the root is cast separately to LinearLayout.
      return new ItemPhoneNumbersAddBinding((LinearLayout) rootView, cvBackground);
    }
    // With one lookup the message always ends in the card's name, e.g.
    // "ng.jiji.app:id/cvBackground".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
