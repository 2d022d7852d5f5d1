/*
 * Exposes the dialog_bottom_how_to_buy layout's root LinearLayout and four child views, including
 * a card and a preview image, as final fields. inflate creates the view tree detached, optionally
 * attaches it to a parent, and passes it to bind. bind resolves every id once, in order, and
 * refuses to build the binding if any is absent.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import ng.jiji.app.R;

public final class DialogBottomHowToBuyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final MaterialCardView cvPreview;

  /**
   * ivPreview is looked up from the root, not from cvPreview, so it is found wherever it sits
   * below rootView.
   */
  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final Button bWatch;

  private DialogBottomHowToBuyBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull MaterialCardView cvPreview, @NonNull ImageView ivPreview, @NonNull Button bWatch) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.cvPreview = cvPreview;
    this.ivPreview = ivPreview;
    this.bWatch = bWatch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomHowToBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomHowToBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the layout's top view rather than parent.
    View root = inflater.inflate(R.layout.dialog_bottom_how_to_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomHowToBuyBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    // id trails the lookups; with cvPreview missing, only ivClose has been found and the message
    // names cvPreview.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.cvPreview;
      MaterialCardView cvPreview = ViewBindings.findChildViewById(rootView, id);
      if (cvPreview == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.bWatch;
      Button bWatch = ViewBindings.findChildViewById(rootView, id);
      if (bWatch == null) {
        break missingId;
      }

      return new DialogBottomHowToBuyBinding((LinearLayout) rootView, ivClose, cvPreview, ivPreview, bWatch);
    }
    // Resolves the stored id to its resource name so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
