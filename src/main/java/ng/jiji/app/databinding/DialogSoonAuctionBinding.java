/*
 * Binds the dialog_soon_auction layout, whose ConstraintLayout root holds two card views, two
 * image views and three text views. inflate builds the tree and passes the root to bind. bind
 * resolves the seven children by ID in field order and either returns a binding holding all of
 * them or throws naming the first one missing.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class DialogSoonAuctionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ivImage is a plain ImageView while ivNotifyMe is an AppCompatImageView; each field's type must
   * match the class the layout declares, because bind assigns the generic lookup result to that
   * type and a mismatch throws ClassCastException.
   */
  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final AppCompatImageView ivNotifyMe;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvNotifyMe;

  @NonNull
  public final TextView tvTitle;

  /**
   * Both card fields are typed as MaterialCardView, so card-specific methods can be called on them
   * without a cast.
   */
  @NonNull
  public final MaterialCardView vImage;

  @NonNull
  public final MaterialCardView vNotifyMe;

  /**
   * Private, so instances exist only after bind has found all seven views.
   */
  private DialogSoonAuctionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivImage,
      @NonNull AppCompatImageView ivNotifyMe, @NonNull TextView tvDetails,
      @NonNull TextView tvNotifyMe, @NonNull TextView tvTitle, @NonNull MaterialCardView vImage,
      @NonNull MaterialCardView vNotifyMe) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.ivNotifyMe = ivNotifyMe;
    this.tvDetails = tvDetails;
    this.tvNotifyMe = tvNotifyMe;
    this.tvTitle = tvTitle;
    this.vImage = vImage;
    this.vNotifyMe = vNotifyMe;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSoonAuctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSoonAuctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent without attaching; the root is added to parent only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_soon_auction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSoonAuctionBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing view.
    int id;
    // Seven lookups, each setting id before it searches; for example, if tvDetails and vImage were
    // both missing, the exception would name only tvDetails, the earlier of the two.
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivNotifyMe;
      AppCompatImageView ivNotifyMe = ViewBindings.findChildViewById(rootView, id);
      if (ivNotifyMe == null) {
        break missingId;
      }

      id = R.id.tvDetails;
      TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.tvNotifyMe;
      TextView tvNotifyMe = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifyMe == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vImage;
      MaterialCardView vImage = ViewBindings.findChildViewById(rootView, id);
      if (vImage == null) {
        break missingId;
      }

      id = R.id.vNotifyMe;
      MaterialCardView vNotifyMe = ViewBindings.findChildViewById(rootView, id);
      if (vNotifyMe == null) {
        break missingId;
      }

      // The ConstraintLayout cast on the root is reached only after all seven children are found.
      return new DialogSoonAuctionBinding((ConstraintLayout) rootView, ivImage, ivNotifyMe,
          tvDetails, tvNotifyMe, tvTitle, vImage, vNotifyMe);
    }
    // Converts the ID of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
