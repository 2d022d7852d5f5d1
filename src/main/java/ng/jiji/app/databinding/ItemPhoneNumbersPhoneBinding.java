/*
 * Holds typed references to the views of the item_phone_numbers_phone layout so callers can reach
 * them without repeated lookups. Either inflate overload builds the view tree and then hands its
 * root to bind, which looks up ten required views by id and stops at the first one that is absent.
 * bind can also be called directly on a view that was inflated elsewhere. Every reference is final
 * and set once in the private constructor, so a binding always points into the tree it was built
 * from.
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
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class ItemPhoneNumbersPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bConfirm;

  @NonNull
  public final MaterialCardView cvEdit;

  @NonNull
  public final MaterialCardView cvMakePreferred;

  @NonNull
  public final MaterialCardView cvMore;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final LinearLayout llPhoneRow;

  @NonNull
  public final LinearLayout llPreferred;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvPhone;

  private ItemPhoneNumbersPhoneBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bConfirm, @NonNull MaterialCardView cvEdit, @NonNull MaterialCardView cvMakePreferred, @NonNull MaterialCardView cvMore, @NonNull ImageView ivStatus, @NonNull LinearLayout llPhone, @NonNull LinearLayout llPhoneRow, @NonNull LinearLayout llPreferred, @NonNull TextView tvMessage, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.bConfirm = bConfirm;
    this.cvEdit = cvEdit;
    this.cvMakePreferred = cvMakePreferred;
    this.cvMore = cvMore;
    this.ivStatus = ivStatus;
    this.llPhone = llPhone;
    this.llPhoneRow = llPhoneRow;
    this.llPreferred = llPreferred;
    this.tvMessage = tvMessage;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhoneNumbersPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhoneNumbersPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the inflated view itself rather than the parent,
    // and bind needs that view as its root; the parent is still passed so layout params are
    // derived from it.
    View root = inflater.inflate(R.layout.item_phone_numbers_phone, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhoneNumbersPhoneBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so after a break it still holds the id that failed; if
    // cvEdit is missing, the message names cvEdit and not bConfirm.
    int id;
    missingId: {
      id = R.id.bConfirm;
      MaterialButton bConfirm = ViewBindings.findChildViewById(rootView, id);
      if (bConfirm == null) {
        break missingId;
      }

      id = R.id.cvEdit;
      MaterialCardView cvEdit = ViewBindings.findChildViewById(rootView, id);
      if (cvEdit == null) {
        break missingId;
      }

      id = R.id.cvMakePreferred;
      MaterialCardView cvMakePreferred = ViewBindings.findChildViewById(rootView, id);
      if (cvMakePreferred == null) {
        break missingId;
      }

      id = R.id.cvMore;
      MaterialCardView cvMore = ViewBindings.findChildViewById(rootView, id);
      if (cvMore == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.llPhone;
      LinearLayout llPhone = ViewBindings.findChildViewById(rootView, id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.llPhoneRow;
      LinearLayout llPhoneRow = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneRow == null) {
        break missingId;
      }

      id = R.id.llPreferred;
      LinearLayout llPreferred = ViewBindings.findChildViewById(rootView, id);
      if (llPreferred == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ItemPhoneNumbersPhoneBinding((LinearLayout) rootView, bConfirm, cvEdit, cvMakePreferred, cvMore, ivStatus, llPhone, llPhoneRow, llPreferred, tvMessage, tvPhone);
    }
    // getResourceName yields the full package:type/entry name, for example one ending in
    // id/tvPhone when that view is the absent one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
