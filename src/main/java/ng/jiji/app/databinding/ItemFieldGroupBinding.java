/*
 * Binds the item_field_group layout: a LinearLayout root holding a card, an edit icon, a details
 * container and an error text. Inflating goes through the three-argument inflate and then bind,
 * which resolves the four children in the order ivEdit, llDetails, tvError, vGroupItem. If any is
 * absent, it throws a NullPointerException whose message carries the resource name of the first
 * missing one in that order. A partly filled holder is never returned.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class ItemFieldGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivEdit;

  @NonNull
  public final LinearLayout llDetails;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final MaterialCardView vGroupItem;

  private ItemFieldGroupBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivEdit, @NonNull LinearLayout llDetails,
      @NonNull TextView tvError, @NonNull MaterialCardView vGroupItem) {
    this.rootView = rootView;
    this.ivEdit = ivEdit;
    this.llDetails = llDetails;
    this.tvError = tvError;
    this.vGroupItem = vGroupItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFieldGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFieldGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the addView below does the attaching instead
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_field_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFieldGroupBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block to the error below.
    int id;
    // For example, with ivEdit and llDetails present but tvError absent, id is R.id.tvError when
    // the break leaves the block, and that name goes into the message.
    missingId: {
      id = R.id.ivEdit;
      AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.llDetails;
      LinearLayout llDetails = ViewBindings.findChildViewById(rootView, id);
      if (llDetails == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.vGroupItem;
      MaterialCardView vGroupItem = ViewBindings.findChildViewById(rootView, id);
      if (vGroupItem == null) {
        break missingId;
      }

      return new ItemFieldGroupBinding((LinearLayout) rootView, ivEdit, llDetails, tvError,
          vGroupItem);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
