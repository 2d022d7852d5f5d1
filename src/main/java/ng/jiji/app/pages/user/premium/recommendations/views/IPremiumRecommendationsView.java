/*
 * Operations the recommendations presenter drives on its page. They show packages with a
 * preselected index, toggle loading, set origin-specific texts, open a downloaded invoice PDF and
 * show a package picker.
 */
package ng.jiji.app.pages.user.premium.recommendations.views;

import ng.jiji.app.pages.premium.packages.PickerOrigin;
import java.util.List;

import ng.jiji.app.common.page.base.view.IBasePageView;
import ng.jiji.bl_entities.premium_services.PremiumServiceItem;
import ng.jiji.utils.permissions.IPermissionListener;

import org.json.JSONObject;

public interface IPremiumRecommendationsView extends IBasePageView {

    void setupViewForOrigin(PickerOrigin origin, JSONObject customMessages, boolean isPaymentRequired);

    void showPackages(List<PremiumServiceItem> packages, int defaultPackageIndex);

    void showLoadingState(boolean loading);

    void openDownloadedPdfFile(String path);

    void showPackagePicker(List<PremiumServiceItem> packages);

    /**
     * Returns whether the permissions are already granted, and otherwise reports the outcome to
     * the listener.
     */
    boolean ensurePermissionsGranted(String[] permissions, int requestCode, IPermissionListener permissionListener);
}
