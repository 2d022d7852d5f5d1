/*
 * Binds the cell_categories layout, a LinearLayout root holding a CardView, an ImageView and a
 * TextView named catText. The inflate overloads create the tree, attach it when asked, and pass
 * the root to bind. bind resolves cvCategory, ivCategory and catText in turn and returns the
 * binding only when all three are present.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class CellCategoriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvCategory;

  @NonNull
  public final ImageView ivCategory;

  @NonNull
  public final TextView catText;

  private CellCategoriesBinding(@NonNull LinearLayout rootView, @NonNull CardView cvCategory, @NonNull ImageView ivCategory, @NonNull TextView catText) {
    this.rootView = rootView;
    this.cvCategory = cvCategory;
    this.ivCategory = ivCategory;
    this.catText = catText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a root with no parent, so any layout params come only from where the caller later adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_categories, parent, false);
    // addView is reached only for a true flag, and then parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellCategoriesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The order of lookups decides which id is reported. With cvCategory present but ivCategory
      // and catText both missing, the message names ivCategory.
      id = R.id.cvCategory;
      CardView cvCategory = ViewBindings.findChildViewById(rootView, id);
      if (cvCategory == null) {
        break missingId;
      }

      id = R.id.ivCategory;
      ImageView ivCategory = ViewBindings.findChildViewById(rootView, id);
      if (ivCategory == null) {
        break missingId;
      }

      id = R.id.catText;
      TextView catText = ViewBindings.findChildViewById(rootView, id);
      if (catText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of another type given to bind throws
      // ClassCastException here.
      return new CellCategoriesBinding((LinearLayout) rootView, cvCategory, ivCategory, catText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
