/*
 * Wraps the item_post_ad_button layout: a LinearLayout root holding the rules text and two
 * MaterialButtons. Inflation and binding are split, so a caller can either create the tree through
 * inflate or bind a view that already exists. Both routes end in bind, which checks the three
 * children in the order tvAcceptRules, bPostAd, bSaveAdAndPostLater and stops at the first one
 * that is absent.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ng.jiji.app.R;

public final class ItemPostAdButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAcceptRules;

  @NonNull
  public final MaterialButton bPostAd;

  @NonNull
  public final MaterialButton bSaveAdAndPostLater;

  private ItemPostAdButtonBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAcceptRules, @NonNull MaterialButton bPostAd, @NonNull MaterialButton bSaveAdAndPostLater) {
    this.rootView = rootView;
    this.tvAcceptRules = tvAcceptRules;
    this.bPostAd = bPostAd;
    this.bSaveAdAndPostLater = bSaveAdAndPostLater;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostAdButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the view is created detached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostAdButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_post_ad_button, parent, false);
    // Requires a non-null parent when true; the child is added after inflation so that bind
    // receives the inflated root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostAdButtonBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.tvAcceptRules;
      TextView tvAcceptRules = ViewBindings.findChildViewById(rootView, id);
      if (tvAcceptRules == null) {
        break missingId;
      }

      id = R.id.bPostAd;
      MaterialButton bPostAd = ViewBindings.findChildViewById(rootView, id);
      if (bPostAd == null) {
        break missingId;
      }

      id = R.id.bSaveAdAndPostLater;
      MaterialButton bSaveAdAndPostLater = ViewBindings.findChildViewById(rootView, id);
      if (bSaveAdAndPostLater == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout; any other root type throws ClassCastException here
      // even when all three children were found.
      return new ItemPostAdButtonBinding((LinearLayout) rootView, tvAcceptRules, bPostAd, bSaveAdAndPostLater);
    }
    // Because id is set before each lookup, a missing bSaveAdAndPostLater after two successful
    // lookups reports that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
