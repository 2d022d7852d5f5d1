/*
 * Connects the fragment_discount layout to twenty-two typed views under a ScrollView root. These
 * include image, card and text views, two TextInputLayout and TextInputEditText pairs, three
 * LinearLayouts and three MaterialButtons. inflate builds the tree and passes its root to bind.
 * bind resolves the views in field-declaration order and stops at the first absent one. A binding
 * is returned only with every field set.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import ng.jiji.app.R;

public final class FragmentDiscountBinding implements ViewBinding {
  /**
   * Typed as the platform ScrollView. A layout whose root is a NestedScrollView fails bind's cast,
   * because that class does not extend ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView ivPhoto;

  /**
   * Held as a MaterialCardView, so a plain CardView under this id fails the cast in bind.
   */
  @NonNull
  public final MaterialCardView cvVideo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvAdvertAttributes;

  /**
   * tvPrice, tilPrice and etPrice are three distinct ids, and a layout must provide all of them.
   */
  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPricePeriod;

  @NonNull
  public final LinearLayout llDiscount;

  @NonNull
  public final TextView tvOldPrice;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvTimeLeft;

  /**
   * Each TextInputLayout and its TextInputEditText are separate lookups, so removing either one
   * from the layout makes bind throw.
   */
  @NonNull
  public final TextInputLayout tilPercent;

  @NonNull
  public final TextInputEditText etPercent;

  @NonNull
  public final TextInputLayout tilPrice;

  @NonNull
  public final TextInputEditText etPrice;

  /**
   * Each LinearLayout and its TextView, and for the start date also an arrow ImageView, are stored
   * separately. Callers reach each one directly rather than through its container.
   */
  @NonNull
  public final LinearLayout llStartDate;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final ImageView ivStartDateArrow;

  @NonNull
  public final LinearLayout llDuration;

  @NonNull
  public final TextView tvDuration;

  /**
   * The three buttons are looked up last. An absent button is reported only after all nineteen
   * earlier views were found.
   */
  @NonNull
  public final MaterialButton bSave;

  @NonNull
  public final MaterialButton bDelete;

  @NonNull
  public final MaterialButton bCancel;

  /**
   * Twenty-two parameters follow the root, many of the same type. bind's call must keep this
   * order, because swapping two TextViews would compile and show text in the wrong place.
   */
  private FragmentDiscountBinding(@NonNull ScrollView rootView, @NonNull ImageView ivPhoto, @NonNull MaterialCardView cvVideo, @NonNull TextView tvTitle, @NonNull TextView tvAdvertAttributes, @NonNull TextView tvPrice, @NonNull TextView tvPricePeriod, @NonNull LinearLayout llDiscount, @NonNull TextView tvOldPrice, @NonNull TextView tvDiscount, @NonNull TextView tvTimeLeft, @NonNull TextInputLayout tilPercent, @NonNull TextInputEditText etPercent, @NonNull TextInputLayout tilPrice, @NonNull TextInputEditText etPrice, @NonNull LinearLayout llStartDate, @NonNull TextView tvStartDate, @NonNull ImageView ivStartDateArrow, @NonNull LinearLayout llDuration, @NonNull TextView tvDuration, @NonNull MaterialButton bSave, @NonNull MaterialButton bDelete, @NonNull MaterialButton bCancel) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.cvVideo = cvVideo;
    this.tvTitle = tvTitle;
    this.tvAdvertAttributes = tvAdvertAttributes;
    this.tvPrice = tvPrice;
    this.tvPricePeriod = tvPricePeriod;
    this.llDiscount = llDiscount;
    this.tvOldPrice = tvOldPrice;
    this.tvDiscount = tvDiscount;
    this.tvTimeLeft = tvTimeLeft;
    this.tilPercent = tilPercent;
    this.etPercent = etPercent;
    this.tilPrice = tilPrice;
    this.etPrice = etPrice;
    this.llStartDate = llStartDate;
    this.tvStartDate = tvStartDate;
    this.ivStartDateArrow = ivStartDateArrow;
    this.llDuration = llDuration;
    this.tvDuration = tvDuration;
    this.bSave = bSave;
    this.bDelete = bDelete;
    this.bCancel = bCancel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater applies no container layout params to the ScrollView root. The
    // caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout root, so bind receives the ScrollView rather than the
    // parent. A given parent still supplies layout params, and attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscountBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.ivPhoto;
      // The generic lookup is cast to ImageView at this assignment. A view of another type under
      // this id throws ClassCastException instead of being reported as absent.
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.cvVideo;
      MaterialCardView cvVideo = ViewBindings.findChildViewById(rootView, id);
      if (cvVideo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Each lookup searches the whole tree below rootView, so views nested inside llDiscount or
      // other containers are found without first resolving those containers.
      id = R.id.tvAdvertAttributes;
      TextView tvAdvertAttributes = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvertAttributes == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvPricePeriod;
      TextView tvPricePeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPricePeriod == null) {
        break missingId;
      }

      id = R.id.llDiscount;
      LinearLayout llDiscount = ViewBindings.findChildViewById(rootView, id);
      if (llDiscount == null) {
        break missingId;
      }

      id = R.id.tvOldPrice;
      TextView tvOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOldPrice == null) {
        break missingId;
      }

      id = R.id.tvDiscount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tvTimeLeft;
      TextView tvTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLeft == null) {
        break missingId;
      }

      // The TextInputLayout is looked up before its edit field. If both are absent, tilPercent is
      // the one reported.
      id = R.id.tilPercent;
      TextInputLayout tilPercent = ViewBindings.findChildViewById(rootView, id);
      if (tilPercent == null) {
        break missingId;
      }

      id = R.id.etPercent;
      TextInputEditText etPercent = ViewBindings.findChildViewById(rootView, id);
      if (etPercent == null) {
        break missingId;
      }

      id = R.id.tilPrice;
      TextInputLayout tilPrice = ViewBindings.findChildViewById(rootView, id);
      if (tilPrice == null) {
        break missingId;
      }

      id = R.id.etPrice;
      TextInputEditText etPrice = ViewBindings.findChildViewById(rootView, id);
      if (etPrice == null) {
        break missingId;
      }

      id = R.id.llStartDate;
      LinearLayout llStartDate = ViewBindings.findChildViewById(rootView, id);
      if (llStartDate == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.ivStartDateArrow;
      ImageView ivStartDateArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivStartDateArrow == null) {
        break missingId;
      }

      id = R.id.llDuration;
      LinearLayout llDuration = ViewBindings.findChildViewById(rootView, id);
      if (llDuration == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.bSave;
      MaterialButton bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      id = R.id.bDelete;
      MaterialButton bDelete = ViewBindings.findChildViewById(rootView, id);
      if (bDelete == null) {
        break missingId;
      }

      id = R.id.bCancel;
      MaterialButton bCancel = ViewBindings.findChildViewById(rootView, id);
      if (bCancel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ScrollView, even after all
      // twenty-two children were found.
      return new FragmentDiscountBinding((ScrollView) rootView, ivPhoto, cvVideo, tvTitle, tvAdvertAttributes, tvPrice, tvPricePeriod, llDiscount, tvOldPrice, tvDiscount, tvTimeLeft, tilPercent, etPercent, tilPrice, etPrice, llStartDate, tvStartDate, ivStartDateArrow, llDuration, tvDuration, bSave, bDelete, bCancel);
    }
    // If ivPhoto through tvTimeLeft are found but tilPercent is not, id is R.id.tilPercent here.
    // Its resource name is reported and the eleven later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
