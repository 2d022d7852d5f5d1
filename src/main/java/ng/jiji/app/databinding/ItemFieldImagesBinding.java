/*
 * Binds the item_field_images layout: a LinearLayout root with a title, a footnote, an error text,
 * a RecyclerView of photos, and an expand control made of a card, an icon and a text. The inflate
 * overloads inflate the layout and end in bind. bind finds seven children by id in the order they
 * are declared and constructs the holder only once every one is found. The first missing id in
 * that order is turned into its resource name and thrown in a NullPointerException.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class ItemFieldImagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * cvExpand, ivExpand and tvExpand are three separate views, each looked up by its own id.
   */
  @NonNull
  public final MaterialCardView cvExpand;

  @NonNull
  public final AppCompatImageView ivExpand;

  @NonNull
  public final RecyclerView rvPhotos;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvExpand;

  @NonNull
  public final TextView tvFootnote;

  @NonNull
  public final TextView tvTitle;

  private ItemFieldImagesBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cvExpand, @NonNull AppCompatImageView ivExpand,
      @NonNull RecyclerView rvPhotos, @NonNull TextView tvError, @NonNull TextView tvExpand,
      @NonNull TextView tvFootnote, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvExpand = cvExpand;
    this.ivExpand = ivExpand;
    this.rvPhotos = rvPhotos;
    this.tvError = tvError;
    this.tvExpand = tvExpand;
    this.tvFootnote = tvFootnote;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFieldImagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the result is a detached view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFieldImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. Adding to it happens below and needs parent
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_field_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFieldImagesBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block to the error below.
    int id;
    // id is reassigned before every lookup, so after a break it names the child that was not
    // found. For example, a layout lacking only tvFootnote passes five checks and fails on the
    // sixth with R.id.tvFootnote.
    missingId: {
      id = R.id.cvExpand;
      MaterialCardView cvExpand = ViewBindings.findChildViewById(rootView, id);
      if (cvExpand == null) {
        break missingId;
      }

      id = R.id.ivExpand;
      AppCompatImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.rvPhotos;
      RecyclerView rvPhotos = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotos == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvExpand;
      TextView tvExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvExpand == null) {
        break missingId;
      }

      id = R.id.tvFootnote;
      TextView tvFootnote = ViewBindings.findChildViewById(rootView, id);
      if (tvFootnote == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout root is a LinearLayout.
      return new ItemFieldImagesBinding((LinearLayout) rootView, cvExpand, ivExpand, rvPhotos,
          tvError, tvExpand, tvFootnote, tvTitle);
    }
    // The message uses the resource name rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
