/*
 * Holds direct references to the views of the user chats screen so callers avoid repeated lookups.
 * An instance comes from one of the inflate methods, which build the view tree from the layout
 * resource and pass it to bind, or from calling bind on a tree inflated elsewhere. bind resolves
 * all eleven child views by resource ID and throws a NullPointerException naming the first ID it
 * cannot find, so a binding object exists only when every field is filled. All fields are final,
 * and the object keeps no other state.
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

public final class FragmentUserChatsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClearSearch;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final SwipeRefreshLayout vSwipe;

  @NonNull
  public final RecyclerView vList;

  @NonNull
  public final TextView vEmpty;

  @NonNull
  public final FrameLayout vScrollToNewest;

  @NonNull
  public final ImageView bScrollBottom;

  @NonNull
  public final FrameLayout vNewMessagesCount;

  @NonNull
  public final TextView tvNewMessagesCount;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentUserChatsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull EditText etSearch, @NonNull ImageView ivClearSearch, @NonNull TabLayout tabLayout, @NonNull SwipeRefreshLayout vSwipe, @NonNull RecyclerView vList, @NonNull TextView vEmpty, @NonNull FrameLayout vScrollToNewest, @NonNull ImageView bScrollBottom, @NonNull FrameLayout vNewMessagesCount, @NonNull TextView tvNewMessagesCount) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.etSearch = etSearch;
    this.ivClearSearch = ivClearSearch;
    this.tabLayout = tabLayout;
    this.vSwipe = vSwipe;
    this.vList = vList;
    this.vEmpty = vEmpty;
    this.vScrollToNewest = vScrollToNewest;
    this.bScrollBottom = bScrollBottom;
    this.vNewMessagesCount = vNewMessagesCount;
    this.tvNewMessagesCount = tvNewMessagesCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching, so the root gets no
   * layout params from a container.
   */
  @NonNull
  public static FragmentUserChatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserChatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true LayoutInflater.inflate would return parent
    // instead of the new root, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_user_chats, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup must succeed, in field order; for example, if vList is absent the method stops
   * right after the vSwipe check, the message names vList, and the later views are never looked
   * up.
   */
  @NonNull
  public static FragmentUserChatsBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID of the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivClearSearch;
      ImageView ivClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivClearSearch == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vSwipe;
      SwipeRefreshLayout vSwipe = ViewBindings.findChildViewById(rootView, id);
      if (vSwipe == null) {
        break missingId;
      }

      id = R.id.vList;
      RecyclerView vList = ViewBindings.findChildViewById(rootView, id);
      if (vList == null) {
        break missingId;
      }

      id = R.id.vEmpty;
      TextView vEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vEmpty == null) {
        break missingId;
      }

      id = R.id.vScrollToNewest;
      FrameLayout vScrollToNewest = ViewBindings.findChildViewById(rootView, id);
      if (vScrollToNewest == null) {
        break missingId;
      }

      id = R.id.bScrollBottom;
      ImageView bScrollBottom = ViewBindings.findChildViewById(rootView, id);
      if (bScrollBottom == null) {
        break missingId;
      }

      id = R.id.vNewMessagesCount;
      FrameLayout vNewMessagesCount = ViewBindings.findChildViewById(rootView, id);
      if (vNewMessagesCount == null) {
        break missingId;
      }

      id = R.id.tvNewMessagesCount;
      TextView tvNewMessagesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNewMessagesCount == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException here,
      // even after all children were found.
      return new FragmentUserChatsBinding((LinearLayout) rootView, ivBack, etSearch, ivClearSearch, tabLayout, vSwipe, vList, vEmpty, vScrollToNewest, bScrollBottom, vNewMessagesCount, tvNewMessagesCount);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its readable
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
