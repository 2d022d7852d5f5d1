/*
 * Holds the parsed premium-services payload for a page: the TOP and BOOST package sets keyed by
 * category, their chart data and the category list, plus the page's selection state (current
 * category, active section, chosen invoice package). Most lookups go through sectionData() and
 * currentCategory, so setSection and setCurrentCategory decide which package map later calls read.
 * Changing the category clears the chosen invoice package and recomputes the active boost package.
 * saveState writes back only the chosen package id, and the constructor reads that id to restore
 * the choice.
 */
package ng.jiji.app.pages.user.premium.services.model;

import androidx.core.util.Pair;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.api.DeepLink;
import ng.jiji.app.api.DeepLinkSource;
import ng.jiji.app.api.PageRequest;
import ng.jiji.bl_entities.premium_services.PremiumServiceItem;
import ng.jiji.bl_entities.promo.PromoBanner;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public class CatPremiumServicesDataSource {

    private final PremiumPackageInfo top;
    private final PremiumPackageInfo boost;
    private final List<PremiumCategory> categoryList;

    private String currentCategory;
    private PackageType section;

    private PremiumServiceItem currentInvoicePackage, activeBoostPackage;
    private boolean showInvoicePresentation;

    public CatPremiumServicesDataSource(final JSONObject data, String initialCategory) {
        this(data, initialCategory, null);
    }

    /**
     * Order matters here: the category and section are set before current_package_id is resolved,
     * because the lookup goes through sectionData() and currentCategory, and setCurrentCategory
     * clears currentInvoicePackage, so the restore has to come after it.
     */
    public CatPremiumServicesDataSource(final JSONObject data, String initialCategory, PackageType defaultType) {
        this.top = new PremiumPackageInfo(PackageType.TOP, data.optJSONObject("top"));
        this.boost = new PremiumPackageInfo(PackageType.BOOST, data.optJSONObject("boost"));

        // The payload is expected to carry chart_data holding top and boost arrays, since
        // setChartData iterates whatever it is given.
        JSONObject chartsMap = data.optJSONObject("chart_data");
        top.setChartData(chartsMap.optJSONArray("top"));
        boost.setChartData(chartsMap.optJSONArray("boost"));

        this.categoryList = parseCategories(data.optJSONArray("categories"));

        setCurrentCategory(initialCategory);
        // With no default type the page opens on the BOOST section.
        this.section = defaultType != null ? defaultType : PackageType.BOOST;

        String currentItemId = JSON.optString(data, "current_package_id");
        if (currentItemId != null) {
            currentInvoicePackage = sectionData().getPackages(currentCategory).getPackage(currentItemId);
        }
        // The invoice presentation is shown only when a package was restored and the flag is true;
        // removing the flag means a data source built again from this same object sees it as
        // false.
        showInvoicePresentation = currentInvoicePackage != null && data.optBoolean("invoice_presentation", false);
        data.remove("invoice_presentation");
    }

    /**
     * Writes current_package_id only when a package is chosen; an exception from put is printed
     * and swallowed.
     */
    public void saveState(final JSONObject outData) {
        try {
            if (currentInvoicePackage != null) {
                outData.put("current_package_id", currentInvoicePackage.getPackageId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean souldShowInvoicePresentation() {
        return showInvoicePresentation;
    }

    /**
     * Records the category and looks up the active boost package for it; any exception, for
     * example an unknown category, sets that package to null. A null category leaves the previous
     * active boost package in place. The chosen invoice package is cleared on every call.
     */
    public void setCurrentCategory(final String currentCategory) {
        this.currentCategory = currentCategory;

        if (currentCategory != null) {
            try {
                activeBoostPackage = boost.getPackages(currentCategory).findActivePackage();
            } catch (Exception exc) {
                activeBoostPackage = null;
            }
        }

        currentInvoicePackage = null;
    }

    public PremiumPackageInfo getTop() {
        return top;
    }

    public PremiumPackageInfo getBoost() {
        return boost;
    }

    public List<PremiumCategory> getCategoryList() {
        return categoryList;
    }

    /**
     * A null array gives an empty list; otherwise there is one PremiumCategory per element, in
     * payload order.
     */
    private List<PremiumCategory> parseCategories(final JSONArray data) {
        List<PremiumCategory> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        for (int i = 0; i < data.length(); i++) {
            result.add(new PremiumCategory(data.optJSONObject(i)));
        }
        return result;
    }

    /**
     * TOP maps to top; every other section value maps to boost.
     */
    public PremiumPackageInfo sectionData() {
        switch (this.section) {
            case TOP:
                return top;
            default:
                return boost;
        }
    }

    /**
     * Returns a new list keeping only packages that are not free, need no call to a manager and
     * have a payment URL.
     */
    public List<PremiumServiceItem> filterPackagesForBuying(Collection<PremiumServiceItem> packages) {
        return Stream.of(packages)
                .filterNot(PremiumServiceItem::isFree)      // free packages are hidden
                .filterNot(PremiumServiceItem::shouldCallToManager)
                .filter(pack -> pack.getPaymentUrl() != null)    // items without payment URLs are hidden
                .toList();
    }

    /**
     * Sorted by amount ascending, then by price per item ascending; for example amounts 7, 3, 3
     * with prices 50 and 40 on the 3s give 3@40, 3@50, 7. Each difference is cast to int.
     */
    public List<PremiumServiceItem> getPackagesForInvoice() {
        List<PremiumServiceItem> result = filterPackagesForBuying(sectionData().getPackages(currentCategory).getPackages().values());
        Collections.sort(result, (pack1, pack2) ->
                (int) (pack1.getAmount() == pack2.getAmount() ?
                        pack1.getPriceForItem() - pack2.getPriceForItem() :
                        pack1.getAmount() - pack2.getAmount()));
        return result;
    }

    /**
     * Uses the current section and category; findPackages matches by sub type first and falls back
     * to the package id.
     */
    public List<PremiumServiceItem> getPremiumServicesForChartItem(final PremiumChartItem item) {
        return sectionData().getPackages(currentCategory).findPackages(item.getKey());
    }

    public void setSection(final PackageType section) {
        this.section = section;
    }

    public PackageType getSection() {
        return section;
    }

    public PremiumServiceItem getInvoicePremiumService() {
        return currentInvoicePackage;
    }

    public void setInvoicePremiumService(final PremiumServiceItem premiumService) {
        currentInvoicePackage = premiumService;
    }

    /**
     * Returns the key of the first recommended category in payload order, or null if none is
     * recommended.
     */
    public String findRecommendedCategory() {
        return Stream.of(categoryList)
                .filter(PremiumCategory::isRecommended)
                .map(PremiumCategory::getKey)
                .findFirst()
                .orElse(null);
    }

    public String getCurrentCategory() {
        return currentCategory;
    }

    public PremiumServiceItem getActiveBoostPackage() {
        return activeBoostPackage;
    }

    /**
     * Reads the banner stored under banner_premium_top in the app's config prefs.
     */
    public PromoBanner getPromoBanner() {
        return JijiApp.app().getConfigProvider().getPrefs().getPromoBanner(JijiApp.app(), "banner_premium_top");
    }

    public PageRequest parseDeeplink(String link) {
        return DeepLink.parseDeepLink(JijiApp.app(), link, DeepLinkSource.IN_APP_BANNER);
    }

    /**
     * Searches TOP first and then BOOST within the current category, and the Pair records which
     * one matched. The result is null when no category is set or neither section has the id.
     */
    public Pair<PackageType, PremiumServiceItem> findPackage(String itemId) {
        if (currentCategory == null) {
            return null;
        }

        PremiumServiceItem pack = top.getPackages(currentCategory).getPackage(itemId);
        if (pack != null) {
            return new Pair<>(PackageType.TOP, pack);
        } else {
            pack = boost.getPackages(currentCategory).getPackage(itemId);
            if (pack != null) {
                return new Pair<>(PackageType.BOOST, pack);
            }
        }
        return null;
    }
}
