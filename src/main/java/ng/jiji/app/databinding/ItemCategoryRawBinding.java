/*
 * Wraps a row layout that holds six category cells and exposes each cell as its own
 * CellCategoriesBinding rather than as a raw view. The inflate overloads load
 * R.layout.item_category_raw and pass the root to bind. For each cell, bind finds the child view
 * by id and immediately hands it to CellCategoriesBinding.bind before moving on to the next cell.
 * It stops at the first id that is absent, and only after all six are bound does it build the row
 * instance.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class ItemCategoryRawBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of these six fields is a nested binding, so a cell's inner views are reached through it,
   * for example first's own fields, and not through this class.
   */
  @NonNull
  public final CellCategoriesBinding first;

  @NonNull
  public final CellCategoriesBinding second;

  @NonNull
  public final CellCategoriesBinding third;

  @NonNull
  public final CellCategoriesBinding fours;

  @NonNull
  public final CellCategoriesBinding fifth;

  @NonNull
  public final CellCategoriesBinding six;

  private ItemCategoryRawBinding(@NonNull LinearLayout rootView, @NonNull CellCategoriesBinding first, @NonNull CellCategoriesBinding second, @NonNull CellCategoriesBinding third, @NonNull CellCategoriesBinding fours, @NonNull CellCategoriesBinding fifth, @NonNull CellCategoriesBinding six) {
    this.rootView = rootView;
    this.first = first;
    this.second = second;
    this.third = third;
    this.fours = fours;
    this.fifth = fifth;
    this.six = six;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the row's LinearLayout; the six cell roots sit beneath it.
    return rootView;
  }

  @NonNull
  public static ItemCategoryRawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryRawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching happens below, and a null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.item_category_raw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryRawBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.first;
      // The child is fetched as a plain View because it is passed on to CellCategoriesBinding.bind
      // rather than stored directly.
      View first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }
      // No try/catch surrounds the nested bind calls, so anything CellCategoriesBinding.bind
      // throws leaves this method unchanged. Cells are bound one at a time, so if third is
      // missing, the bindings already made for first and second are simply dropped when the throw
      // below runs.
      CellCategoriesBinding binding_first = CellCategoriesBinding.bind(first);

      id = R.id.second;
      View second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }
      CellCategoriesBinding binding_second = CellCategoriesBinding.bind(second);

      id = R.id.third;
      View third = ViewBindings.findChildViewById(rootView, id);
      if (third == null) {
        break missingId;
      }
      CellCategoriesBinding binding_third = CellCategoriesBinding.bind(third);

      id = R.id.fours;
      View fours = ViewBindings.findChildViewById(rootView, id);
      if (fours == null) {
        break missingId;
      }
      CellCategoriesBinding binding_fours = CellCategoriesBinding.bind(fours);

      id = R.id.fifth;
      View fifth = ViewBindings.findChildViewById(rootView, id);
      if (fifth == null) {
        break missingId;
      }
      CellCategoriesBinding binding_fifth = CellCategoriesBinding.bind(fifth);

      // six is checked last; if only it is missing, five nested bindings are built and then
      // discarded before the error.
      id = R.id.six;
      View six = ViewBindings.findChildViewById(rootView, id);
      if (six == null) {
        break missingId;
      }
      CellCategoriesBinding binding_six = CellCategoriesBinding.bind(six);

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemCategoryRawBinding((LinearLayout) rootView, binding_first, binding_second, binding_third, binding_fours, binding_fifth, binding_six);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
