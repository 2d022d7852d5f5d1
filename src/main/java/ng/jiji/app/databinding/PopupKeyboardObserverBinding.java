package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ng.jiji.app.R;

/**
 * The popup_keyboard_observer layout (an empty frame the keyboard observer resizes) exposes no child views, so the binding holds only its root.
 */
public final class PopupKeyboardObserverBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private PopupKeyboardObserverBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupKeyboardObserverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupKeyboardObserverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_keyboard_observer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupKeyboardObserverBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at runtime, so a null root is rejected here instead of being
    // stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PopupKeyboardObserverBinding((FrameLayout) rootView);
  }
}
