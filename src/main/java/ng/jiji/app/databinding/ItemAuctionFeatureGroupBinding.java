/*
 * Binds the item_auction_feature_group layout. Its LinearLayout root holds a section header (a
 * title and an expand ImageView), an image strip with a count icon and label, a progress track
 * with an inner view and label, and a RecyclerView for the section content. inflate inflates
 * unattached, optionally adds the root to the parent, and hands it to bind. bind resolves the nine
 * ids one after another in header, images, progress, content order and reaches the private
 * constructor only when every lookup finds a view. Otherwise it throws, naming the first id that
 * was absent.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ng.jiji.app.R;

public final class ItemAuctionFeatureGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final ImageView expandButton;

  @NonNull
  public final LinearLayout vImages;

  @NonNull
  public final ImageView imageCountIcon;

  @NonNull
  public final TextView imageCountLabel;

  /**
   * progressTrack is a LinearLayout and progressView a plain View; each is found by id anywhere
   * under the root, so the binding itself does not require one to sit inside the other.
   */
  @NonNull
  public final LinearLayout progressTrack;

  @NonNull
  public final View progressView;

  @NonNull
  public final TextView progressLabel;

  /**
   * The RecyclerView is bound as found; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView sectionContent;

  private ItemAuctionFeatureGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView sectionTitle, @NonNull ImageView expandButton, @NonNull LinearLayout vImages, @NonNull ImageView imageCountIcon, @NonNull TextView imageCountLabel, @NonNull LinearLayout progressTrack, @NonNull View progressView, @NonNull TextView progressLabel, @NonNull RecyclerView sectionContent) {
    this.rootView = rootView;
    this.sectionTitle = sectionTitle;
    this.expandButton = expandButton;
    this.vImages = vImages;
    this.imageCountIcon = imageCountIcon;
    this.imageCountLabel = imageCountLabel;
    this.progressTrack = progressTrack;
    this.progressView = progressView;
    this.progressLabel = progressLabel;
    this.sectionContent = sectionContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuctionFeatureGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuctionFeatureGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false gives the root layout params from parent while
    // keeping it detached until the addView below.
    View root = inflater.inflate(R.layout.item_auction_feature_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuctionFeatureGroupBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.sectionTitle;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.expandButton;
      ImageView expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.vImages;
      LinearLayout vImages = ViewBindings.findChildViewById(rootView, id);
      if (vImages == null) {
        break missingId;
      }

      id = R.id.imageCountIcon;
      ImageView imageCountIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageCountIcon == null) {
        break missingId;
      }

      id = R.id.imageCountLabel;
      TextView imageCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (imageCountLabel == null) {
        break missingId;
      }

      // The progress views are checked from here on; a failure at any later step leaves the views
      // found earlier unused, since nothing is constructed before all nine succeed.
      id = R.id.progressTrack;
      LinearLayout progressTrack = ViewBindings.findChildViewById(rootView, id);
      if (progressTrack == null) {
        break missingId;
      }

      id = R.id.progressView;
      View progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.progressLabel;
      TextView progressLabel = ViewBindings.findChildViewById(rootView, id);
      if (progressLabel == null) {
        break missingId;
      }

      id = R.id.sectionContent;
      // Last lookup: reaching the constructor below means all nine children were found with types
      // matching their fields.
      RecyclerView sectionContent = ViewBindings.findChildViewById(rootView, id);
      if (sectionContent == null) {
        break missingId;
      }

      return new ItemAuctionFeatureGroupBinding((LinearLayout) rootView, sectionTitle, expandButton, vImages, imageCountIcon, imageCountLabel, progressTrack, progressView, progressLabel, sectionContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
