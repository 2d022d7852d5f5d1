package ng.jiji.app.pages.user.delivery;

import org.json.JSONObject;

import ng.jiji.app.common.entities.delivery.OrderInfo;
import ng.jiji.app.common.entities.delivery.PaymentInfo;
import ng.jiji.app.common.page.base.view.IBasePageView;
import ng.jiji.bl_entities.ad.AdItem;

/**
 * The delivery order form of one advert.
 */
public interface IAdvertDeliveryView extends IBasePageView {

    void fillData(OrderInfo info);

    void fillDeliveryFee(int fee);

    void fillAd(AdItem ad);

    void openPayment(PaymentInfo info);

    void openDeliveryPurchases();

    void hideAllValidationErrors();

    /**
     * @param errors field name to message
     */
    void showValidationErrors(JSONObject errors);
}
