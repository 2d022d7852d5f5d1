/*
 * Holds typed references to the dialog_single_select layout: a title, a NestedScrollView and a
 * container frame, plus the root frame itself. The inflate overloads create the view tree and pass
 * it to bind. bind looks up the three children by ID, throws naming the first one missing, and
 * otherwise builds the binding.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class DialogSingleSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout dialogContainer;

  /**
   * Refers to the same object as rootView, because bind assigns it from the root rather than
   * finding it with a child lookup.
   */
  @NonNull
  public final FrameLayout dialogRoot;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView title;

  private DialogSingleSelectBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout dialogContainer, @NonNull FrameLayout dialogRoot,
      @NonNull NestedScrollView scrollView, @NonNull TextView title) {
    this.rootView = rootView;
    this.dialogContainer = dialogContainer;
    this.dialogRoot = dialogRoot;
    this.scrollView = scrollView;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSingleSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSingleSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent while the root itself is returned; addView runs only when
    // attachToParent is true, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_single_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSingleSelectBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.dialog_container;
      FrameLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      // The root is taken directly with no null check; a root that is not a FrameLayout throws
      // ClassCastException here, before scrollView and title are checked.
      FrameLayout dialogRoot = (FrameLayout) rootView;

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogSingleSelectBinding((FrameLayout) rootView, dialogContainer, dialogRoot,
          scrollView, title);
    }
    // id still holds the ID of whichever of the three lookups first returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
