/*
 * Gives typed access to the sixteen views of R.layout.fragment_pro_sales_bid under a LinearLayout
 * root: texts, an image, five MaterialButtons, three MaterialCardViews, an EditText and a
 * LinearLayout. inflate builds the tree and passes it to bind, which finds each view by id in a
 * fixed order and stops at the first one missing. Only when every lookup succeeds does the private
 * constructor run, so each public field of a built binding points at a real view. The binding
 * keeps no state besides these references.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import ng.jiji.app.R;

public final class FragmentProSalesBidBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivBid;

  @NonNull
  public final TextView tvMessage;

  /**
   * The four option buttons are separate fields; the binding ties no choice or checked state
   * between them.
   */
  @NonNull
  public final MaterialButton bLow;

  @NonNull
  public final MaterialButton bMedium;

  @NonNull
  public final MaterialButton bTurbo;

  @NonNull
  public final MaterialButton bCustom;

  @NonNull
  public final LinearLayout llCustomValue;

  /**
   * The two cards around etCustomValue and the field itself are separate references; any stepping
   * of the value is done by code that uses them, not here.
   */
  @NonNull
  public final MaterialCardView cvCustomValueMinus;

  @NonNull
  public final EditText etCustomValue;

  @NonNull
  public final MaterialCardView cvCustomValuePlus;

  @NonNull
  public final TextView tvCoverage;

  @NonNull
  public final MaterialCardView cvCustomNote;

  @NonNull
  public final TextView tvCustomNote;

  @NonNull
  public final TextView tvCustomTip;

  /**
   * Last in lookup order, so a layout missing only bSave fails after all fifteen earlier views
   * have been found.
   */
  @NonNull
  public final MaterialButton bSave;

  /**
   * Arguments come in the same order bind looks the views up; the constructor only stores them.
   */
  private FragmentProSalesBidBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull ImageView ivBid, @NonNull TextView tvMessage, @NonNull MaterialButton bLow, @NonNull MaterialButton bMedium, @NonNull MaterialButton bTurbo, @NonNull MaterialButton bCustom, @NonNull LinearLayout llCustomValue, @NonNull MaterialCardView cvCustomValueMinus, @NonNull EditText etCustomValue, @NonNull MaterialCardView cvCustomValuePlus, @NonNull TextView tvCoverage, @NonNull MaterialCardView cvCustomNote, @NonNull TextView tvCustomNote, @NonNull TextView tvCustomTip, @NonNull MaterialButton bSave) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.ivBid = ivBid;
    this.tvMessage = tvMessage;
    this.bLow = bLow;
    this.bMedium = bMedium;
    this.bTurbo = bTurbo;
    this.bCustom = bCustom;
    this.llCustomValue = llCustomValue;
    this.cvCustomValueMinus = cvCustomValueMinus;
    this.etCustomValue = etCustomValue;
    this.cvCustomValuePlus = cvCustomValuePlus;
    this.tvCoverage = tvCoverage;
    this.cvCustomNote = cvCustomNote;
    this.tvCustomNote = tvCustomNote;
    this.tvCustomTip = tvCustomTip;
    this.bSave = bSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProSalesBidBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and false, so the root is neither given
    // parent layout parameters nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProSalesBidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take layout parameters for that parent without being
    // added; a true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_pro_sales_bid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProSalesBidBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // id is overwritten before each lookup, so after a break it still holds the id that failed;
      // for example, if ivBid is missing the check stops there and tvMessage onward are never
      // searched.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ivBid;
      ImageView ivBid = ViewBindings.findChildViewById(rootView, id);
      if (ivBid == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.bLow;
      MaterialButton bLow = ViewBindings.findChildViewById(rootView, id);
      if (bLow == null) {
        break missingId;
      }

      id = R.id.bMedium;
      MaterialButton bMedium = ViewBindings.findChildViewById(rootView, id);
      if (bMedium == null) {
        break missingId;
      }

      id = R.id.bTurbo;
      MaterialButton bTurbo = ViewBindings.findChildViewById(rootView, id);
      if (bTurbo == null) {
        break missingId;
      }

      id = R.id.bCustom;
      MaterialButton bCustom = ViewBindings.findChildViewById(rootView, id);
      if (bCustom == null) {
        break missingId;
      }

      id = R.id.llCustomValue;
      // Held as a plain LinearLayout; only the container itself is bound here, while the views
      // inside it have their own lookups below.
      LinearLayout llCustomValue = ViewBindings.findChildViewById(rootView, id);
      if (llCustomValue == null) {
        break missingId;
      }

      id = R.id.cvCustomValueMinus;
      MaterialCardView cvCustomValueMinus = ViewBindings.findChildViewById(rootView, id);
      if (cvCustomValueMinus == null) {
        break missingId;
      }

      id = R.id.etCustomValue;
      EditText etCustomValue = ViewBindings.findChildViewById(rootView, id);
      if (etCustomValue == null) {
        break missingId;
      }

      id = R.id.cvCustomValuePlus;
      MaterialCardView cvCustomValuePlus = ViewBindings.findChildViewById(rootView, id);
      if (cvCustomValuePlus == null) {
        break missingId;
      }

      id = R.id.tvCoverage;
      TextView tvCoverage = ViewBindings.findChildViewById(rootView, id);
      if (tvCoverage == null) {
        break missingId;
      }

      id = R.id.cvCustomNote;
      MaterialCardView cvCustomNote = ViewBindings.findChildViewById(rootView, id);
      if (cvCustomNote == null) {
        break missingId;
      }

      id = R.id.tvCustomNote;
      TextView tvCustomNote = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomNote == null) {
        break missingId;
      }

      id = R.id.tvCustomTip;
      TextView tvCustomTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomTip == null) {
        break missingId;
      }

      id = R.id.bSave;
      MaterialButton bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; other root types throw
      // ClassCastException here even when all views are present.
      return new FragmentProSalesBidBinding((LinearLayout) rootView, tvTitle, ivBid, tvMessage, bLow, bMedium, bTurbo, bCustom, llCustomValue, cvCustomValueMinus, etCustomValue, cvCustomValuePlus, tvCoverage, cvCustomNote, tvCustomNote, tvCustomTip, bSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the package:type/entry form of the failing id, so the message names
    // the view without needing its number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
