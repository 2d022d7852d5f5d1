/*
 * Binds the WhatsApp settings layout to typed fields for its switch, phone input, card, buttons
 * and several LinearLayout containers. Both inflate methods create the view tree from the layout
 * resource and delegate to bind, which also works on a tree inflated elsewhere. bind finds the
 * eleven children in the order the fields are declared and throws a NullPointerException naming
 * the first ID that fails, so every field of a returned binding is non-null. The instance holds
 * only final references and does no work beyond the lookups.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ng.jiji.app.R;

public final class FragmentWhatsAppSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bRequestCall;

  @NonNull
  public final MaterialButton bSaveNumber;

  @NonNull
  public final MaterialCardView cvEdit;

  /**
   * etPhone and tilPhone are looked up by separate IDs; each must exist on its own, and bind does
   * not check how they are nested.
   */
  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final LinearLayout llPhoneNumber;

  @NonNull
  public final LinearLayout llPhoneRow;

  @NonNull
  public final LinearLayout llRequestCall;

  @NonNull
  public final LinearLayout llSwitch;

  @NonNull
  public final SwitchMaterial sEnable;

  @NonNull
  public final TextInputLayout tilPhone;

  @NonNull
  public final TextView tvEnable;

  /**
   * Reachable only from bind, which passes the root cast to LinearLayout and the eleven checked
   * children.
   */
  private FragmentWhatsAppSettingsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bRequestCall, @NonNull MaterialButton bSaveNumber, @NonNull MaterialCardView cvEdit, @NonNull TextInputEditText etPhone, @NonNull LinearLayout llPhoneNumber, @NonNull LinearLayout llPhoneRow, @NonNull LinearLayout llRequestCall, @NonNull LinearLayout llSwitch, @NonNull SwitchMaterial sEnable, @NonNull TextInputLayout tilPhone, @NonNull TextView tvEnable) {
    this.rootView = rootView;
    this.bRequestCall = bRequestCall;
    this.bSaveNumber = bSaveNumber;
    this.cvEdit = cvEdit;
    this.etPhone = etPhone;
    this.llPhoneNumber = llPhoneNumber;
    this.llPhoneRow = llPhoneRow;
    this.llRequestCall = llRequestCall;
    this.llSwitch = llSwitch;
    this.sEnable = sEnable;
    this.tilPhone = tilPhone;
    this.tvEnable = tvEnable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the root comes back unattached.
   */
  @NonNull
  public static FragmentWhatsAppSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWhatsAppSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new root; with true it would return parent, and
    // bind would search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_whats_app_settings, parent, false);
    // addView requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run one after another; for example, if llSwitch is the first absent view, the lookups
   * for sEnable, tilPhone and tvEnable never run and the error names llSwitch.
   */
  @NonNull
  public static FragmentWhatsAppSettingsBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it identifies the view that failed.
    int id;
    missingId: {
      id = R.id.bRequestCall;
      MaterialButton bRequestCall = ViewBindings.findChildViewById(rootView, id);
      if (bRequestCall == null) {
        break missingId;
      }

      id = R.id.bSaveNumber;
      MaterialButton bSaveNumber = ViewBindings.findChildViewById(rootView, id);
      if (bSaveNumber == null) {
        break missingId;
      }

      id = R.id.cvEdit;
      MaterialCardView cvEdit = ViewBindings.findChildViewById(rootView, id);
      if (cvEdit == null) {
        break missingId;
      }

      id = R.id.etPhone;
      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.llPhoneNumber;
      LinearLayout llPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneNumber == null) {
        break missingId;
      }

      id = R.id.llPhoneRow;
      LinearLayout llPhoneRow = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneRow == null) {
        break missingId;
      }

      id = R.id.llRequestCall;
      LinearLayout llRequestCall = ViewBindings.findChildViewById(rootView, id);
      if (llRequestCall == null) {
        break missingId;
      }

      id = R.id.llSwitch;
      LinearLayout llSwitch = ViewBindings.findChildViewById(rootView, id);
      if (llSwitch == null) {
        break missingId;
      }

      id = R.id.sEnable;
      SwitchMaterial sEnable = ViewBindings.findChildViewById(rootView, id);
      if (sEnable == null) {
        break missingId;
      }

      id = R.id.tilPhone;
      TextInputLayout tilPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilPhone == null) {
        break missingId;
      }

      id = R.id.tvEnable;
      TextView tvEnable = ViewBindings.findChildViewById(rootView, id);
      if (tvEnable == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all children have
      // already been found.
      return new FragmentWhatsAppSettingsBinding((LinearLayout) rootView, bRequestCall, bSaveNumber, cvEdit, etPhone, llPhoneNumber, llPhoneRow, llRequestCall, llSwitch, sEnable, tilPhone, tvEnable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
