/*
 * Binds fragment_faq: a LinearLayout root containing a search row with an EditText and a clear
 * icon, plus a RecyclerView list. Inflating through either inflate overload ends in bind. bind
 * resolves the four children in order and throws a NullPointerException naming the first missing
 * id, so a returned binding never holds a null field.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class FragmentFaqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClear;

  /**
   * Looked up after etSearch and ivClear even though it is a LinearLayout; lookup is by id alone,
   * so the nesting of views does not affect the order.
   */
  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RecyclerView rvList;

  private FragmentFaqBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch, @NonNull ImageView ivClear, @NonNull LinearLayout llSearch, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.llSearch = llSearch;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: null parent, not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflate keeps root as the layout's own root; attaching happens below
    // with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaqBinding bind(@NonNull View rootView) {
    // Carries the id of the current lookup; after a break it identifies the missing view.
    int id;
    missingId: {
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

      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new FragmentFaqBinding((LinearLayout) rootView, etSearch, ivClear, llSearch, rvList);
    }
    // With etSearch present but ivClear missing, id equals R.id.ivClear and that name ends the
    // message; llSearch and rvList are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
