/*
 * Gives typed access to four views of the view_auctions_app_bar layout: the toolbar card, the
 * search EditText and two icons, under a LinearLayout root. inflate builds the tree and hands it
 * to bind, which resolves the four ids in a fixed order. The first view missing stops the lookups
 * and is named in the thrown NullPointerException.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import ng.jiji.app.R;

public final class ViewAuctionsAppBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvToolbar;

  @NonNull
  public final EditText etSearchBar;

  @NonNull
  public final ImageView ivClearSearch;

  @NonNull
  public final ImageView ivNotifyMe;

  private ViewAuctionsAppBarBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView cvToolbar, @NonNull EditText etSearchBar, @NonNull ImageView ivClearSearch, @NonNull ImageView ivNotifyMe) {
    this.rootView = rootView;
    this.cvToolbar = cvToolbar;
    this.etSearchBar = etSearchBar;
    this.ivClearSearch = ivClearSearch;
    this.ivNotifyMe = ivNotifyMe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAuctionsAppBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAuctionsAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false means parent only supplies layout params. Attaching is done with addView when
    // attachToParent is true, which throws if parent is null.
    View root = inflater.inflate(R.layout.view_auctions_app_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAuctionsAppBarBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.cvToolbar;
      MaterialCardView cvToolbar = ViewBindings.findChildViewById(rootView, id);
      if (cvToolbar == null) {
        break missingId;
      }

      // The result is assigned as an EditText, so a view of another class carrying this id fails
      // with ClassCastException.
      id = R.id.etSearchBar;
      EditText etSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (etSearchBar == null) {
        break missingId;
      }

      id = R.id.ivClearSearch;
      ImageView ivClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivClearSearch == null) {
        break missingId;
      }

      // Reached only when the three views before it were found; if ivNotifyMe is absent the
      // message names R.id.ivNotifyMe.
      id = R.id.ivNotifyMe;
      ImageView ivNotifyMe = ViewBindings.findChildViewById(rootView, id);
      if (ivNotifyMe == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a LinearLayout. Once this
      // returns, every typed field is non-null.
      return new ViewAuctionsAppBarBinding((LinearLayout) rootView, cvToolbar, etSearchBar, ivClearSearch, ivNotifyMe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
