/*
 * Connects the fragment_discount_ads layout to typed views under a LinearLayout root: a search
 * EditText, a clear icon, a SwipeRefreshLayout, a RecyclerView, a description TextView and an
 * apply button. inflate builds the tree and passes its root to bind. bind finds the six views in
 * that order and either returns a binding with all of them set or throws naming the first absent
 * id.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ng.jiji.app.R;

public final class FragmentDiscountAdsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A plain EditText. A TextInputEditText under this id still passes the cast, because it is an
   * EditText subclass.
   */
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClear;

  /**
   * Found by its own id like the others. A RecyclerView nested inside it is not reached through
   * this field but through rvList.
   */
  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvApplyDescription;

  @NonNull
  public final MaterialButton bApply;

  /**
   * Private, so only bind creates instances and every argument has already been checked against
   * null.
   */
  private FragmentDiscountAdsBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch, @NonNull ImageView ivClear, @NonNull SwipeRefreshLayout srlRefresh, @NonNull RecyclerView rvList, @NonNull TextView tvApplyDescription, @NonNull MaterialButton bApply) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.srlRefresh = srlRefresh;
    this.rvList = rvList;
    this.tvApplyDescription = tvApplyDescription;
    this.bApply = bApply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscountAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params are applied to the root. The caller attaches the
    // view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscountAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the layout root as the returned view for bind, while a given
    // parent still supplies layout params. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_discount_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscountAdsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.etSearch;
      // findChildViewById is generic, so the cast to EditText happens at this assignment. A view
      // of an unrelated type throws ClassCastException instead of counting as absent.
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvApplyDescription;
      TextView tvApplyDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyDescription == null) {
        break missingId;
      }

      id = R.id.bApply;
      MaterialButton bApply = ViewBindings.findChildViewById(rootView, id);
      if (bApply == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new FragmentDiscountAdsBinding((LinearLayout) rootView, etSearch, ivClear, srlRefresh, rvList, tvApplyDescription, bApply);
    }
    // With etSearch, ivClear and srlRefresh found but rvList absent, id is R.id.rvList here.
    // tvApplyDescription and bApply are then never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
