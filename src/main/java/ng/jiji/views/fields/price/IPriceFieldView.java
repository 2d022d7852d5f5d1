/*
 * Contract for a price input: the caller supplies selectable price types as id/label pairs, a
 * currency sign and a price to show, and receives the user's choices through a listener.
 */
package ng.jiji.views.fields.price;

import androidx.core.util.Pair;

import java.util.List;

import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.app.views.fields.price.IPriceChosenListener;

public interface IPriceFieldView extends IFieldView {

	void setListener(IPriceChosenListener listener);

	void setPriceTypes(List<Pair<Integer, String>> priceTypes);

	void showPrice(long price, int priceType);

	void setCurrencySign(String currencySign);
}
