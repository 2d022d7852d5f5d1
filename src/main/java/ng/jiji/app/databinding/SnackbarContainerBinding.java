/*
 * Holds typed references to the FrameLayout root of the snackbar_container layout and a child
 * FrameLayout found by the platform id android.R.id.content. The root is exposed twice, as getRoot
 * and as snackbarContainer. Both inflate overloads end in bind, which throws a
 * NullPointerException naming the content id if that child is missing.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class SnackbarContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  /**
   * Holds the same object as rootView; bind does no separate lookup for it.
   */
  @NonNull
  public final FrameLayout snackbarContainer;

  private SnackbarContainerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content,
      @NonNull FrameLayout snackbarContainer) {
    this.rootView = rootView;
    this.content = content;
    this.snackbarContainer = snackbarContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackbarContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackbarContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; a true attachToParent adds the root afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.snackbar_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnackbarContainerBinding bind(@NonNull View rootView) {
    // The id comes from the framework, not the app's R class, so a failure message names it under
    // the android package.
    FrameLayout content = ViewBindings.findChildViewById(rootView, android.R.id.content);
    if (content == null) {
      String missingId = rootView.getResources().getResourceName(android.R.id.content);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root itself serves as snackbarContainer, so the cast also requires the root to be a
    // FrameLayout.
    FrameLayout snackbarContainer = (FrameLayout) rootView;

    return new SnackbarContainerBinding((FrameLayout) rootView, content, snackbarContainer);
  }
}
