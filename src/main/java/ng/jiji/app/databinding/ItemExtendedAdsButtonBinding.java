/*
 * Binds the item_extended_ads_button layout: a LinearLayout root holding a countAds text view, a
 * showMore button and a title text view. Both inflate overloads end in bind, which resolves the
 * three children in a fixed order. The first child that cannot be found stops the lookup, and that
 * child's resource name goes into a NullPointerException.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class ItemExtendedAdsButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countAds;

  @NonNull
  public final Button showMore;

  @NonNull
  public final TextView title;

  private ItemExtendedAdsButtonBinding(@NonNull LinearLayout rootView, @NonNull TextView countAds, @NonNull Button showMore, @NonNull TextView title) {
    this.rootView = rootView;
    this.countAds = countAds;
    this.showMore = showMore;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExtendedAdsButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExtendedAdsButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here, and any attaching happens in the next step.
    View root = inflater.inflate(R.layout.item_extended_ads_button, parent, false);
    if (attachToParent) {
      // This path needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExtendedAdsButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.countAds;
      TextView countAds = ViewBindings.findChildViewById(rootView, id);
      if (countAds == null) {
        break missingId;
      }

      id = R.id.showMore;
      Button showMore = ViewBindings.findChildViewById(rootView, id);
      if (showMore == null) {
        break missingId;
      }

      // id always holds the last id tried. So if countAds and showMore are found but title is not,
      // the break leaves id at R.id.title and the message names title.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only after all three lookups succeed is the root cast to LinearLayout; a root of another
      // type throws ClassCastException.
      return new ItemExtendedAdsButtonBinding((LinearLayout) rootView, countAds, showMore, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
