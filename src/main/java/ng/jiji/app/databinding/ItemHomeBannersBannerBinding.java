/*
 * Binds the item_home_banners_banner layout to typed fields. The inflate overloads build the view
 * tree and always hand it to bind, which casts the root to a MaterialCardView and looks up the
 * image and title by id before building the binding. The card root is stored twice, as rootView
 * and as cvBanner, so both names point to one view. An absent child raises a NullPointerException
 * naming its resource.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class ItemHomeBannersBannerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cvBanner;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvTitle;

  private ItemHomeBannersBannerBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cvBanner, @NonNull ImageView ivImage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvBanner = cvBanner;
    this.ivImage = ivImage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeBannersBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeBannersBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets the parent supply layout params without
    // adding the view. Attaching is then done explicitly below, and it needs a non-null parent
    // whenever the flag is true.
    View root = inflater.inflate(R.layout.item_home_banners_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeBannersBannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The root is itself the card, so it is taken by cast rather than lookup. A root of any
      // other type fails here with ClassCastException.
      MaterialCardView cvBanner = (MaterialCardView) rootView;

      // id is set before each lookup, so after a break it still holds the id that was not found.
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

      return new ItemHomeBannersBannerBinding((MaterialCardView) rootView, cvBanner, ivImage, tvTitle);
    }
    // getResourceName returns the "package:type/entry" form; a missing title gives a message
    // ending in "ng.jiji.app:id/tvTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
