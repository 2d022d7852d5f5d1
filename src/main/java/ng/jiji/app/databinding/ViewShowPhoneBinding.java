/*
 * Binds the show-phone layout: inflate places the layout's views inside the given parent, and bind
 * then finds the single phone_number text view under that parent, which also serves as the root.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class ViewShowPhoneBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView phoneNumber;

  private ViewShowPhoneBinding(@NonNull View rootView,
      @NonNull AppCompatTextView phoneNumber) {
    this.rootView = rootView;
    this.phoneNumber = phoneNumber;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShowPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Annotations are not enforced at run time, so a null parent is caught here before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_show_phone, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewShowPhoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before the lookup so the code after the block can report which ID was
      // missing.
      id = R.id.phone_number;
      AppCompatTextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      return new ViewShowPhoneBinding(rootView, phoneNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
