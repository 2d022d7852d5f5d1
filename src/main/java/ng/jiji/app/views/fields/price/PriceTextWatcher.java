package ng.jiji.app.views.fields.price;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

/**
 * Keeps a price input readable while it is typed: only digits are kept and they are grouped by
 * thousands ("1500000" shows as "1,500,000"). The parsed amount is held as the price, and
 * onPriceChanged is told whenever it changes.
 */
public class PriceTextWatcher implements TextWatcher {

    /** more digits than this would not fit a long */
    private static final int MAX_DIGITS = 15;

    private long price;
    private boolean selfChange;

    public static String formattedPrice(long price) {
        return String.format(Locale.US, "%,d", price);
    }

    public long getPrice() {
        return price;
    }

    /**
     * Sets the amount the input holds; text that then shows this amount reports no change.
     */
    public void setPrice(long price) {
        this.price = price;
    }

    protected void onPriceChanged(long price) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (selfChange) {
            return;
        }
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < s.length() && digits.length() < MAX_DIGITS; i++) {
            char c = s.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        long newPrice = digits.length() == 0 ? 0 : Long.parseLong(digits.toString());
        String text = digits.length() == 0 ? "" : formattedPrice(newPrice);

        if (!text.contentEquals(s)) {
            selfChange = true;
            s.replace(0, s.length(), text);
            selfChange = false;
        }
        if (newPrice != price) {
            price = newPrice;
            onPriceChanged(newPrice);
        }
    }
}
