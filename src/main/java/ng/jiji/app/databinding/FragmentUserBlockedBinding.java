/*
 * Holds final references to the thirteen named views of the fragment_user_blocked layout under its
 * LinearLayout root. These are an action button, a card, an avatar image, two containers, a scroll
 * view, a toolbar button and title, and five text views. The inflate overloads inflate that layout
 * unattached, attach it to parent only on request and pass it to bind. bind looks up every id in
 * declaration order and either constructs the instance with all thirteen views or throws a
 * NullPointerException naming the first id it cannot find.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class FragmentUserBlockedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bAction;

  @NonNull
  public final MaterialCardView cvDocDeclined;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llToolbar;

  @NonNull
  public final NestedScrollView svContent;

  /**
   * The two toolbar fields are bound to the snake_case ids toolbar_b_log_out and toolbar_tv_title,
   * unlike the camelCase ids of the other fields. bind looks them up under those names, so the
   * layout must keep both ids.
   */
  @NonNull
  public final MaterialButton toolbarBLogOut;

  @NonNull
  public final TextView toolbarTvTitle;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvDeclineReason;

  @NonNull
  public final TextView tvFooter;

  @NonNull
  public final TextView tvHeader;

  /**
   * tvTitle and toolbarTvTitle are separate TextViews bound by different ids, R.id.tvTitle and
   * R.id.toolbar_tv_title, so setting one does not change the other.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views bind found, in the same positional order. Eight parameters are
   * MaterialButtons or TextViews, so reordering them still compiles but misbinds fields.
   */
  private FragmentUserBlockedBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bAction, @NonNull MaterialCardView cvDocDeclined, @NonNull ImageView ivAvatar, @NonNull LinearLayout llContent, @NonNull LinearLayout llToolbar, @NonNull NestedScrollView svContent, @NonNull MaterialButton toolbarBLogOut, @NonNull TextView toolbarTvTitle, @NonNull TextView tvBody, @NonNull TextView tvDeclineReason, @NonNull TextView tvFooter, @NonNull TextView tvHeader, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bAction = bAction;
    this.cvDocDeclined = cvDocDeclined;
    this.ivAvatar = ivAvatar;
    this.llContent = llContent;
    this.llToolbar = llToolbar;
    this.svContent = svContent;
    this.toolbarBLogOut = toolbarBLogOut;
    this.toolbarTvTitle = toolbarTvTitle;
    this.tvBody = tvBody;
    this.tvDeclineReason = tvDeclineReason;
    this.tvFooter = tvFooter;
    this.tvHeader = tvHeader;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserBlockedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBlockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view equal to the layout root passed to bind. With
    // attachToParent true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_user_blocked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserBlockedBinding bind(@NonNull View rootView) {
    // id is set before each search and left unchanged by a break, so it always names the first
    // missing view. With bAction found and cvDocDeclined absent, the message ends with a name of
    // the form package:id/cvDocDeclined.
    int id;
    missingId: {
      id = R.id.bAction;
      MaterialButton bAction = ViewBindings.findChildViewById(rootView, id);
      if (bAction == null) {
        break missingId;
      }

      id = R.id.cvDocDeclined;
      MaterialCardView cvDocDeclined = ViewBindings.findChildViewById(rootView, id);
      if (cvDocDeclined == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llToolbar;
      LinearLayout llToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llToolbar == null) {
        break missingId;
      }

      id = R.id.svContent;
      NestedScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.toolbar_b_log_out;
      MaterialButton toolbarBLogOut = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBLogOut == null) {
        break missingId;
      }

      id = R.id.toolbar_tv_title;
      TextView toolbarTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvTitle == null) {
        break missingId;
      }

      id = R.id.tvBody;
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tvDeclineReason;
      TextView tvDeclineReason = ViewBindings.findChildViewById(rootView, id);
      if (tvDeclineReason == null) {
        break missingId;
      }

      id = R.id.tvFooter;
      TextView tvFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvFooter == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. The cast to LinearLayout here fails with
      // ClassCastException if the root is another view type.
      return new FragmentUserBlockedBinding((LinearLayout) rootView, bAction, cvDocDeclined, ivAvatar, llContent, llToolbar, svContent, toolbarBLogOut, toolbarTvTitle, tvBody, tvDeclineReason, tvFooter, tvHeader, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
