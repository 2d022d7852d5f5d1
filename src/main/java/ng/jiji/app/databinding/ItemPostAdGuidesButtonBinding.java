/*
 * Holds the single guides MaterialButton of the item_post_ad_guides_button layout alongside its
 * FrameLayout root. Inflation produces the tree, and bind resolves the button, throwing with its
 * resource name if the layout lacks it.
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
import com.google.android.material.button.MaterialButton;
import ng.jiji.app.R;

public final class ItemPostAdGuidesButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton bGuides;

  private ItemPostAdGuidesButtonBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton bGuides) {
    this.rootView = rootView;
    this.bGuides = bGuides;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostAdGuidesButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostAdGuidesButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the inflated FrameLayout itself, which bind
    // then casts.
    View root = inflater.inflate(R.layout.item_post_ad_guides_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostAdGuidesButtonBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.bGuides;
      MaterialButton bGuides = ViewBindings.findChildViewById(rootView, id);
      if (bGuides == null) {
        break missingId;
      }

      // A root of any type other than FrameLayout throws ClassCastException here.
      return new ItemPostAdGuidesButtonBinding((FrameLayout) rootView, bGuides);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
