/*
 * Binds the dialog_bottom_sold_suggestion layout, a LinearLayout holding a close icon and the two
 * buttons bCloseAd and bCancel, to typed fields. inflate turns the layout into views and passes
 * the root to bind, which looks up the three children by id and throws if any is missing. Code
 * that gets an instance can therefore use all three fields without null checks.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ng.jiji.app.R;

public final class DialogBottomSoldSuggestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final MaterialButton bCloseAd;

  @NonNull
  public final MaterialButton bCancel;

  private DialogBottomSoldSuggestionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull MaterialButton bCloseAd, @NonNull MaterialButton bCancel) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.bCloseAd = bCloseAd;
    this.bCancel = bCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSoldSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSoldSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the tree detached until the optional addView
    // below.
    View root = inflater.inflate(R.layout.dialog_bottom_sold_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSoldSuggestionBinding bind(@NonNull View rootView) {
    // id is set before each lookup and still holds the failing id when a break leaves the labeled
    // block, so the error message below can name that view.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.bCloseAd;
      MaterialButton bCloseAd = ViewBindings.findChildViewById(rootView, id);
      if (bCloseAd == null) {
        break missingId;
      }

      id = R.id.bCancel;
      MaterialButton bCancel = ViewBindings.findChildViewById(rootView, id);
      if (bCancel == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root cast needs the layout's top
      // element to be a LinearLayout.
      return new DialogBottomSoldSuggestionBinding((LinearLayout) rootView, ivClose, bCloseAd, bCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
