/*
 * Purchase order that adds to the base order a cancellable flag and optional payment info. The
 * base constructor parses the shared fields first, then this class reads its own keys. toJSON and
 * isSameAs extend the base versions with these two fields.
 */
package ng.jiji.app.common.entities.delivery;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseItem extends BaseOrderItem {

    private boolean isCancellable;
    private PaymentInfo pendingPayment;

    public PurchaseItem(JSONObject data) throws JSONException {
        // Any JSONException from the required base fields ends construction before the purchase
        // fields are read.
        super(data);
        isCancellable = data.optBoolean(Param.IS_CANCELLABLE, false);
        JSONObject paymentData = data.optJSONObject(Param.PAYMENT_INFO);
        if(paymentData != null) {
            pendingPayment = new PaymentInfo(paymentData);
        }
    }

    @Override
    public JSONObject toJSON() {
        JSONObject data = super.toJSON();
        try {
            data.put(Param.IS_CANCELLABLE, isCancellable);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        // The payment_info key is written only when payment info exists.
        if(pendingPayment != null) {
            try {
                data.put(Param.PAYMENT_INFO, pendingPayment.toJSON());
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }
        return data;
    }

    public boolean hasPendingPayment() {
        // Needs both the payment info and its required flag to be present.
        return pendingPayment != null && pendingPayment.required;
    }

    /*
    region / comparing
     */
    @Override
    public boolean isSameAs(BaseOrderItem baseOrderItem) {
        // Checking the type first makes the casts below safe and returns false for other order
        // kinds. Payment info is compared through its equals, and null matches only null.
        if(!(baseOrderItem instanceof PurchaseItem)) return false;
        if(isCancellable != ((PurchaseItem) baseOrderItem).isCancellable) return false;
        if(!isEqualOrNulls(pendingPayment, ((PurchaseItem) baseOrderItem).pendingPayment)) return false;

        return super.isSameAs(baseOrderItem);
    }
    /*
    endregion
     */

    /*
    region / getters
     */
    public PaymentInfo getPendingPayment() { return pendingPayment; }
    /*
    endregion
    */

    private static class Param {
        static final String IS_CANCELLABLE = "is_cancellable";
        static final String PAYMENT_INFO = "payment_info";
    }
}
