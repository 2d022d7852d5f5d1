/*
 * Wraps the fragment_premium_packages layout in an object holding fifteen typed, non-null view
 * references plus a nested FabActionLayoutBinding for the fabLayout subtree. inflate builds the
 * tree under a FrameLayout root. bind then resolves sixteen IDs in a fixed order, binding
 * fabLayout's subtree last, right before the private constructor stores everything. A missing ID
 * stops the process with a NullPointerException naming it, and no binding object is created. Each
 * field's name is the camelCase form of its snake_case resource ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import ng.jiji.app.R;
import ng.jiji.app.views.loaders.LoadingCircle;

public final class FragmentPremiumPackagesBinding implements ViewBinding {
  /**
   * Private; callers get it through getRoot, typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound from R.id.fragment_premium_picker_tv_title; the snake_case ID maps to this camelCase
   * name, and the other prefixed fields follow the same rule.
   */
  @NonNull
  public final TextView fragmentPremiumPickerTvTitle;

  @NonNull
  public final TextView fragmentPremiumPickerTvSubtitle;

  @NonNull
  public final MaterialCardView fragmentPremiumPickerCvPromoExample;

  @NonNull
  public final RecyclerView fragmentPremiumPickerRvPackages;

  @NonNull
  public final SwitchMaterial fragmentPremiumPickerSUseBalance;

  /**
   * Declared as MaterialCardView, so card methods are available on it, and MaterialButton methods
   * are not.
   */
  @NonNull
  public final MaterialCardView fragmentPremiumPickerBBuy;

  @NonNull
  public final TextView fragmentPremiumPickerTvBuyText;

  @NonNull
  public final TextView fragmentPremiumPickerTvBuyOldPrice;

  @NonNull
  public final TextView fragmentPremiumPickerTvBuyPrice;

  @NonNull
  public final TextView fragmentPremiumPickerTvBuyPriceDiscount;

  @NonNull
  public final TextView fragmentPremiumPickerTvFootnotes;

  @NonNull
  public final LinearLayout fragmentPremiumPickerLlDownloadInvoice;

  @NonNull
  public final TextView fragmentPremiumPickerTvInvoicePackage;

  @NonNull
  public final MaterialButton fragmentPremiumPickerBInvoiceDownload;

  /**
   * Typed as LoadingCircle and resolved from R.id.loading like the other views; a tree whose view
   * with that ID is another type fails at the assignment in bind.
   */
  @NonNull
  public final LoadingCircle loading;

  /**
   * Holds the nested binding for the fabLayout subtree instead of its container View.
   */
  @NonNull
  public final FabActionLayoutBinding fabLayout;

  /**
   * Argument order matches field order. Only bind calls this, once all sixteen lookups have
   * succeeded.
   */
  private FragmentPremiumPackagesBinding(@NonNull FrameLayout rootView, @NonNull TextView fragmentPremiumPickerTvTitle, @NonNull TextView fragmentPremiumPickerTvSubtitle, @NonNull MaterialCardView fragmentPremiumPickerCvPromoExample, @NonNull RecyclerView fragmentPremiumPickerRvPackages, @NonNull SwitchMaterial fragmentPremiumPickerSUseBalance, @NonNull MaterialCardView fragmentPremiumPickerBBuy, @NonNull TextView fragmentPremiumPickerTvBuyText, @NonNull TextView fragmentPremiumPickerTvBuyOldPrice, @NonNull TextView fragmentPremiumPickerTvBuyPrice, @NonNull TextView fragmentPremiumPickerTvBuyPriceDiscount, @NonNull TextView fragmentPremiumPickerTvFootnotes, @NonNull LinearLayout fragmentPremiumPickerLlDownloadInvoice, @NonNull TextView fragmentPremiumPickerTvInvoicePackage, @NonNull MaterialButton fragmentPremiumPickerBInvoiceDownload, @NonNull LoadingCircle loading, @NonNull FabActionLayoutBinding fabLayout) {
    this.rootView = rootView;
    this.fragmentPremiumPickerTvTitle = fragmentPremiumPickerTvTitle;
    this.fragmentPremiumPickerTvSubtitle = fragmentPremiumPickerTvSubtitle;
    this.fragmentPremiumPickerCvPromoExample = fragmentPremiumPickerCvPromoExample;
    this.fragmentPremiumPickerRvPackages = fragmentPremiumPickerRvPackages;
    this.fragmentPremiumPickerSUseBalance = fragmentPremiumPickerSUseBalance;
    this.fragmentPremiumPickerBBuy = fragmentPremiumPickerBBuy;
    this.fragmentPremiumPickerTvBuyText = fragmentPremiumPickerTvBuyText;
    this.fragmentPremiumPickerTvBuyOldPrice = fragmentPremiumPickerTvBuyOldPrice;
    this.fragmentPremiumPickerTvBuyPrice = fragmentPremiumPickerTvBuyPrice;
    this.fragmentPremiumPickerTvBuyPriceDiscount = fragmentPremiumPickerTvBuyPriceDiscount;
    this.fragmentPremiumPickerTvFootnotes = fragmentPremiumPickerTvFootnotes;
    this.fragmentPremiumPickerLlDownloadInvoice = fragmentPremiumPickerLlDownloadInvoice;
    this.fragmentPremiumPickerTvInvoicePackage = fragmentPremiumPickerTvInvoicePackage;
    this.fragmentPremiumPickerBInvoiceDownload = fragmentPremiumPickerBInvoiceDownload;
    this.loading = loading;
    this.fabLayout = fabLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPremiumPackagesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPremiumPackagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching, so the returned view is this layout's own root, which
    // bind casts to FrameLayout.
    View root = inflater.inflate(R.layout.fragment_premium_packages, parent, false);
    // Precondition: attachToParent true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPremiumPackagesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // Lookups run in field order, so the title is checked first and its absence is reported
      // ahead of any other.
      id = R.id.fragment_premium_picker_tv_title;
      TextView fragmentPremiumPickerTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPremiumPickerTvTitle == null) {
        break missingId;
      }

      id = R.id.fragment_premium_picker_tv_subtitle;
      TextView fragmentPremiumPickerTvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPremiumPickerTvSubtitle == null) {
        break missingId;
      }

      id = R.id.fragment_premium_picker_cv_promo_example;
      MaterialCardView fragmentPremiumPickerCvPromoExample = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPremiumPickerCvPromoExample == null) {
        break missingId;
      }

      id = R.id.fragment_premium_picker_rv_packages;
      RecyclerView fragmentPremiumPickerRvPackages = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPremiumPickerRvPackages == null) {
        break missingId;
      }

      id = R.id.fragment_premium_picker_s_use_balance;
      SwitchMaterial fragmentPremiumPickerSUseBalance = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPremiumPickerSUseBalance == null) {
        break missingId;
      }

      id = R.id.fragment_premium_picker_b_buy;
      MaterialCardView fragmentPremiumPickerBBuy = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPremiumPickerBBuy == null) {
        break missingId;
      }

      id = R.id.fragment_premium_picker_tv_buy_text;
      TextView fragmentPremiumPickerTvBuyText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPremiumPickerTvBuyText == null) {
        break missingId;
      }

      id = R.id.fragment_premium_picker_tv_buy_old_price;
      TextView fragmentPremiumPickerTvBuyOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPremiumPickerTvBuyOldPrice == null) {
        break missingId;
      }

      id = R.id.fragment_premium_picker_tv_buy_price;
      TextView fragmentPremiumPickerTvBuyPrice = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPremiumPickerTvBuyPrice == null) {
        break missingId;
      }

      id = R.id.fragment_premium_picker_tv_buy_price_discount;
      TextView fragmentPremiumPickerTvBuyPriceDiscount = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPremiumPickerTvBuyPriceDiscount == null) {
        break missingId;
      }

      id = R.id.fragment_premium_picker_tv_footnotes;
      TextView fragmentPremiumPickerTvFootnotes = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPremiumPickerTvFootnotes == null) {
        break missingId;
      }

      id = R.id.fragment_premium_picker_ll_download_invoice;
      LinearLayout fragmentPremiumPickerLlDownloadInvoice = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPremiumPickerLlDownloadInvoice == null) {
        break missingId;
      }

      id = R.id.fragment_premium_picker_tv_invoice_package;
      TextView fragmentPremiumPickerTvInvoicePackage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPremiumPickerTvInvoicePackage == null) {
        break missingId;
      }

      id = R.id.fragment_premium_picker_b_invoice_download;
      MaterialButton fragmentPremiumPickerBInvoiceDownload = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPremiumPickerBInvoiceDownload == null) {
        break missingId;
      }

      id = R.id.loading;
      // findChildViewById is generic, so the result is assigned straight to LoadingCircle with no
      // explicit cast.
      LoadingCircle loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.fabLayout;
      // Found as a plain View named like the field; the field itself receives the nested binding
      // built from it.
      View fabLayout = ViewBindings.findChildViewById(rootView, id);
      if (fabLayout == null) {
        break missingId;
      }
      // Built last, after every other view has been found; if this call throws, no binding is
      // created even though all fifteen other lookups succeeded.
      FabActionLayoutBinding binding_fabLayout = FabActionLayoutBinding.bind(fabLayout);

      // Requires a FrameLayout root; otherwise the cast throws ClassCastException before the
      // constructor runs.
      return new FragmentPremiumPackagesBinding((FrameLayout) rootView, fragmentPremiumPickerTvTitle, fragmentPremiumPickerTvSubtitle, fragmentPremiumPickerCvPromoExample, fragmentPremiumPickerRvPackages, fragmentPremiumPickerSUseBalance, fragmentPremiumPickerBBuy, fragmentPremiumPickerTvBuyText, fragmentPremiumPickerTvBuyOldPrice, fragmentPremiumPickerTvBuyPrice, fragmentPremiumPickerTvBuyPriceDiscount, fragmentPremiumPickerTvFootnotes, fragmentPremiumPickerLlDownloadInvoice, fragmentPremiumPickerTvInvoicePackage, fragmentPremiumPickerBInvoiceDownload, loading, binding_fabLayout);
    }
    // Names the first failing ID in the fixed order. For example, with both
    // fragment_premium_picker_tv_footnotes and loading absent, the break comes at the footnotes
    // lookup, and only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
