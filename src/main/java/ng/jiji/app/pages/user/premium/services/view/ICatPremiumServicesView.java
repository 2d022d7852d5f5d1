package ng.jiji.app.pages.user.premium.services.view;

import java.util.List;
import java.util.Set;

import ng.jiji.app.common.page.base.view.IBasePageView;
import ng.jiji.app.pages.user.premium.services.model.PackageType;
import ng.jiji.app.pages.user.premium.services.model.PremiumChartItem;
import ng.jiji.app.pages.user.premium.services.model.PremiumPackageInfo;
import ng.jiji.app.promo.IBannerView;
import ng.jiji.bl_entities.premium_services.PremiumServiceItem;
import ng.jiji.bl_entities.premium_services.RemainingPackageInfo;
import ng.jiji.bl_entities.promo.PromoBanner;
import ng.jiji.svg.SVG;
import ng.jiji.utils.permissions.IPermissionListener;

/**
 * Screen contract for the premium services page. It adds the premium chart, package pickers,
 * balance panels and invoice actions to the base page and promo banner views.
 */
public interface ICatPremiumServicesView extends
        IBasePageView,
        IBannerView {

    /// Shows the promotional advert
    @Override
    void showPromoBanner(PromoBanner banner, SVG preview);


    /**
     * currentPos is the position of the current item in items. currentServiceItem is the entry to
     * highlight for currentType.
     */
    void showPackagesOnChart(List<PremiumChartItem> items, PackageType currentType, PremiumChartItem currentServiceItem, final int currentPos);

    /**
     * onDone is handed to the implementation alongside the chart positions, so any follow-up step
     * belongs in that Runnable rather than after this call returns.
     */
    void animateToChartItem(PremiumPackageInfo item,
                            PremiumChartItem premiumChartItem,
                            int fromPosition,
                            int toPosition,
                            Runnable onDone);

    /**
     * Shows additional information about the premium package
     */
    void showCurrentInvoicePremiumService(PremiumServiceItem item);

    void showInvoicePresentation(PremiumServiceItem currentPackage);

    void showCurrentTab(PackageType type);


    void showManagerCallSuccess(String message);


    /**
     * Displays the details of the selected premium package.
     */
    void showPremiumPackageAdvantages(PremiumServiceItem item);

    void showPackagePowers(List<PremiumServiceItem> allPackageVariations,
                           PremiumServiceItem selectedServiceItem);

    void showPackageDurations(List<PremiumServiceItem> allPackageVariations,
                              PremiumServiceItem selectedServiceItem);

    void showPackageFootNotes(String message);

    void showActivePackageVariation(PremiumServiceItem item);


    void hidePackageAction();

    void showPackageActionText(CharSequence text);

    void showPackageOtherAction(CharSequence description,
                                PremiumServiceItem item);

    void showPackageBuyAction(PremiumServiceItem item,
                              CharSequence label,
                              CharSequence priceText,
                              CharSequence discount);


    void openPackagePowerPicker(List<PremiumServiceItem> allPackageVariations,
                                PremiumServiceItem selectedServiceItem);


    void showPriceDiscount(CharSequence currentText);


    /**
     * Displays the premium categories on which a user
     * can promote his ads
     */
    void showCategories(List<PremiumCategoryViewModel> models, String selectedCategoryId);

    void showPromoHeader(String text, boolean visible, boolean animated);

    void showPromoDescription(String promoDescription, boolean visible, boolean animated);


    /**
     * Shows the bonus balance available to the user
     */
    void showAvailableBonusBalance(CharSequence bonusBalanceText, boolean checked);

    void hideUserBalanceInfo();

    /**
     * Shows the remaining packages (remaining balance
     * in other promotional packages)
     */
    void showRemainingBalance(List<RemainingPackageInfo> remainingPackages);

    /**
     * balanceText replaces the balance summary. The set marks which remaining packages appear
     * checked and must not be null; an empty set turns the whole remaining-balance option off.
     */
    void updateCheckedPackagesWithBalance(CharSequence balanceText, Set<RemainingPackageInfo> checkedRemainingPackages);


    /**
     * The phone number pre-fills the phone field, which is shown only when showPhoneNumber is set.
     */
    void showCallManagerPhonePrompt(PremiumServiceItem item,
                                    String phone,
                                    boolean showPhoneNumber);

    /**
     * Shows the discount applied to the package
     * that the user has selected
     */
    void showDiscountDetails(CharSequence details, boolean attention);


    void showPackagePicker(List<PremiumServiceItem> allPackages, PremiumServiceItem selected);

    void openBuy(PremiumServiceItem toBuy);

    void openDownloadedPdfFile(String filePath);


    /**
     * The boolean result lets the caller go ahead at once; permissionListener and
     * permissionsRequest cover the asynchronous request path.
     */
    boolean ensurePermissionsGranted(String[] permissions, int permissionsRequest, IPermissionListener permissionListener);
}
