/*
 * Callbacks a report-abuse screen implements, so its presenter can show the reason picker, the
 * reported ad, the chosen reason and the outcome of a send.
 */
package ng.jiji.app.pages.seller.abuse;

import java.util.List;

import ng.jiji.app.common.page.base.view.IBasePageView;
import ng.jiji.bl_entities.ad.Ad;

public interface IReportAbuseView extends IBasePageView {

    void showReportReasonPicker(List<AbuseType> abuseTypes, AbuseType abuseType);

    void showAd(Ad reportAd);

    void showAbuseType(AbuseType abuseType);

    void showSuccess(String message);

    void showError(String message);
}
