/*
 * Binds the dialog_top_promo_example layout, whose FrameLayout root holds a close icon. bind needs
 * only one child lookup, so it checks that view directly and throws naming its ID when it is
 * absent. The root also serves as dismissDialog.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class DialogTopPromoExampleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView close;

  /**
   * The same object as rootView, exposed under a second name.
   */
  @NonNull
  public final FrameLayout dismissDialog;

  private DialogTopPromoExampleBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView close, @NonNull FrameLayout dismissDialog) {
    this.rootView = rootView;
    this.close = close;
    this.dismissDialog = dismissDialog;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTopPromoExampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTopPromoExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_top_promo_example, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTopPromoExampleBinding bind(@NonNull View rootView) {
    // With only one required view, no labeled block is needed and the check throws immediately.
    int id = R.id.close;
    AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
    if (close == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Assigned from the root without a lookup; a root that is not a FrameLayout throws
    // ClassCastException here.
    FrameLayout dismissDialog = (FrameLayout) rootView;

    return new DialogTopPromoExampleBinding((FrameLayout) rootView, close, dismissDialog);
  }
}
