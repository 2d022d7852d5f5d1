/*
 * Binds fragment_free_evaluation, whose root is a NestedScrollView around a content column. That
 * column holds a title and description, a filters section with a list and a get-price-range
 * button, and a result section with two cards, each with its own layout, label and value, plus
 * sell, buy and back-to-filters buttons. inflate builds the tree and hands the root to bind. bind
 * resolves all nineteen children in field order and either returns a binding with every field set
 * or throws a NullPointerException naming the first missing id. All fields are final, so showing
 * one section or the other is done by changing the views, not by rebinding.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import ng.jiji.app.R;

public final class FragmentFreeEvaluationBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final TextView tvContentDescription;

  @NonNull
  public final LinearLayout llFilters;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final MaterialButton bGetPriceRange;

  @NonNull
  public final LinearLayout llResult;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final MaterialCardView cvResult1;

  @NonNull
  public final LinearLayout llResult1;

  @NonNull
  public final TextView tvResult1;

  @NonNull
  public final TextView tvResult1Value;

  @NonNull
  public final MaterialCardView cvResult2;

  @NonNull
  public final LinearLayout llResult2;

  @NonNull
  public final TextView tvResult2;

  @NonNull
  public final TextView tvResult2Value;

  @NonNull
  public final MaterialButton bSell;

  @NonNull
  public final MaterialButton bBuy;

  @NonNull
  public final MaterialButton bBackToFilters;

  /**
   * Private, with nineteen view parameters in the same order as the lookups in bind.
   */
  private FragmentFreeEvaluationBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout llContent, @NonNull TextView tvContentTitle, @NonNull TextView tvContentDescription, @NonNull LinearLayout llFilters, @NonNull RecyclerView rvList, @NonNull MaterialButton bGetPriceRange, @NonNull LinearLayout llResult, @NonNull TextView tvResult, @NonNull MaterialCardView cvResult1, @NonNull LinearLayout llResult1, @NonNull TextView tvResult1, @NonNull TextView tvResult1Value, @NonNull MaterialCardView cvResult2, @NonNull LinearLayout llResult2, @NonNull TextView tvResult2, @NonNull TextView tvResult2Value, @NonNull MaterialButton bSell, @NonNull MaterialButton bBuy, @NonNull MaterialButton bBackToFilters) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.tvContentTitle = tvContentTitle;
    this.tvContentDescription = tvContentDescription;
    this.llFilters = llFilters;
    this.rvList = rvList;
    this.bGetPriceRange = bGetPriceRange;
    this.llResult = llResult;
    this.tvResult = tvResult;
    this.cvResult1 = cvResult1;
    this.llResult1 = llResult1;
    this.tvResult1 = tvResult1;
    this.tvResult1Value = tvResult1Value;
    this.cvResult2 = cvResult2;
    this.llResult2 = llResult2;
    this.tvResult2 = tvResult2;
    this.tvResult2Value = tvResult2Value;
    this.bSell = bSell;
    this.bBuy = bBuy;
    this.bBackToFilters = bBackToFilters;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFreeEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so addView is never reached from this overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFreeEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes inflate return the NestedScrollView root rather than
    // parent, which the cast in bind needs. parent must be non-null when attachToParent is true,
    // since addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_free_evaluation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFreeEvaluationBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // id is overwritten before each lookup so that after any break it names the view just
      // checked.
      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tvContentTitle;
      TextView tvContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      id = R.id.tvContentDescription;
      TextView tvContentDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvContentDescription == null) {
        break missingId;
      }

      id = R.id.llFilters;
      LinearLayout llFilters = ViewBindings.findChildViewById(rootView, id);
      if (llFilters == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // After llFilters and rvList; if this button is missing, nothing in the result section is
      // searched for.
      id = R.id.bGetPriceRange;
      MaterialButton bGetPriceRange = ViewBindings.findChildViewById(rootView, id);
      if (bGetPriceRange == null) {
        break missingId;
      }

      id = R.id.llResult;
      LinearLayout llResult = ViewBindings.findChildViewById(rootView, id);
      if (llResult == null) {
        break missingId;
      }

      id = R.id.tvResult;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      // The first card is checked before its inner layout, so a missing card is reported ahead of
      // any of its own children.
      id = R.id.cvResult1;
      MaterialCardView cvResult1 = ViewBindings.findChildViewById(rootView, id);
      if (cvResult1 == null) {
        break missingId;
      }

      id = R.id.llResult1;
      LinearLayout llResult1 = ViewBindings.findChildViewById(rootView, id);
      if (llResult1 == null) {
        break missingId;
      }

      id = R.id.tvResult1;
      TextView tvResult1 = ViewBindings.findChildViewById(rootView, id);
      if (tvResult1 == null) {
        break missingId;
      }

      id = R.id.tvResult1Value;
      TextView tvResult1Value = ViewBindings.findChildViewById(rootView, id);
      if (tvResult1Value == null) {
        break missingId;
      }

      // The second card follows the first card's value view; with cvResult1 intact and cvResult2
      // missing, the message names cvResult2.
      id = R.id.cvResult2;
      MaterialCardView cvResult2 = ViewBindings.findChildViewById(rootView, id);
      if (cvResult2 == null) {
        break missingId;
      }

      id = R.id.llResult2;
      LinearLayout llResult2 = ViewBindings.findChildViewById(rootView, id);
      if (llResult2 == null) {
        break missingId;
      }

      id = R.id.tvResult2;
      TextView tvResult2 = ViewBindings.findChildViewById(rootView, id);
      if (tvResult2 == null) {
        break missingId;
      }

      id = R.id.tvResult2Value;
      TextView tvResult2Value = ViewBindings.findChildViewById(rootView, id);
      if (tvResult2Value == null) {
        break missingId;
      }

      id = R.id.bSell;
      MaterialButton bSell = ViewBindings.findChildViewById(rootView, id);
      if (bSell == null) {
        break missingId;
      }

      id = R.id.bBuy;
      MaterialButton bBuy = ViewBindings.findChildViewById(rootView, id);
      if (bBuy == null) {
        break missingId;
      }

      id = R.id.bBackToFilters;
      MaterialButton bBackToFilters = ViewBindings.findChildViewById(rootView, id);
      if (bBackToFilters == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups return non-null; the cast throws
      // ClassCastException if the layout's root is not a NestedScrollView.
      return new FragmentFreeEvaluationBinding((NestedScrollView) rootView, llContent, tvContentTitle, tvContentDescription, llFilters, rvList, bGetPriceRange, llResult, tvResult, cvResult1, llResult1, tvResult1, tvResult1Value, cvResult2, llResult2, tvResult2, tvResult2Value, bSell, bBuy, bBackToFilters);
    }
    // getResourceName turns the failing id into its "package:type/entry" name. For example, a
    // layout lacking bSell but holding every earlier view gives a message ending in "id/bSell".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
