/*
 * Gives typed access to the nine required views of R.layout.fragment_auctions_notify under a
 * LinearLayout root: two LinearLayouts (llSearch and llTitle), three ImageViews, an EditText, a
 * TextView, a RecyclerView and a Button. Both inflate overloads end in bind, which looks up the
 * children by id in declaration order. bind builds an instance only if all nine are found, and
 * otherwise throws a NullPointerException with the first missing view's resource name. Both
 * llSearch and llTitle are required together, so the layout must contain both groups at once.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ng.jiji.app.R;

public final class FragmentAuctionsNotifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final ImageView ivSearchBack;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final ImageView ivTitleBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final Button bApply;

  /**
   * Same-type parameters sit side by side (three ImageViews, two LinearLayouts), so this order
   * must match bind's call exactly; a swap compiles but binds fields to the wrong views.
   */
  private FragmentAuctionsNotifyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llSearch, @NonNull ImageView ivSearchBack, @NonNull EditText etSearch, @NonNull ImageView ivClear, @NonNull LinearLayout llTitle, @NonNull ImageView ivTitleBack, @NonNull TextView tvTitle, @NonNull RecyclerView rvList, @NonNull Button bApply) {
    this.rootView = rootView;
    this.llSearch = llSearch;
    this.ivSearchBack = ivSearchBack;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.llTitle = llTitle;
    this.ivTitleBack = ivTitleBack;
    this.tvTitle = tvTitle;
    this.rvList = rvList;
    this.bApply = bApply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuctionsNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuctionsNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. Attaching through addView keeps root as the
    // layout's own LinearLayout. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_auctions_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuctionsNotifyBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // Lookups stop at the first miss. For example, if the first four views exist but llTitle is
      // absent, id ends as R.id.llTitle, and ivTitleBack through bApply are skipped.
      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.ivSearchBack;
      ImageView ivSearchBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchBack == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.ivTitleBack;
      ImageView ivTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // R.id.rvList is also used by other layouts in this package. The lookup is confined to this
      // rootView's tree, so those layouts do not affect it.
      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.bApply;
      Button bApply = ViewBindings.findChildViewById(rootView, id);
      if (bApply == null) {
        break missingId;
      }

      // All nine children are non-null here. The root must be a LinearLayout, or the cast throws
      // ClassCastException.
      return new FragmentAuctionsNotifyBinding((LinearLayout) rootView, llSearch, ivSearchBack, etSearch, ivClear, llTitle, ivTitleBack, tvTitle, rvList, bApply);
    }
    // Reached only through a break, with id still holding the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
