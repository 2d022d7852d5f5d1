/*
 * Binds the fragment_settings_store layout, rooted at a LinearLayout, to 28 typed child-view
 * fields: buttons, text inputs with their layouts, status views, containers and three
 * SelectButtonView pickers. Both inflate overloads funnel into bind, which resolves every id one
 * by one against the root. It either builds the instance with all of them or throws, and the
 * private constructor only stores what bind passes, so once an instance exists no field is null.
 * The id lookups and the constructor arguments share one fixed order, which must stay aligned when
 * a view is added or removed.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ng.jiji.app.R;
import ng.jiji.app.ui.view.SelectButtonView;

public final class FragmentSettingsStoreBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the supplied view to LinearLayout only after every child
   * is found, so a root of another type fails with ClassCastException at that point rather than
   * earlier.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bDelete;

  @NonNull
  public final MaterialButton bSave;

  /**
   * Seven buttons, bWorkingDay0 to bWorkingDay6, follow, each bound to its own id. The class
   * offers no array or list of them, so a caller wanting to loop over them must gather the seven
   * fields itself.
   */
  @NonNull
  public final MaterialButton bWorkingDay0;

  @NonNull
  public final MaterialButton bWorkingDay1;

  @NonNull
  public final MaterialButton bWorkingDay2;

  @NonNull
  public final MaterialButton bWorkingDay3;

  @NonNull
  public final MaterialButton bWorkingDay4;

  @NonNull
  public final MaterialButton bWorkingDay5;

  @NonNull
  public final MaterialButton bWorkingDay6;

  /**
   * Three TextInputEditText fields for address, name and tips. Their TextInputLayout counterparts
   * tilAddress, tilName and tilTips are bound as separate fields further down, each under its own
   * id.
   */
  @NonNull
  public final TextInputEditText etAddress;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputEditText etTips;

  @NonNull
  public final ImageView ivAddressStatus;

  /**
   * llAddressStatus, ivAddressStatus and tvAddressStatus are three separately bound views. bind
   * finds each by id under the root, so their nesting in the layout does not change how they are
   * looked up.
   */
  @NonNull
  public final LinearLayout llAddressStatus;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llWorkingDays;

  @NonNull
  public final LinearLayout llWorkingTime;

  /**
   * svContent and llContent are both required, so a layout variant that drops either one makes
   * bind throw.
   */
  @NonNull
  public final NestedScrollView svContent;

  @NonNull
  public final TextInputLayout tilAddress;

  @NonNull
  public final TextInputLayout tilName;

  @NonNull
  public final TextInputLayout tilTips;

  @NonNull
  public final TextView tvAddressStatus;

  @NonNull
  public final TextView tvWorkingDays;

  @NonNull
  public final TextView tvWorkingDaysError;

  @NonNull
  public final TextView tvWorkingTime;

  /**
   * SelectButtonView is an app type, so the layout must declare these three ids on that class or a
   * subclass. findChildViewById hands the view back through a generic type parameter, so a type
   * mismatch surfaces as a ClassCastException at the assignment in bind.
   */
  @NonNull
  public final SelectButtonView vRegion;

  @NonNull
  public final SelectButtonView vWorkingTimeFrom;

  @NonNull
  public final SelectButtonView vWorkingTimeTo;

  /**
   * Arguments are positional and many share a type. Swapping two MaterialButtons or two TextViews
   * here, or at the call in bind, still compiles but binds the wrong view.
   */
  private FragmentSettingsStoreBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bDelete, @NonNull MaterialButton bSave, @NonNull MaterialButton bWorkingDay0, @NonNull MaterialButton bWorkingDay1, @NonNull MaterialButton bWorkingDay2, @NonNull MaterialButton bWorkingDay3, @NonNull MaterialButton bWorkingDay4, @NonNull MaterialButton bWorkingDay5, @NonNull MaterialButton bWorkingDay6, @NonNull TextInputEditText etAddress, @NonNull TextInputEditText etName, @NonNull TextInputEditText etTips, @NonNull ImageView ivAddressStatus, @NonNull LinearLayout llAddressStatus, @NonNull LinearLayout llContent, @NonNull LinearLayout llWorkingDays, @NonNull LinearLayout llWorkingTime, @NonNull NestedScrollView svContent, @NonNull TextInputLayout tilAddress, @NonNull TextInputLayout tilName, @NonNull TextInputLayout tilTips, @NonNull TextView tvAddressStatus, @NonNull TextView tvWorkingDays, @NonNull TextView tvWorkingDaysError, @NonNull TextView tvWorkingTime, @NonNull SelectButtonView vRegion, @NonNull SelectButtonView vWorkingTimeFrom, @NonNull SelectButtonView vWorkingTimeTo) {
    this.rootView = rootView;
    this.bDelete = bDelete;
    this.bSave = bSave;
    this.bWorkingDay0 = bWorkingDay0;
    this.bWorkingDay1 = bWorkingDay1;
    this.bWorkingDay2 = bWorkingDay2;
    this.bWorkingDay3 = bWorkingDay3;
    this.bWorkingDay4 = bWorkingDay4;
    this.bWorkingDay5 = bWorkingDay5;
    this.bWorkingDay6 = bWorkingDay6;
    this.etAddress = etAddress;
    this.etName = etName;
    this.etTips = etTips;
    this.ivAddressStatus = ivAddressStatus;
    this.llAddressStatus = llAddressStatus;
    this.llContent = llContent;
    this.llWorkingDays = llWorkingDays;
    this.llWorkingTime = llWorkingTime;
    this.svContent = svContent;
    this.tilAddress = tilAddress;
    this.tilName = tilName;
    this.tilTips = tilTips;
    this.tvAddressStatus = tvAddressStatus;
    this.tvWorkingDays = tvWorkingDays;
    this.tvWorkingDaysError = tvWorkingDaysError;
    this.tvWorkingTime = tvWorkingTime;
    this.vRegion = vRegion;
    this.vWorkingTimeFrom = vWorkingTimeFrom;
    this.vWorkingTimeTo = vWorkingTimeTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no parent-derived layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root for bind.
    // Attaching is done by addView below, so attachToParent true with a null parent ends in a
    // NullPointerException at that call.
    View root = inflater.inflate(R.layout.fragment_settings_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsStoreBinding bind(@NonNull View rootView) {
    // Each lookup writes its id into id before searching, so when a view is missing the break
    // leaves id naming exactly that view. For example, with bDelete present and bSave absent, id
    // stays R.id.bSave and the message ends in a name of the form package:id/bSave. Only the first
    // missing view is reported, even if several are absent.
    int id;
    missingId: {
      // Lookups run in the order below. Moving one changes which id is reported first when several
      // are missing, but not the result when all are present.
      id = R.id.bDelete;
      MaterialButton bDelete = ViewBindings.findChildViewById(rootView, id);
      if (bDelete == null) {
        break missingId;
      }

      id = R.id.bSave;
      MaterialButton bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      id = R.id.bWorkingDay0;
      MaterialButton bWorkingDay0 = ViewBindings.findChildViewById(rootView, id);
      if (bWorkingDay0 == null) {
        break missingId;
      }

      id = R.id.bWorkingDay1;
      MaterialButton bWorkingDay1 = ViewBindings.findChildViewById(rootView, id);
      if (bWorkingDay1 == null) {
        break missingId;
      }

      id = R.id.bWorkingDay2;
      MaterialButton bWorkingDay2 = ViewBindings.findChildViewById(rootView, id);
      if (bWorkingDay2 == null) {
        break missingId;
      }

      id = R.id.bWorkingDay3;
      MaterialButton bWorkingDay3 = ViewBindings.findChildViewById(rootView, id);
      if (bWorkingDay3 == null) {
        break missingId;
      }

      id = R.id.bWorkingDay4;
      MaterialButton bWorkingDay4 = ViewBindings.findChildViewById(rootView, id);
      if (bWorkingDay4 == null) {
        break missingId;
      }

      id = R.id.bWorkingDay5;
      MaterialButton bWorkingDay5 = ViewBindings.findChildViewById(rootView, id);
      if (bWorkingDay5 == null) {
        break missingId;
      }

      id = R.id.bWorkingDay6;
      MaterialButton bWorkingDay6 = ViewBindings.findChildViewById(rootView, id);
      if (bWorkingDay6 == null) {
        break missingId;
      }

      id = R.id.etAddress;
      TextInputEditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.etName;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etTips;
      TextInputEditText etTips = ViewBindings.findChildViewById(rootView, id);
      if (etTips == null) {
        break missingId;
      }

      id = R.id.ivAddressStatus;
      ImageView ivAddressStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivAddressStatus == null) {
        break missingId;
      }

      id = R.id.llAddressStatus;
      LinearLayout llAddressStatus = ViewBindings.findChildViewById(rootView, id);
      if (llAddressStatus == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llWorkingDays;
      LinearLayout llWorkingDays = ViewBindings.findChildViewById(rootView, id);
      if (llWorkingDays == null) {
        break missingId;
      }

      id = R.id.llWorkingTime;
      LinearLayout llWorkingTime = ViewBindings.findChildViewById(rootView, id);
      if (llWorkingTime == null) {
        break missingId;
      }

      id = R.id.svContent;
      NestedScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tilAddress;
      TextInputLayout tilAddress = ViewBindings.findChildViewById(rootView, id);
      if (tilAddress == null) {
        break missingId;
      }

      id = R.id.tilName;
      TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
      if (tilName == null) {
        break missingId;
      }

      id = R.id.tilTips;
      TextInputLayout tilTips = ViewBindings.findChildViewById(rootView, id);
      if (tilTips == null) {
        break missingId;
      }

      id = R.id.tvAddressStatus;
      TextView tvAddressStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressStatus == null) {
        break missingId;
      }

      id = R.id.tvWorkingDays;
      TextView tvWorkingDays = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkingDays == null) {
        break missingId;
      }

      id = R.id.tvWorkingDaysError;
      TextView tvWorkingDaysError = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkingDaysError == null) {
        break missingId;
      }

      id = R.id.tvWorkingTime;
      TextView tvWorkingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkingTime == null) {
        break missingId;
      }

      id = R.id.vRegion;
      SelectButtonView vRegion = ViewBindings.findChildViewById(rootView, id);
      if (vRegion == null) {
        break missingId;
      }

      id = R.id.vWorkingTimeFrom;
      SelectButtonView vWorkingTimeFrom = ViewBindings.findChildViewById(rootView, id);
      if (vWorkingTimeFrom == null) {
        break missingId;
      }

      id = R.id.vWorkingTimeTo;
      SelectButtonView vWorkingTimeTo = ViewBindings.findChildViewById(rootView, id);
      if (vWorkingTimeTo == null) {
        break missingId;
      }

      // Reached only when all 28 lookups have succeeded; the cast of rootView happens here.
      return new FragmentSettingsStoreBinding((LinearLayout) rootView, bDelete, bSave, bWorkingDay0, bWorkingDay1, bWorkingDay2, bWorkingDay3, bWorkingDay4, bWorkingDay5, bWorkingDay6, etAddress, etName, etTips, ivAddressStatus, llAddressStatus, llContent, llWorkingDays, llWorkingTime, svContent, tilAddress, tilName, tilTips, tvAddressStatus, tvWorkingDays, tvWorkingDaysError, tvWorkingTime, vRegion, vWorkingTimeFrom, vWorkingTimeTo);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    // Throwing instead of returning null means callers never receive a half-bound instance.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
