/*
 * Binds fragment_filters: a LinearLayout root with a RecyclerView list, a ProgressBar and two
 * buttons, one to clear and one to show ads. The inflate overloads build the tree and call bind.
 * bind looks up the four views in order and either returns a fully populated binding or throws a
 * NullPointerException naming the first id it could not find. Because the fields are final and
 * public, callers use the views directly, for example toggling vLoading while vList fills.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ng.jiji.app.R;

public final class FragmentFiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView vList;

  @NonNull
  public final ProgressBar vLoading;

  @NonNull
  public final MaterialButton bClear;

  @NonNull
  public final MaterialButton bShowAds;

  private FragmentFiltersBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView vList, @NonNull ProgressBar vLoading, @NonNull MaterialButton bClear, @NonNull MaterialButton bShowAds) {
    this.rootView = rootView;
    this.vList = vList;
    this.vLoading = vLoading;
    this.bClear = bClear;
    this.bShowAds = bShowAds;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and attachToParent false; the caller adds the returned root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching during inflate would make it return parent instead of the layout's root. Attaching
    // is therefore done separately, and a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFiltersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.vList;
      RecyclerView vList = ViewBindings.findChildViewById(rootView, id);
      if (vList == null) {
        break missingId;
      }

      id = R.id.vLoading;
      ProgressBar vLoading = ViewBindings.findChildViewById(rootView, id);
      if (vLoading == null) {
        break missingId;
      }

      id = R.id.bClear;
      MaterialButton bClear = ViewBindings.findChildViewById(rootView, id);
      if (bClear == null) {
        break missingId;
      }

      id = R.id.bShowAds;
      MaterialButton bShowAds = ViewBindings.findChildViewById(rootView, id);
      if (bShowAds == null) {
        break missingId;
      }

      // Arguments follow the lookup order; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new FragmentFiltersBinding((LinearLayout) rootView, vList, vLoading, bClear, bShowAds);
    }
    // After a break, id is the first id whose lookup returned null. For example, with bClear
    // missing, the message names bClear and bShowAds is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
