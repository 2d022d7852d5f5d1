/*
 * Wraps the fragment_settings_stores layout, whose LinearLayout root holds a MaterialCardView, a
 * RecyclerView and a TextView that the class exposes as final fields. inflate creates the view
 * tree without attaching it, optionally adds it to parent, and passes it to bind; bind can also be
 * called on a view inflated elsewhere. bind requires all three ids and throws a
 * NullPointerException naming the first one it cannot find.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class FragmentSettingsStoresBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvAdd;

  @NonNull
  public final RecyclerView rvStores;

  @NonNull
  public final TextView tvAdd;

  private FragmentSettingsStoresBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView cvAdd, @NonNull RecyclerView rvStores, @NonNull TextView tvAdd) {
    this.rootView = rootView;
    this.cvAdd = cvAdd;
    this.rvStores = rvStores;
    this.tvAdd = tvAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsStoresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsStoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only parent's layout parameters are used at inflation time. attachToParent true requires a
    // non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_settings_stores, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsStoresBinding bind(@NonNull View rootView) {
    // id always holds the id being searched, so after a break it names the missing view. For
    // example, it is R.id.rvStores when cvAdd is found and rvStores is not.
    int id;
    missingId: {
      id = R.id.cvAdd;
      MaterialCardView cvAdd = ViewBindings.findChildViewById(rootView, id);
      if (cvAdd == null) {
        break missingId;
      }

      id = R.id.rvStores;
      RecyclerView rvStores = ViewBindings.findChildViewById(rootView, id);
      if (rvStores == null) {
        break missingId;
      }

      id = R.id.tvAdd;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      return new FragmentSettingsStoresBinding((LinearLayout) rootView, cvAdd, rvStores, tvAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
