/*
 * Wraps the fragment_saved layout: a LinearLayout root with a toolbar ImageView, a TabLayout, a
 * pull-to-refresh TextView, a SwipeRefreshLayout and a RecyclerView. Both inflate overloads finish
 * in bind. bind looks the five children up in a fixed order and either returns a fully populated
 * binding or throws naming the first absent id.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import ng.jiji.app.R;

public final class FragmentSavedBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView toolbarIvMore;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView vPullToRefresh;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final RecyclerView rvList;

  /**
   * No two parameters share a type here, so a misordered call in bind fails to compile rather than
   * binding the wrong view.
   */
  private FragmentSavedBinding(@NonNull LinearLayout rootView, @NonNull ImageView toolbarIvMore, @NonNull TabLayout tabLayout, @NonNull TextView vPullToRefresh, @NonNull SwipeRefreshLayout srlRefresh, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.toolbarIvMore = toolbarIvMore;
    this.tabLayout = tabLayout;
    this.vPullToRefresh = vPullToRefresh;
    this.srlRefresh = srlRefresh;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSavedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSavedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the root itself for bind; a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_saved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSavedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run toolbarIvMore, tabLayout, vPullToRefresh, srlRefresh, rvList; the first null
    // stops the rest, so if both tabLayout and rvList are absent only tabLayout is reported.
    missingId: {
      id = R.id.toolbarIvMore;
      ImageView toolbarIvMore = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIvMore == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vPullToRefresh;
      TextView vPullToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (vPullToRefresh == null) {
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

      return new FragmentSavedBinding((LinearLayout) rootView, toolbarIvMore, tabLayout, vPullToRefresh, srlRefresh, rvList);
    }
    // Converts the int id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
