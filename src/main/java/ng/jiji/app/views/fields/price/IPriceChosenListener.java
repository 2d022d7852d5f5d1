/*
 * Callbacks a price field makes when its price, focus or period changes.
 */
package ng.jiji.app.views.fields.price;

public interface IPriceChosenListener {

	void onPriceChanged(long price, int priceType);

	void onFocusChanged(boolean hasFocus);

	void openPeriodPicker();
}
