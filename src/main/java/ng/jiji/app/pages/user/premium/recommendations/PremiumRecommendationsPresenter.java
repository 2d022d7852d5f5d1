/*
 * Shows premium service packages for an advert and lets the user download a PDF invoice for one of
 * them. Packages come from, in order, saved state, page arguments or initial JSON, and otherwise
 * from the API. Each source stores packages as a JSON object keyed by slug plus an array of slugs
 * giving their order, and saveToState writes the same shape back. present depends on
 * setInitialData having run first, because it shows the parsed packages or starts loading
 * depending on whether any were parsed.
 */
package ng.jiji.app.pages.user.premium.recommendations;

import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.pages.user.premium.recommendations.views.IPremiumRecommendationsView;
import ng.jiji.app.pages.premium.packages.PickerOrigin;
import ng.jiji.app.pages.premium.services.BasePackagesPresenter;
import ng.jiji.bl_entities.premium_services.PremiumParser;
import ng.jiji.bl_entities.premium_services.PremiumServiceItem;
import ng.jiji.utils.files.FileDestination;
import ng.jiji.utils.files.FileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PremiumRecommendationsPresenter extends BasePackagesPresenter<IPremiumRecommendationsView> {

    private List<PremiumServiceItem> packages;
    private JSONObject customMessages;
    private int advertId = 0;
    private boolean loading = false;
    private boolean isPaymentRequired;
    private PremiumServiceItem invoiceServiceItem;

    public PremiumRecommendationsPresenter(IPremiumRecommendationsView view) {
        super(view);
    }

    @Override
    public Map<String, Object> getPageParameters() {
        Map<String, Object> pageParams = new HashMap<>();
        pageParams.put("origin", getOrigin().name().toLowerCase());
        // ad_id is added only for a positive advert id, so the default 0 leaves it out.
        if (advertId > 0) pageParams.put("ad_id", advertId);
        return pageParams;
    }

    /**
     * Each later package source is tried only while no packages have been parsed, because isLoaded
     * needs a non-empty list. Messages and the payment flag come only from initialData and keep
     * their previous values when it is null.
     */
    public void setInitialData(JSONObject initialData, Bundle args, Bundle savedState) {
        if (savedState != null) try {
            if (savedState.containsKey(Param.PACKAGES) && savedState.containsKey(Param.ORDER)) {
                parsePackages(
                        new JSONObject(savedState.getString(Param.PACKAGES)),
                        new JSONArray(savedState.getString(Param.ORDER))
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (args != null && args.containsKey(Param.ORIGIN))
            setOrigin(PickerOrigin.valueOf(args.getString(Param.ORIGIN)));

        // Without the key, advertId is reset to 0, which makes getPageParameters omit ad_id.
        if (args != null && args.containsKey(Param.ADVERT_ID))
            advertId = args.getInt(Param.ADVERT_ID);
        else
            advertId = 0;

        if (!isLoaded() && args != null) try {
            if (args.containsKey(Param.PACKAGES) && args.containsKey(Param.ORDER)) {
                parsePackages(
                        new JSONObject(args.getString(Param.PACKAGES)),
                        new JSONArray(args.getString(Param.ORDER))
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!isLoaded() && initialData != null) try {
            parsePackages(initialData.optJSONObject(Param.PACKAGES),
                    initialData.optJSONArray(Param.ORDER));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (initialData != null) {
            customMessages = initialData.optJSONObject(Param.MESSAGES);
            // Falls back to page_params when messages is absent, so customMessages may still be
            // null.
            if (customMessages == null)
                customMessages = initialData.optJSONObject(Param.PAGE_PARAMS);
            isPaymentRequired = initialData.optBoolean(Param.PAYMENT_REQUIRED, false);
        }
    }

    private boolean isLoaded() {
        return packages != null && !packages.isEmpty();
    }

    /**
     * Follows order and skips slugs that are missing from packagesJSON or not objects. Each kept
     * item is tagged with its slug. For example, order ["a","b","c"] with only "a" and "c" present
     * gives two items. A null argument leaves packages untouched. Otherwise packages is replaced
     * even when nothing parses, and the result is true only if at least one item was added.
     */
    private boolean parsePackages(JSONObject packagesJSON, JSONArray order) {
        if (packagesJSON == null || order == null) return false;
        packages = new ArrayList<>();
        for (int i = 0; i < order.length(); i++) {
            String key = order.optString(i);
            if (key != null) {
                JSONObject json = packagesJSON.optJSONObject(key);
                if (json != null) {
                    PremiumServiceItem packageItem = PremiumParser.parsePremiumServiceItem(json);
                    packageItem.setSlug(key);
                    packages.add(packageItem);
                }
            }
        }
        return !packages.isEmpty();
    }

    /**
     * A null or single-item list gives 0. Otherwise the scan runs from the end, so the last
     * recommended package wins: with flags set on items 0 and 2, it returns 2. When nothing is
     * recommended it returns 1, and an empty list also yields 1.
     */
    private int defaultPackageIndex() {
        if (packages == null || packages.size() == 1) return 0;
        for (int i = packages.size() - 1; i >= 0; --i)
            if (packages.get(i).isRecommended()) return i;
        return 1;
    }

    public void present() {
        if (!isLoaded()) {
            loadData();
        } else {
            view.showPackages(packages, defaultPackageIndex());
        }
        // Runs in both branches, so the origin texts are set even while loading.
        view.setupViewForOrigin(getOrigin(), customMessages, isPaymentRequired);
    }

    public void loadData() {
        // The flag blocks overlapping requests and is cleared as soon as the callback runs, before
        // any early return.
        if (loading) return;
        loading = true;
        view.showLoadingState(true);
        // Shows the current packages, possibly null, while the request is pending.
        view.showPackages(packages, defaultPackageIndex());
        JijiApp.app().getApi().recommendedPaidServices(
                advertId,
                getOrigin().toString().toLowerCase(),
                (result, status) -> {
                    loading = false;
                    if (view.isFinishing()) return;
                    try {
                        view.showLoadingState(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A true result from handleError ends the callback before parsing.
                    if (view.handleError(status, result)) return;

                    if (result == null) return;
                    // The view updates only when at least one package parsed. An empty response
                    // still replaces packages with an empty list.
                    if (parsePackages(result.optJSONObject(Param.PACKAGES), result.optJSONArray(Param.ORDER)))
                        view.showPackages(packages, defaultPackageIndex());
                }
        );
    }

    /**
     * Stores order and packages as JSON strings under the keys setInitialData reads, and writes
     * nothing when packages is null. An item whose toJSON throws keeps its slug in order but has
     * no entry, so it is skipped on restore.
     */
    public void saveToState(Bundle state) {
        if (packages != null) {
            JSONArray order = new JSONArray();
            JSONObject packagesJSON = new JSONObject();

            for (PremiumServiceItem item : packages) {
                order.put(item.getSlug());
                try {
                    packagesJSON.putOpt(item.getSlug(), PremiumParser.toJSON(item));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            state.putString(Param.ORDER, order.toString());
            state.putString(Param.PACKAGES, packagesJSON.toString());
        }
    }

    @Override
    public PickerOrigin getOrigin() {
        return super.getOrigin();
    }

    public int getAdvertId() {
        return advertId;
    }

    public void downloadInvoice() {
        if (invoiceServiceItem == null) {
            // No package has been chosen through setCurrentInvoicePackage, so nothing is
            // downloaded.
            view.showInstantMessage(1000, R.string.download_invoice_no_package_err);
            return;
        }
        String category;

        if (invoiceServiceItem.getCategory() == null) {
            // A null category becomes "others", which is used in both the file name and the
            // request.
            category = "others";
        } else {
            category = invoiceServiceItem.getCategory();
        }

        // Downloads directly when ensurePermissionsGranted returns true, and otherwise from the
        // listener once it reports the permissions granted.
        if (view.ensurePermissionsGranted(new String[]{

                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,

        }, 1005, (requestCode, granted) -> {
            if (granted) {
                downloadInvoiceWithPermissions(category);
            }
        })) {
            downloadInvoiceWithPermissions(category);
        }
    }

    private void downloadInvoiceWithPermissions(String category) {
        view.callbacks().progressShow(R.string.loading);

        // For package id 42 and category "others", the base name passed to formNewFileName is
        // "42-others", and the file gets a .pdf extension.
        String fileFullName = FileUtils.formNewFileName(String.format("%s-%s", invoiceServiceItem.getPackageId(), category));
        File file = FileUtils.createFileForDownload(view.getApplicationContext(), fileFullName, ".pdf");

        FileDestination destination = new FileDestination(file);

        JijiApp.app().getApi().premiumPackageInvoicePDF(category, invoiceServiceItem.getPackageId(), destination, (data, status) -> {
            try {
                // The progress indicator is hidden before error handling, so it also closes on
                // failure; exceptions from hiding it are ignored.
                view.callbacks().progressHide();
            } catch (Exception e) {
            }

            if (view == null || view.handleError(status, data)) return;

            try {
                // The downloaded file is opened only for a non-null, non-empty "path" in the
                // response.
                if (!data.isNull("path")) {
                    String path = data.getString("path");
                    if (path != null && !path.isEmpty()) {
                        view.openDownloadedPdfFile(path);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    public void showPackagePicker() {
        view.showPackagePicker(packages);
    }

    public void setCurrentInvoicePackage(PremiumServiceItem item) {
        this.invoiceServiceItem = item;
    }

    /**
     * Keys shared by Bundle arguments, saved state, initial JSON and the API response.
     */
    public static final class Param {
        public static final String ORIGIN = "origin";
        public static final String ADVERT_ID = "advert_id";

        public static final String PACKAGES = "packages";
        public static final String ORDER = "ordered_key_list";
        public static final String MESSAGES = "messages";
        public static final String PAGE_PARAMS = "page_params";
        public static final String PAYMENT_REQUIRED = "payment_required";
    }
}
