/*
 * Connects the fragment_dark_mode layout to three MaterialRadioButtons and a RadioGroup under a
 * LinearLayout root. inflate builds the tree and bind resolves the four ids in field order. bind
 * returns a binding only when all four are found.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;

import ng.jiji.app.R;

public final class FragmentDarkModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialRadioButton rbAuto;

  @NonNull
  public final MaterialRadioButton rbOff;

  @NonNull
  public final MaterialRadioButton rbOn;

  /**
   * Stored apart from the buttons even if they sit inside it, so callers reach the group and each
   * button directly without walking its children.
   */
  @NonNull
  public final RadioGroup rgDarkMode;

  private FragmentDarkModeBinding(@NonNull LinearLayout rootView, @NonNull MaterialRadioButton rbAuto, @NonNull MaterialRadioButton rbOff, @NonNull MaterialRadioButton rbOn, @NonNull RadioGroup rgDarkMode) {
    this.rootView = rootView;
    this.rbAuto = rbAuto;
    this.rbOff = rbOff;
    this.rbOn = rbOn;
    this.rgDarkMode = rgDarkMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDarkModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDarkModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the layout root as the returned view, while a non-null parent still
    // supplies layout params. true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_dark_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDarkModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rbAuto;
      MaterialRadioButton rbAuto = ViewBindings.findChildViewById(rootView, id);
      if (rbAuto == null) {
        break missingId;
      }

      id = R.id.rbOff;
      MaterialRadioButton rbOff = ViewBindings.findChildViewById(rootView, id);
      if (rbOff == null) {
        break missingId;
      }

      // Each lookup searches the tree below rootView rather than inside the previous result. The
      // buttons can be found before their group, and the step order only decides which absent id
      // is reported.
      id = R.id.rbOn;
      MaterialRadioButton rbOn = ViewBindings.findChildViewById(rootView, id);
      if (rbOn == null) {
        break missingId;
      }

      id = R.id.rgDarkMode;
      RadioGroup rgDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (rgDarkMode == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentDarkModeBinding((LinearLayout) rootView, rbAuto, rbOff, rbOn, rgDarkMode);
    }
    // With rbAuto and rbOff found but rbOn absent, id holds R.id.rbOn, and rgDarkMode is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
