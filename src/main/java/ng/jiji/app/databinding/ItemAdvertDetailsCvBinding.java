/*
 * Binds the item_advert_details_cv layout, exposing a RadioButton, a title TextView, and
 * llBackground, which is the root LinearLayout itself rather than a separate child. bind therefore
 * looks up only two children, and both inflate methods route through it.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ng.jiji.app.R;

public final class ItemAdvertDetailsCvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind assigns it from the cast root, so changes made through it apply
   * to the whole item.
   */
  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final RadioButton rbSelected;

  @NonNull
  public final TextView tvTitle;

  private ItemAdvertDetailsCvBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBackground, @NonNull RadioButton rbSelected, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llBackground = llBackground;
    this.rbSelected = rbSelected;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdvertDetailsCvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvertDetailsCvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root; when requested, attaching
    // happens via addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_advert_details_cv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvertDetailsCvBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // This cast runs before any lookup and is not on the break path, so a root of another type
      // throws ClassCastException rather than the missing-view error.
      LinearLayout llBackground = (LinearLayout) rootView;

      id = R.id.rbSelected;
      RadioButton rbSelected = ViewBindings.findChildViewById(rootView, id);
      if (rbSelected == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemAdvertDetailsCvBinding((LinearLayout) rootView, llBackground, rbSelected, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
