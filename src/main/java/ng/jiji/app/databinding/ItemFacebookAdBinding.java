/*
 * Binds the item_facebook_ad layout, whose root is a com.facebook.ads NativeAdLayout, to typed
 * fields for its banner body, image container, image, title, subtitle, ad-choices container,
 * MediaView, description, rating and action button. Both inflate overloads end in bind. bind first
 * casts the root, then resolves the nine children in a fixed order and stops at the first one
 * missing. The instance is immutable once built, so every field stays bound to the same view tree
 * for the binding's lifetime.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import ng.jiji.app.R;

public final class ItemFacebookAdBinding implements ViewBinding {
  @NonNull
  private final NativeAdLayout rootView;

  /**
   * Same object as rootView, exposed under a public name because the root itself is a named view
   * in the layout.
   */
  @NonNull
  public final NativeAdLayout nativeAdLayout;

  @NonNull
  public final LinearLayout bannerBody;

  @NonNull
  public final FrameLayout adImageCnt;

  @NonNull
  public final ImageView adImage;

  @NonNull
  public final TextView adTitle;

  @NonNull
  public final TextView adSubtitle;

  @NonNull
  public final LinearLayout adChoicesContainer;

  @NonNull
  public final MediaView mediaView;

  @NonNull
  public final TextView adDescription;

  @NonNull
  public final TextView adRating;

  @NonNull
  public final Button adAction;

  private ItemFacebookAdBinding(@NonNull NativeAdLayout rootView, @NonNull NativeAdLayout nativeAdLayout, @NonNull LinearLayout bannerBody, @NonNull FrameLayout adImageCnt, @NonNull ImageView adImage, @NonNull TextView adTitle, @NonNull TextView adSubtitle, @NonNull LinearLayout adChoicesContainer, @NonNull MediaView mediaView, @NonNull TextView adDescription, @NonNull TextView adRating, @NonNull Button adAction) {
    this.rootView = rootView;
    this.nativeAdLayout = nativeAdLayout;
    this.bannerBody = bannerBody;
    this.adImageCnt = adImageCnt;
    this.adImage = adImage;
    this.adTitle = adTitle;
    this.adSubtitle = adSubtitle;
    this.adChoicesContainer = adChoicesContainer;
    this.mediaView = mediaView;
    this.adDescription = adDescription;
    this.adRating = adRating;
    this.adAction = adAction;
  }

  @Override
  @NonNull
  public NativeAdLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFacebookAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFacebookAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, but the root is not attached during
    // inflation.
    View root = inflater.inflate(R.layout.item_facebook_ad, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFacebookAdBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // The root doubles as nativeAdLayout, so it is cast instead of looked up by id. A root that
      // is not a NativeAdLayout throws ClassCastException before any child lookup runs.
      NativeAdLayout nativeAdLayout = (NativeAdLayout) rootView;

      // The lookups run in this order and stop at the first absent view. For example, with adImage
      // missing, adTitle and every later id are never tried, and the message names adImage.
      id = R.id.bannerBody;
      LinearLayout bannerBody = ViewBindings.findChildViewById(rootView, id);
      if (bannerBody == null) {
        break missingId;
      }

      id = R.id.adImageCnt;
      FrameLayout adImageCnt = ViewBindings.findChildViewById(rootView, id);
      if (adImageCnt == null) {
        break missingId;
      }

      id = R.id.adImage;
      ImageView adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.adTitle;
      TextView adTitle = ViewBindings.findChildViewById(rootView, id);
      if (adTitle == null) {
        break missingId;
      }

      id = R.id.adSubtitle;
      TextView adSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (adSubtitle == null) {
        break missingId;
      }

      id = R.id.adChoicesContainer;
      LinearLayout adChoicesContainer = ViewBindings.findChildViewById(rootView, id);
      if (adChoicesContainer == null) {
        break missingId;
      }

      id = R.id.mediaView;
      // The found view is cast to MediaView on assignment, so a view of another type under this id
      // throws ClassCastException instead of taking the missing-view path.
      MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.adDescription;
      TextView adDescription = ViewBindings.findChildViewById(rootView, id);
      if (adDescription == null) {
        break missingId;
      }

      id = R.id.adRating;
      TextView adRating = ViewBindings.findChildViewById(rootView, id);
      if (adRating == null) {
        break missingId;
      }

      id = R.id.adAction;
      Button adAction = ViewBindings.findChildViewById(rootView, id);
      if (adAction == null) {
        break missingId;
      }

      // rootView is cast again for the constructor, so rootView and nativeAdLayout end up pointing
      // to the same NativeAdLayout instance.
      return new ItemFacebookAdBinding((NativeAdLayout) rootView, nativeAdLayout, bannerBody, adImageCnt, adImage, adTitle, adSubtitle, adChoicesContainer, mediaView, adDescription, adRating, adAction);
    }
    // id still holds the id whose lookup failed, because each step assigns it just before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
