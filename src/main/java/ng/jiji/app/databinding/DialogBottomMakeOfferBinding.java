/*
 * Wraps the dialog_bottom_make_offer layout and hands out six of its child views as non-null
 * public fields. Either inflate overload inflates the layout detached and passes the root to bind.
 * bind finds each view by ID and calls the private constructor only when none is missing. The
 * views are then used straight from the fields, and getRoot gives the view to display.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import ng.jiji.app.R;

public final class DialogBottomMakeOfferBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot; bind guarantees it is a LinearLayout by
   * casting it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvPriceRange;

  @NonNull
  public final TextInputLayout tilPrice;

  @NonNull
  public final TextInputEditText etPrice;

  @NonNull
  public final MaterialButton bMakeOffer;

  /**
   * Private so that every instance comes from bind, which has already rejected null lookups; no
   * check is repeated here.
   */
  private DialogBottomMakeOfferBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull ImageView ivClose, @NonNull TextView tvPriceRange, @NonNull TextInputLayout tilPrice, @NonNull TextInputEditText etPrice, @NonNull MaterialButton bMakeOffer) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.ivClose = ivClose;
    this.tvPriceRange = tvPriceRange;
    this.tilPrice = tilPrice;
    this.etPrice = etPrice;
    this.bMakeOffer = bMakeOffer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomMakeOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is inflated without container layout params and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomMakeOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the returned view is the layout root rather than the
    // parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_bottom_make_offer, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here, so a parent must be given
      // when attaching.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomMakeOfferBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    // Checks follow field order, so the first absent view wins: if the layout lacks both tilPrice
    // and etPrice, the message names tilPrice.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvPriceRange;
      TextView tvPriceRange = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceRange == null) {
        break missingId;
      }

      id = R.id.tilPrice;
      TextInputLayout tilPrice = ViewBindings.findChildViewById(rootView, id);
      if (tilPrice == null) {
        break missingId;
      }

      id = R.id.etPrice;
      TextInputEditText etPrice = ViewBindings.findChildViewById(rootView, id);
      if (etPrice == null) {
        break missingId;
      }

      id = R.id.bMakeOffer;
      MaterialButton bMakeOffer = ViewBindings.findChildViewById(rootView, id);
      if (bMakeOffer == null) {
        break missingId;
      }

      // Cast happens only after all six views are found; a root that is not a LinearLayout fails
      // here with ClassCastException.
      return new DialogBottomMakeOfferBinding((LinearLayout) rootView, tvTitle, ivClose, tvPriceRange, tilPrice, etPrice, bMakeOffer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException whose message carries the full resource name of the first
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
