/*
 * Connects the item_advert_details_gallery layout to fourteen typed child views under a
 * LinearLayout root: a RecyclerView, nine TextViews, two LinearLayouts and two MaterialButtons.
 * inflate builds the view tree and hands it to bind, bind finds each child by id in a fixed order,
 * and the private constructor keeps the found views in public final fields. Callers read those
 * fields after bind returns. Nothing is looked up again later, so the fields stay tied to this one
 * inflated tree.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ng.jiji.app.R;

public final class ItemAdvertDetailsGalleryBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object bind received, only cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMedia;

  @NonNull
  public final TextView tvMediaCounter;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvOldPrice;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final TextView tvPriceHistory;

  @NonNull
  public final TextView tvAuctionPrice;

  @NonNull
  public final TextView tvLoan;

  @NonNull
  public final TextView tvLowPromotion;

  @NonNull
  public final LinearLayout llMyActions;

  @NonNull
  public final LinearLayout llContacts;

  @NonNull
  public final MaterialButton bContactLeft;

  @NonNull
  public final MaterialButton bContactRight;

  /**
   * Called only from bind, after all fourteen lookups have returned non-null views, which is what
   * backs the NonNull marks on the fields.
   */
  private ItemAdvertDetailsGalleryBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvMedia, @NonNull TextView tvMediaCounter, @NonNull TextView tvTitle, @NonNull TextView tvPrice, @NonNull TextView tvOldPrice, @NonNull TextView tvRegion, @NonNull TextView tvPriceHistory, @NonNull TextView tvAuctionPrice, @NonNull TextView tvLoan, @NonNull TextView tvLowPromotion, @NonNull LinearLayout llMyActions, @NonNull LinearLayout llContacts, @NonNull MaterialButton bContactLeft, @NonNull MaterialButton bContactRight) {
    this.rootView = rootView;
    this.rvMedia = rvMedia;
    this.tvMediaCounter = tvMediaCounter;
    this.tvTitle = tvTitle;
    this.tvPrice = tvPrice;
    this.tvOldPrice = tvOldPrice;
    this.tvRegion = tvRegion;
    this.tvPriceHistory = tvPriceHistory;
    this.tvAuctionPrice = tvAuctionPrice;
    this.tvLoan = tvLoan;
    this.tvLowPromotion = tvLowPromotion;
    this.llMyActions = llMyActions;
    this.llContacts = llContacts;
    this.bContactLeft = bContactLeft;
    this.bContactRight = bContactRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdvertDetailsGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach; the caller adds getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvertDetailsGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, addView below does it, so parent
    // has to be non-null in that case. With false, parent only lends layout parameters.
    View root = inflater.inflate(R.layout.item_advert_details_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvertDetailsGalleryBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss. For example, if both tvPrice and
      // tvRegion are absent from the layout, id still holds tvPrice's id when the break happens,
      // so only tvPrice is reported.
      id = R.id.rvMedia;
      RecyclerView rvMedia = ViewBindings.findChildViewById(rootView, id);
      if (rvMedia == null) {
        break missingId;
      }

      id = R.id.tvMediaCounter;
      TextView tvMediaCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaCounter == null) {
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

      id = R.id.tvOldPrice;
      TextView tvOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOldPrice == null) {
        break missingId;
      }

      id = R.id.tvRegion;
      TextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.tvPriceHistory;
      TextView tvPriceHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceHistory == null) {
        break missingId;
      }

      id = R.id.tvAuctionPrice;
      TextView tvAuctionPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvAuctionPrice == null) {
        break missingId;
      }

      id = R.id.tvLoan;
      TextView tvLoan = ViewBindings.findChildViewById(rootView, id);
      if (tvLoan == null) {
        break missingId;
      }

      id = R.id.tvLowPromotion;
      TextView tvLowPromotion = ViewBindings.findChildViewById(rootView, id);
      if (tvLowPromotion == null) {
        break missingId;
      }

      id = R.id.llMyActions;
      LinearLayout llMyActions = ViewBindings.findChildViewById(rootView, id);
      if (llMyActions == null) {
        break missingId;
      }

      id = R.id.llContacts;
      LinearLayout llContacts = ViewBindings.findChildViewById(rootView, id);
      if (llContacts == null) {
        break missingId;
      }

      id = R.id.bContactLeft;
      MaterialButton bContactLeft = ViewBindings.findChildViewById(rootView, id);
      if (bContactLeft == null) {
        break missingId;
      }

      id = R.id.bContactRight;
      MaterialButton bContactRight = ViewBindings.findChildViewById(rootView, id);
      if (bContactRight == null) {
        break missingId;
      }

      // Reached only when all fourteen views were found; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ItemAdvertDetailsGalleryBinding((LinearLayout) rootView, rvMedia, tvMediaCounter, tvTitle, tvPrice, tvOldPrice, tvRegion, tvPriceHistory, tvAuctionPrice, tvLoan, tvLowPromotion, llMyActions, llContacts, bContactLeft, bContactRight);
    }
    // id holds the id of the view that failed, and getResourceName turns it into a readable name
    // of the form package:id/entry, such as the one for tvPrice in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
