/*
 * Binds the item_my_ads_advert layout: a LinearLayout root with an image, four text views, a
 * second image and a LinearLayout named llActions, all looked up by id. inflate builds the tree
 * and always delegates to bind. bind checks the seven children in field order and stops at the
 * first absent one, throwing a NullPointerException with that resource name. Only a fully
 * populated layout produces a binding, so every public field is non-null.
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
import ng.jiji.app.R;

public final class ItemMyAdsAdvertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStats;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout llActions;

  /**
   * Each argument is stored once and every field is final, so a binding always refers to the same
   * views it was created with.
   */
  private ItemMyAdsAdvertBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImage, @NonNull TextView tvTitle, @NonNull TextView tvPrice, @NonNull TextView tvStatus, @NonNull TextView tvStats, @NonNull ImageView ivMore, @NonNull LinearLayout llActions) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvTitle = tvTitle;
    this.tvPrice = tvPrice;
    this.tvStatus = tvStatus;
    this.tvStats = tvStats;
    this.ivMore = ivMore;
    this.llActions = llActions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyAdsAdvertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyAdsAdvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is a separate step below and requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_my_ads_advert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyAdsAdvertBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // The seven lookups run in a fixed order, ivImage, tvTitle, tvPrice, tvStatus, tvStats,
      // ivMore, then llActions, and the first one absent decides the message.
      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvStats;
      TextView tvStats = ViewBindings.findChildViewById(rootView, id);
      if (tvStats == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      // llActions is the last check, so reaching it means the other six views were found. If it is
      // absent, id names R.id.llActions.
      id = R.id.llActions;
      LinearLayout llActions = ViewBindings.findChildViewById(rootView, id);
      if (llActions == null) {
        break missingId;
      }

      // The root is cast only after all seven children are found, so a wrong root type appears as
      // ClassCastException, not as a missing view.
      return new ItemMyAdsAdvertBinding((LinearLayout) rootView, ivImage, tvTitle, tvPrice, tvStatus, tvStats, ivMore, llActions);
    }
    // For instance, a layout without the price view gives "Missing required view with ID:
    // ng.jiji.app:id/tvPrice", even if later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
