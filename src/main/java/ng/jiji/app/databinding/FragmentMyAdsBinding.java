/*
 * Wraps fragment_my_ads, a LinearLayout root with nine required children: a MaterialCardView, an
 * EditText, two ImageViews, a plain View vEndSpace, a TabLayout, a TextView vPullToRefresh, a
 * SwipeRefreshLayout and a RecyclerView. inflate builds the tree and delegates to bind. bind
 * searches the ids in field order and constructs the holder only when all nine are found, so every
 * public field is non-null and fixed for the binding's life. A failed lookup throws and names the
 * first missing id.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import ng.jiji.app.R;

public final class FragmentMyAdsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvSearch;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivShare;

  /**
   * Typed as View, so the lookup accepts whatever element the layout puts under this id.
   */
  @NonNull
  public final View vEndSpace;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView vPullToRefresh;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final RecyclerView rvList;

  private FragmentMyAdsBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView cvSearch, @NonNull EditText etSearch, @NonNull ImageView ivClear, @NonNull ImageView ivShare, @NonNull View vEndSpace, @NonNull TabLayout tabLayout, @NonNull TextView vPullToRefresh, @NonNull SwipeRefreshLayout srlRefresh, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.cvSearch = cvSearch;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.ivShare = ivShare;
    this.vEndSpace = vEndSpace;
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
  public static FragmentMyAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and is not attached; the caller
    // adds getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root for bind rather than parent.
    // Attaching happens next and requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_my_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyAdsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    // Suppose the first five children are present and tabLayout is absent. The sixth lookup fails
    // with id still equal to R.id.tabLayout, and vPullToRefresh, srlRefresh and rvList are never
    // searched.
    missingId: {
      id = R.id.cvSearch;
      MaterialCardView cvSearch = ViewBindings.findChildViewById(rootView, id);
      if (cvSearch == null) {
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

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.vEndSpace;
      View vEndSpace = ViewBindings.findChildViewById(rootView, id);
      if (vEndSpace == null) {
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

      // Reached only when all nine lookups succeed; the cast further requires the root element to
      // be a LinearLayout.
      return new FragmentMyAdsBinding((LinearLayout) rootView, cvSearch, etSearch, ivClear, ivShare, vEndSpace, tabLayout, vPullToRefresh, srlRefresh, rvList);
    }
    // getResourceName turns the stored id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
