/*
 * Binds the view_state layout. Unlike the other bindings here, inflate creates a detached root and
 * adds it to a parent only on request. bind then resolves eight children beneath that root: three
 * MaterialButtons, two LinearLayouts, a plain View, a CirclesLoadingView and a FrameLayout. The
 * root is kept typed as FrameLayout, so getRoot returns it without a cast.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ng.jiji.app.R;
import ng.jiji.app.views.loaders.CirclesLoadingView;

public final class ViewStateBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root; the layout's top-level view must be a
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton viewStateBRetry;

  @NonNull
  public final MaterialButton viewStateBRunDiagnostics;

  @NonNull
  public final MaterialButton viewStateBTryAgain;

  @NonNull
  public final LinearLayout viewStateLlBadRequest;

  @NonNull
  public final LinearLayout viewStateLlNoConnection;

  @NonNull
  public final View viewStateVBackground;

  @NonNull
  public final CirclesLoadingView viewStateVLoading;

  @NonNull
  public final FrameLayout viewStateVLoadingHorisontal;

  private ViewStateBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton viewStateBRetry,
      @NonNull MaterialButton viewStateBRunDiagnostics,
      @NonNull MaterialButton viewStateBTryAgain,
      @NonNull LinearLayout viewStateLlBadRequest,
      @NonNull LinearLayout viewStateLlNoConnection, @NonNull View viewStateVBackground,
      @NonNull CirclesLoadingView viewStateVLoading,
      @NonNull FrameLayout viewStateVLoadingHorisontal) {
    this.rootView = rootView;
    this.viewStateBRetry = viewStateBRetry;
    this.viewStateBRunDiagnostics = viewStateBRunDiagnostics;
    this.viewStateBTryAgain = viewStateBTryAgain;
    this.viewStateLlBadRequest = viewStateLlBadRequest;
    this.viewStateLlNoConnection = viewStateLlNoConnection;
    this.viewStateVBackground = viewStateVBackground;
    this.viewStateVLoading = viewStateVLoading;
    this.viewStateVLoadingHorisontal = viewStateVLoadingHorisontal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment; the caller must place getRoot() in
   * the view hierarchy.
   */
  @NonNull
  public static ViewStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater can still use parent to build layout
    // params, while attachment is decided below.
    View root = inflater.inflate(R.layout.view_state, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly; when it is false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root itself, not parent, so lookups are scoped to this layout's
    // own views.
    return bind(root);
  }

  @NonNull
  public static ViewStateBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups run in field order, each setting id first; the first null breaks out with id
    // naming that view, e.g. a layout lacking only view_state_v_loading_horisontal passes seven
    // checks and fails on the eighth.
    missingId: {
      id = R.id.view_state_b_retry;
      MaterialButton viewStateBRetry = ViewBindings.findChildViewById(rootView, id);
      if (viewStateBRetry == null) {
        break missingId;
      }

      id = R.id.view_state_b_run_diagnostics;
      MaterialButton viewStateBRunDiagnostics = ViewBindings.findChildViewById(rootView, id);
      if (viewStateBRunDiagnostics == null) {
        break missingId;
      }

      id = R.id.view_state_b_try_again;
      MaterialButton viewStateBTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (viewStateBTryAgain == null) {
        break missingId;
      }

      id = R.id.view_state_ll_bad_request;
      LinearLayout viewStateLlBadRequest = ViewBindings.findChildViewById(rootView, id);
      if (viewStateLlBadRequest == null) {
        break missingId;
      }

      id = R.id.view_state_ll_no_connection;
      LinearLayout viewStateLlNoConnection = ViewBindings.findChildViewById(rootView, id);
      if (viewStateLlNoConnection == null) {
        break missingId;
      }

      id = R.id.view_state_v_background;
      View viewStateVBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewStateVBackground == null) {
        break missingId;
      }

      id = R.id.view_state_v_loading;
      CirclesLoadingView viewStateVLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewStateVLoading == null) {
        break missingId;
      }

      id = R.id.view_state_v_loading_horisontal;
      FrameLayout viewStateVLoadingHorisontal = ViewBindings.findChildViewById(rootView, id);
      if (viewStateVLoadingHorisontal == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout; it is reached only
      // after all eight children were found.
      return new ViewStateBinding((FrameLayout) rootView, viewStateBRetry, viewStateBRunDiagnostics,
          viewStateBTryAgain, viewStateLlBadRequest, viewStateLlNoConnection, viewStateVBackground,
          viewStateVLoading, viewStateVLoadingHorisontal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
