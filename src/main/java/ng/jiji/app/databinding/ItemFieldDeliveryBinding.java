/*
 * Holds typed references to the views of the item_field_delivery layout: a ConstraintLayout root
 * with two image views, a linear layout, a label and a select button. Callers either inflate the
 * layout through one of the inflate overloads, which end in bind, or pass an already inflated view
 * straight to bind. bind looks each required child up by id and builds the holder only when all
 * five are present. Otherwise it throws, naming the first absent id in lookup order. The fields
 * are final and set once in the private constructor, so an instance always reflects one view tree.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ng.jiji.app.R;
import ng.jiji.app.ui.view.SelectButtonView;

public final class ItemFieldDeliveryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivDelivery;

  @NonNull
  public final AppCompatImageView ivEdit;

  @NonNull
  public final LinearLayout llGroups;

  @NonNull
  public final MaterialTextView tvLabel;

  @NonNull
  public final SelectButtonView vAdd;

  private ItemFieldDeliveryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivDelivery, @NonNull AppCompatImageView ivEdit,
      @NonNull LinearLayout llGroups, @NonNull MaterialTextView tvLabel,
      @NonNull SelectButtonView vAdd) {
    this.rootView = rootView;
    this.ivDelivery = ivDelivery;
    this.ivEdit = ivEdit;
    this.llGroups = llGroups;
    this.tvLabel = tvLabel;
    this.vAdd = vAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFieldDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the layout's root params are not applied from any container
    // and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFieldDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by hand below, so parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_field_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFieldDeliveryBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block to the error below.
    int id;
    // Lookups run in a fixed order, and id always holds the last id tried. For example, if
    // ivDelivery is found but ivEdit is not, the break leaves id as R.id.ivEdit and the error
    // names it.
    missingId: {
      id = R.id.ivDelivery;
      AppCompatImageView ivDelivery = ViewBindings.findChildViewById(rootView, id);
      if (ivDelivery == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.llGroups;
      LinearLayout llGroups = ViewBindings.findChildViewById(rootView, id);
      if (llGroups == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      MaterialTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.vAdd;
      SelectButtonView vAdd = ViewBindings.findChildViewById(rootView, id);
      if (vAdd == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemFieldDeliveryBinding((ConstraintLayout) rootView, ivDelivery, ivEdit, llGroups,
          tvLabel, vAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
