package ng.jiji.app.utils;

import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.config.ConfigPrefs;
import ng.jiji.utils.ext.TextExtKt;

/**
 * Formatting of advert attribute values.
 */
public final class AttrUtils {

    private AttrUtils() {
    }

    /**
     * The amount with the country's currency symbol, as prices are shown.
     */
    public static String formatCurrencyPrice(long amount) {
        String symbol = new ConfigPrefs(AppPreferences.getInstance().getContext()).getCurrencySymbol();
        return TextExtKt.formatPrice(amount, symbol == null ? "" : symbol);
    }
}
