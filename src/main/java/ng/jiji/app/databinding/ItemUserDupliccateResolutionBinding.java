/*
 * Binds the eleven named child views of a resolution row: a Material card, three images, four
 * LinearLayouts and three text views, all under a LinearLayout root. inflate creates the row and
 * hands it to bind. bind resolves the ids in the order the fields are declared and constructs the
 * binding only when every one is present; otherwise it throws with the name of the first missing
 * id. The resulting fields are final and non-null, so the row can be updated through them without
 * further lookups.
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

import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class ItemUserDupliccateResolutionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Card view from the Material components library, looked up first in bind.
   */
  @NonNull
  public final MaterialCardView cvResolution;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Four LinearLayouts follow; each has a distinct id and must be present even if a caller uses
   * only some of them.
   */
  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final LinearLayout llDecline;

  @NonNull
  public final LinearLayout llRow;

  @NonNull
  public final LinearLayout llTexts;

  /**
   * tvDeclineReason, tvDescription and tvText are separate TextViews, and their ids are checked
   * last.
   */
  @NonNull
  public final TextView tvDeclineReason;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvText;

  /**
   * Twelve parameters in the order bind passes them; several share a type, so any reordering here
   * must be mirrored in the call.
   */
  private ItemUserDupliccateResolutionBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView cvResolution, @NonNull ImageView ivArrow, @NonNull ImageView ivAvatar, @NonNull ImageView ivIcon, @NonNull LinearLayout llBackground, @NonNull LinearLayout llDecline, @NonNull LinearLayout llRow, @NonNull LinearLayout llTexts, @NonNull TextView tvDeclineReason, @NonNull TextView tvDescription, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.cvResolution = cvResolution;
    this.ivArrow = ivArrow;
    this.ivAvatar = ivAvatar;
    this.ivIcon = ivIcon;
    this.llBackground = llBackground;
    this.llDecline = llDecline;
    this.llRow = llRow;
    this.llTexts = llTexts;
    this.tvDeclineReason = tvDeclineReason;
    this.tvDescription = tvDescription;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserDupliccateResolutionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, a non-null parent is required, since addView is called on it.
   */
  @NonNull
  public static ItemUserDupliccateResolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attachment happens below.
    View root = inflater.inflate(R.layout.item_user_dupliccate_resolution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the LinearLayout root of this layout; each of the eleven ids is looked up
   * once, in declaration order.
   */
  @NonNull
  public static ItemUserDupliccateResolutionBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it holds the id that failed.
    int id;
    missingId: {
      id = R.id.cvResolution;
      MaterialCardView cvResolution = ViewBindings.findChildViewById(rootView, id);
      if (cvResolution == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // A missing llBackground is reported only after the card and all three images were found.
      id = R.id.llBackground;
      LinearLayout llBackground = ViewBindings.findChildViewById(rootView, id);
      if (llBackground == null) {
        break missingId;
      }

      id = R.id.llDecline;
      LinearLayout llDecline = ViewBindings.findChildViewById(rootView, id);
      if (llDecline == null) {
        break missingId;
      }

      id = R.id.llRow;
      LinearLayout llRow = ViewBindings.findChildViewById(rootView, id);
      if (llRow == null) {
        break missingId;
      }

      id = R.id.llTexts;
      LinearLayout llTexts = ViewBindings.findChildViewById(rootView, id);
      if (llTexts == null) {
        break missingId;
      }

      id = R.id.tvDeclineReason;
      TextView tvDeclineReason = ViewBindings.findChildViewById(rootView, id);
      if (tvDeclineReason == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views.
      return new ItemUserDupliccateResolutionBinding((LinearLayout) rootView, cvResolution, ivArrow, ivAvatar, ivIcon, llBackground, llDecline, llRow, llTexts, tvDeclineReason, tvDescription, tvText);
    }
    // For example, with llTexts and tvText both absent, seven lookups succeed, the eighth fails,
    // and the message names llTexts; tvText is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
