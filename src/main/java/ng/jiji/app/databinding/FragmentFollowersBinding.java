/*
 * Binds fragment_followers: a LinearLayout root with a TabLayout, a search field with a clear
 * icon, a SwipeRefreshLayout around a RecyclerView, and an empty-state frame with an icon, title
 * and description. inflate builds the tree and passes its root to bind. bind resolves the nine
 * children in field order and returns a binding only when all were found; otherwise it throws with
 * the name of the first missing id. The empty-state views and the list are separate fields, so
 * choosing which one to show is left to the caller.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import ng.jiji.app.R;

public final class FragmentFollowersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final FrameLayout flEmpty;

  @NonNull
  public final ImageView tvEmptyIcon;

  @NonNull
  public final TextView tvEmptyTitle;

  @NonNull
  public final TextView tvEmptyDescription;

  /**
   * Private, so every instance comes from bind with all nine views non-null.
   */
  private FragmentFollowersBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout, @NonNull EditText etSearch, @NonNull ImageView ivClear, @NonNull SwipeRefreshLayout srlRefresh, @NonNull RecyclerView rvList, @NonNull FrameLayout flEmpty, @NonNull ImageView tvEmptyIcon, @NonNull TextView tvEmptyTitle, @NonNull TextView tvEmptyDescription) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.srlRefresh = srlRefresh;
    this.rvList = rvList;
    this.flEmpty = flEmpty;
    this.tvEmptyIcon = tvEmptyIcon;
    this.tvEmptyTitle = tvEmptyTitle;
    this.tvEmptyDescription = tvEmptyDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFollowersBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFollowersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, inflate returns the inflated root itself, which bind casts to
    // LinearLayout. A true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_followers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFollowersBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // The first lookup; a layout without tabLayout fails before any other view is searched for.
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.flEmpty;
      FrameLayout flEmpty = ViewBindings.findChildViewById(rootView, id);
      if (flEmpty == null) {
        break missingId;
      }

      id = R.id.tvEmptyIcon;
      ImageView tvEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyIcon == null) {
        break missingId;
      }

      id = R.id.tvEmptyTitle;
      TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      id = R.id.tvEmptyDescription;
      TextView tvEmptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDescription == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentFollowersBinding((LinearLayout) rootView, tabLayout, etSearch, ivClear, srlRefresh, rvList, flEmpty, tvEmptyIcon, tvEmptyTitle, tvEmptyDescription);
    }
    // For example, if flEmpty and tvEmptyTitle are both missing, the loop stops at flEmpty, so
    // only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
