/*
 * Exposes the seventeen required views of R.layout.fragment_adverts as typed fields over a
 * CoordinatorLayout root. Among them are an EditText with its clear icon and CardView, a
 * FiltersToolbar, a RecyclerView, a SwipeRefreshLayout, and a NestedScrollView with three
 * TextViews and three Buttons. Whether a caller inflates through inflate or passes an existing
 * tree to bind, construction runs through bind. bind looks up each child by id in a fixed order
 * and stops at the first one missing. The instance holds only these references and runs no view
 * logic of its own.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;
import ng.jiji.app.ui.adverts.FiltersToolbar;

public final class FragmentAdvertsBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the given view to CoordinatorLayout, so the layout's
   * top-level element must be one.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button bEmptyFindAtAuction;

  @NonNull
  public final Button bEmptyFindOnMarketplace;

  @NonNull
  public final Button bEmptyStartOver;

  @NonNull
  public final CardView cvSearch;

  @NonNull
  public final EditText etSearch;

  /**
   * The app's own FiltersToolbar class. The layout element with id filtersBar must be that class
   * or a subclass, or binding fails with ClassCastException.
   */
  @NonNull
  public final FiltersToolbar filtersBar;

  @NonNull
  public final FrameLayout flFavorite;

  @NonNull
  public final ImageView ivClearSearch;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final NestedScrollView svEmpty;

  @NonNull
  public final TextView tvEmptySearchDescription;

  @NonNull
  public final TextView tvEmptySearchPhrase;

  @NonNull
  public final TextView tvEmptySearchTitle;

  @NonNull
  public final ImageView vAllFilters;

  @NonNull
  public final SwipeRefreshLayout vSwipe;

  @NonNull
  public final LinearLayout vToolbar;

  /**
   * Argument order must match the call in bind exactly. Several parameters share a type (three
   * Buttons, three ImageViews, three TextViews), so swapping two of them would still compile but
   * wire fields to the wrong views.
   */
  private FragmentAdvertsBinding(@NonNull CoordinatorLayout rootView, @NonNull Button bEmptyFindAtAuction, @NonNull Button bEmptyFindOnMarketplace, @NonNull Button bEmptyStartOver, @NonNull CardView cvSearch, @NonNull EditText etSearch, @NonNull FiltersToolbar filtersBar, @NonNull FrameLayout flFavorite, @NonNull ImageView ivClearSearch, @NonNull ImageView ivFavorite, @NonNull RecyclerView rvList, @NonNull NestedScrollView svEmpty, @NonNull TextView tvEmptySearchDescription, @NonNull TextView tvEmptySearchPhrase, @NonNull TextView tvEmptySearchTitle, @NonNull ImageView vAllFilters, @NonNull SwipeRefreshLayout vSwipe, @NonNull LinearLayout vToolbar) {
    this.rootView = rootView;
    this.bEmptyFindAtAuction = bEmptyFindAtAuction;
    this.bEmptyFindOnMarketplace = bEmptyFindOnMarketplace;
    this.bEmptyStartOver = bEmptyStartOver;
    this.cvSearch = cvSearch;
    this.etSearch = etSearch;
    this.filtersBar = filtersBar;
    this.flFavorite = flFavorite;
    this.ivClearSearch = ivClearSearch;
    this.ivFavorite = ivFavorite;
    this.rvList = rvList;
    this.svEmpty = svEmpty;
    this.tvEmptySearchDescription = tvEmptySearchDescription;
    this.tvEmptySearchPhrase = tvEmptySearchPhrase;
    this.tvEmptySearchTitle = tvEmptySearchTitle;
    this.vAllFilters = vAllFilters;
    this.vSwipe = vSwipe;
    this.vToolbar = vToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdvertsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params; the
    // caller adds getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdvertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params during inflation. Attaching is done by
    // addView below, so root stays the layout's top view. attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_adverts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdvertsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is overwritten before each lookup, so after a break it names the first missing view. For
    // example, if the first sixteen are present and vToolbar is absent, id ends as R.id.vToolbar.
    missingId: {
      id = R.id.bEmptyFindAtAuction;
      Button bEmptyFindAtAuction = ViewBindings.findChildViewById(rootView, id);
      if (bEmptyFindAtAuction == null) {
        break missingId;
      }

      id = R.id.bEmptyFindOnMarketplace;
      Button bEmptyFindOnMarketplace = ViewBindings.findChildViewById(rootView, id);
      if (bEmptyFindOnMarketplace == null) {
        break missingId;
      }

      id = R.id.bEmptyStartOver;
      Button bEmptyStartOver = ViewBindings.findChildViewById(rootView, id);
      if (bEmptyStartOver == null) {
        break missingId;
      }

      id = R.id.cvSearch;
      CardView cvSearch = ViewBindings.findChildViewById(rootView, id);
      if (cvSearch == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.filtersBar;
      // The custom FiltersToolbar follows the same rule as the platform widgets: null means
      // absent, and a view of the wrong class throws on the cast.
      FiltersToolbar filtersBar = ViewBindings.findChildViewById(rootView, id);
      if (filtersBar == null) {
        break missingId;
      }

      id = R.id.flFavorite;
      FrameLayout flFavorite = ViewBindings.findChildViewById(rootView, id);
      if (flFavorite == null) {
        break missingId;
      }

      id = R.id.ivClearSearch;
      ImageView ivClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivClearSearch == null) {
        break missingId;
      }

      id = R.id.ivFavorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      // rvList and vSwipe are each found independently by id under the root; bind checks only that
      // they are present, not how they nest.
      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.svEmpty;
      NestedScrollView svEmpty = ViewBindings.findChildViewById(rootView, id);
      if (svEmpty == null) {
        break missingId;
      }

      id = R.id.tvEmptySearchDescription;
      TextView tvEmptySearchDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptySearchDescription == null) {
        break missingId;
      }

      id = R.id.tvEmptySearchPhrase;
      TextView tvEmptySearchPhrase = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptySearchPhrase == null) {
        break missingId;
      }

      id = R.id.tvEmptySearchTitle;
      TextView tvEmptySearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptySearchTitle == null) {
        break missingId;
      }

      id = R.id.vAllFilters;
      ImageView vAllFilters = ViewBindings.findChildViewById(rootView, id);
      if (vAllFilters == null) {
        break missingId;
      }

      id = R.id.vSwipe;
      SwipeRefreshLayout vSwipe = ViewBindings.findChildViewById(rootView, id);
      if (vSwipe == null) {
        break missingId;
      }

      id = R.id.vToolbar;
      LinearLayout vToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vToolbar == null) {
        break missingId;
      }

      // Every view passed here has been checked non-null, so the @NonNull fields hold for the
      // object's whole life. The cast needs a CoordinatorLayout root.
      return new FragmentAdvertsBinding((CoordinatorLayout) rootView, bEmptyFindAtAuction, bEmptyFindOnMarketplace, bEmptyStartOver, cvSearch, etSearch, filtersBar, flFavorite, ivClearSearch, ivFavorite, rvList, svEmpty, tvEmptySearchDescription, tvEmptySearchPhrase, tvEmptySearchTitle, vAllFilters, vSwipe, vToolbar);
    }
    // getResourceName gives the full resource name, so the NullPointerException message identifies
    // the view that the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
