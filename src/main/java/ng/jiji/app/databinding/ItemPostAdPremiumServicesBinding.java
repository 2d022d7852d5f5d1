/*
 * Binds the item_post_ad_premium_services layout: a LinearLayout root with a label, a description,
 * a use-balance checkbox in its own frame, a balance text and four included service cards. bind
 * first resolves the five plain views. It then finds each of service1 to service4 as a View and
 * hands it to ItemPostAdPremiumServiceBinding.bind, so each card gets its own nested binding with
 * its own typed fields. Callers reach card views through those nested bindings, for example
 * service2.tvPrice.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.checkbox.MaterialCheckBox;
import ng.jiji.app.R;

public final class ItemPostAdPremiumServicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final FrameLayout flUseBalance;

  @NonNull
  public final MaterialCheckBox cbUseBalance;

  @NonNull
  public final TextView tvBalance;

  /**
   * Nested binding for the first included card; its getRoot returns the FrameLayout found under id
   * service1.
   */
  @NonNull
  public final ItemPostAdPremiumServiceBinding service1;

  @NonNull
  public final ItemPostAdPremiumServiceBinding service2;

  @NonNull
  public final ItemPostAdPremiumServiceBinding service3;

  @NonNull
  public final ItemPostAdPremiumServiceBinding service4;

  private ItemPostAdPremiumServicesBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLabel, @NonNull TextView tvDescription, @NonNull FrameLayout flUseBalance, @NonNull MaterialCheckBox cbUseBalance, @NonNull TextView tvBalance, @NonNull ItemPostAdPremiumServiceBinding service1, @NonNull ItemPostAdPremiumServiceBinding service2, @NonNull ItemPostAdPremiumServiceBinding service3, @NonNull ItemPostAdPremiumServiceBinding service4) {
    this.rootView = rootView;
    this.tvLabel = tvLabel;
    this.tvDescription = tvDescription;
    this.flUseBalance = flUseBalance;
    this.cbUseBalance = cbUseBalance;
    this.tvBalance = tvBalance;
    this.service1 = service1;
    this.service2 = service2;
    this.service3 = service3;
    this.service4 = service4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostAdPremiumServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostAdPremiumServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done below so that bind gets the
    // inflated LinearLayout.
    View root = inflater.inflate(R.layout.item_post_ad_premium_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostAdPremiumServicesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.flUseBalance;
      FrameLayout flUseBalance = ViewBindings.findChildViewById(rootView, id);
      if (flUseBalance == null) {
        break missingId;
      }

      id = R.id.cbUseBalance;
      MaterialCheckBox cbUseBalance = ViewBindings.findChildViewById(rootView, id);
      if (cbUseBalance == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.service1;
      // Looked up as a plain View because the nested bind checks the type of the included root by
      // casting it to FrameLayout.
      View service1 = ViewBindings.findChildViewById(rootView, id);
      if (service1 == null) {
        break missingId;
      }
      // A view missing inside this card throws from the nested bind with the inner id, such as
      // tvTitle, instead of breaking to missingId here; that exception leaves this method
      // unchanged.
      ItemPostAdPremiumServiceBinding binding_service1 = ItemPostAdPremiumServiceBinding.bind(service1);

      // Each card is resolved only after the previous one bound fully, so a fault in service1
      // hides any fault in service2 to service4.
      id = R.id.service2;
      View service2 = ViewBindings.findChildViewById(rootView, id);
      if (service2 == null) {
        break missingId;
      }
      ItemPostAdPremiumServiceBinding binding_service2 = ItemPostAdPremiumServiceBinding.bind(service2);

      id = R.id.service3;
      View service3 = ViewBindings.findChildViewById(rootView, id);
      if (service3 == null) {
        break missingId;
      }
      ItemPostAdPremiumServiceBinding binding_service3 = ItemPostAdPremiumServiceBinding.bind(service3);

      id = R.id.service4;
      View service4 = ViewBindings.findChildViewById(rootView, id);
      if (service4 == null) {
        break missingId;
      }
      ItemPostAdPremiumServiceBinding binding_service4 = ItemPostAdPremiumServiceBinding.bind(service4);

      // The nested bindings are passed in the order service1 to service4 to match the constructor
      // parameters; swapping them would change which card each field points to.
      return new ItemPostAdPremiumServicesBinding((LinearLayout) rootView, tvLabel, tvDescription, flUseBalance, cbUseBalance, tvBalance, binding_service1, binding_service2, binding_service3, binding_service4);
    }
    // Only failures of the outer lookups land here, so the name is one of the nine ids tried
    // directly in this method.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
