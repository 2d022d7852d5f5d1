package ng.jiji.app.common.entities.delivery;

import androidx.annotation.NonNull;

import java.util.Objects;

import ng.jiji.utils.json.JSON;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A payment a delivery purchase waits for: whether it is required, its amount and currency, and
 * the page that takes it. Read from and written to the purchase's "payment_info" object.
 */
public class PaymentInfo {

    public static class Param {
        public static final String REQUIRED = "required";
        public static final String AMOUNT = "amount";
        public static final String CURRENCY = "currency";
        public static final String PAYMENT_URL = "payment_url";
        public static final String TITLE = "title";
    }

    public final boolean required;
    public final long amount;
    public final String currency;
    public final String paymentUrl;
    public final String title;

    /**
     * Every key is optional: a missing "required" reads as false, a missing amount as 0.
     */
    public PaymentInfo(@NonNull JSONObject data) {
        required = data.optBoolean(Param.REQUIRED, false);
        amount = data.optLong(Param.AMOUNT, 0);
        currency = JSON.optString(data, Param.CURRENCY, null);
        paymentUrl = JSON.optString(data, Param.PAYMENT_URL, null);
        title = JSON.optString(data, Param.TITLE, null);
    }

    public JSONObject toJSON() throws JSONException {
        JSONObject data = new JSONObject();
        data.put(Param.REQUIRED, required);
        data.put(Param.AMOUNT, amount);
        data.putOpt(Param.CURRENCY, currency);
        data.putOpt(Param.PAYMENT_URL, paymentUrl);
        data.putOpt(Param.TITLE, title);
        return data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PaymentInfo)) return false;
        PaymentInfo that = (PaymentInfo) o;
        return required == that.required && amount == that.amount
                && Objects.equals(currency, that.currency)
                && Objects.equals(paymentUrl, that.paymentUrl)
                && Objects.equals(title, that.title);
    }

    @Override
    public int hashCode() {
        return Objects.hash(required, amount, currency, paymentUrl, title);
    }
}
