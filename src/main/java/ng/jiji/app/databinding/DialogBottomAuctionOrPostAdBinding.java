/*
 * Holds the dialog_bottom_auction_or_post_ad layout's root LinearLayout with four child views,
 * each looked up once. Callers get an instance through inflate, which builds the detached view
 * tree and optionally attaches it. They can also call bind on a tree they already inflated, and
 * both paths end in the same checked lookup sequence.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ng.jiji.app.R;

public final class DialogBottomAuctionOrPostAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final MaterialButton bPostAuction;

  @NonNull
  public final MaterialButton bPostAdvert;

  /**
   * Held as the CardView base type, so any CardView subclass in the layout satisfies the lookup.
   */
  @NonNull
  public final CardView cvWhatIsAuction;

  private DialogBottomAuctionOrPostAdBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull MaterialButton bPostAuction, @NonNull MaterialButton bPostAdvert, @NonNull CardView cvWhatIsAuction) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.bPostAuction = bPostAuction;
    this.bPostAdvert = bPostAdvert;
    this.cvWhatIsAuction = cvWhatIsAuction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomAuctionOrPostAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomAuctionOrPostAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only for layout params while not attaching keeps root equal to the layout's
    // own top view.
    View root = inflater.inflate(R.layout.dialog_bottom_auction_or_post_ad, parent, false);
    // addView on a null parent throws, so attachToParent true needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomAuctionOrPostAdBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    // Each failed check jumps past the return, and the order decides which id is reported when
    // several are missing; with both bPostAdvert and cvWhatIsAuction gone, only bPostAdvert is
    // named.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.bPostAuction;
      MaterialButton bPostAuction = ViewBindings.findChildViewById(rootView, id);
      if (bPostAuction == null) {
        break missingId;
      }

      id = R.id.bPostAdvert;
      MaterialButton bPostAdvert = ViewBindings.findChildViewById(rootView, id);
      if (bPostAdvert == null) {
        break missingId;
      }

      id = R.id.cvWhatIsAuction;
      CardView cvWhatIsAuction = ViewBindings.findChildViewById(rootView, id);
      if (cvWhatIsAuction == null) {
        break missingId;
      }

      return new DialogBottomAuctionOrPostAdBinding((LinearLayout) rootView, ivClose, bPostAuction, bPostAdvert, cvWhatIsAuction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
