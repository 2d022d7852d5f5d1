/*
 * Binds the cell_sticker layout, a FrameLayout root containing a FrameLayout named sticker and an
 * SVGImageView. inflate builds the tree, attaches it to the parent only on request, and passes the
 * root to bind. bind finds sticker and then the view with id svg_view, and builds the binding only
 * when both exist.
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
import ng.jiji.svg.SVGImageView;

public final class CellStickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout sticker;

  @NonNull
  public final SVGImageView svgView;

  private CellStickerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout sticker, @NonNull SVGImageView svgView) {
    this.rootView = rootView;
    this.sticker = sticker;
    this.svgView = svgView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_sticker, parent, false);
    if (attachToParent) {
      // A true flag needs a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellStickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sticker;
      FrameLayout sticker = ViewBindings.findChildViewById(rootView, id);
      if (sticker == null) {
        break missingId;
      }

      // The field is svgView but the resource id is svg_view, so a failure here reports the name
      // svg_view.
      id = R.id.svg_view;
      SVGImageView svgView = ViewBindings.findChildViewById(rootView, id);
      if (svgView == null) {
        break missingId;
      }

      // Both the root and the child sticker are FrameLayouts but are separate views: rootView is
      // the layout root and sticker is found by id below it.
      return new CellStickerBinding((FrameLayout) rootView, sticker, svgView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
