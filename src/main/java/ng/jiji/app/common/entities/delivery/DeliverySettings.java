/*
 * Holds a pick-up address and bank payment details, read from and written back to JSON under the
 * keys in Param. toJSON puts each field in its own try block, so one failing put does not stop the
 * others. asHTMLString renders the values as bold-labelled HTML lines with the card number masked.
 */
package ng.jiji.app.common.entities.delivery;

import javax.annotation.Nullable;

import ng.jiji.utils.interfaces.IJSONSerializableItem;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class DeliverySettings implements IJSONSerializableItem {

    public static class Param {
        public static final String ADDRESS = "pick_up_address";
        public static final String BANK_NAME = "bank_name";
        public static final String BANK_ACCOUNT_NAME = "bank_account_name";
        public static final String CARD_NUMBER = "card_number";
    }

    private String address;
    private String bankName;
    private String bankAccountName;
    private String cardNumber;

    public DeliverySettings(JSONObject json) {

        // A null object is parsed as an empty one, so every field falls back to "" instead of
        // failing.
        if (json == null) {
            json = new JSONObject();
        }

        address = JSON.optString(json, Param.ADDRESS, "");
        bankName = JSON.optString(json, Param.BANK_NAME, "");
        bankAccountName = JSON.optString(json, Param.BANK_ACCOUNT_NAME, "");
        cardNumber = JSON.optString(json, Param.CARD_NUMBER, "");
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    @Override
    public JSONObject toJSON() {

        JSONObject json = new JSONObject();

        try {
            // putOpt skips null values, so a field set to null through a setter is left out of the
            // output rather than written as null.
            json.putOpt(Param.ADDRESS, address);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            json.putOpt(Param.BANK_NAME, bankName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            json.putOpt(Param.BANK_ACCOUNT_NAME, bankAccountName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            json.putOpt(Param.CARD_NUMBER, cardNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Only a 16-character number is masked, keeping its last four characters in bold. For example,
     * "1234567812345678" becomes "xxxx xxxx xxxx <b>5678</b>". Any other length is shown as
     * stored, and null is shown as empty.
     */
    private String getSecureCardNumber() {
        return (cardNumber != null && cardNumber.length() == 16) ?
            "xxxx xxxx xxxx <b>" + cardNumber.substring(cardNumber.length() - 4) + "</b>" :
            param(cardNumber);
    }

    /**
     * Builds four labelled lines joined by <br> tags, and param turns null fields into empty text.
     */
    public String asHTMLString() {
        return "<b>Pick up address:</b> " + param(address) + "<br>" +
               "<b>Bank name:</b> " + param(bankName) + "<br>" +
               "<b>Card number:</b> " + getSecureCardNumber() + "<br>" +
               "<b>Bank account name:</b> " + param(bankAccountName);
    }

    private String param(@Nullable String value) {
        return value == null ? "" : value;
    }
}
