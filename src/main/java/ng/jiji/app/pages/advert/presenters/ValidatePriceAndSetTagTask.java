package ng.jiji.app.pages.advert.presenters;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.utils.numbers.Numbers;

/**
 * Checks the price typed into an offer: it must be given and not below the least price accepted.
 * A valid price is put as the target view's tag (its click handler reads it from there); an
 * invalid one is explained in the error view.
 */
public class ValidatePriceAndSetTagTask {

    private final EditText priceInput;
    private final TextView errorView;
    private final long minPrice;

    public ValidatePriceAndSetTagTask(EditText priceInput, TextView errorView, long minPrice) {
        this.priceInput = priceInput;
        this.errorView = errorView;
        this.minPrice = minPrice;
    }

    /**
     * @return whether the price is valid (and then set as the target's tag)
     */
    public boolean execute(View target) {
        String text = priceInput.getText() == null ? "" : priceInput.getText().toString().trim();
        long price = Numbers.parseLong(text);
        if (text.isEmpty() || price <= 0) {
            showError(errorView.getContext().getString(R.string.advert_make_offer_enter_price));
            return false;
        }
        if (price < minPrice) {
            showError(errorView.getContext().getString(R.string.advert_make_offer_too_low, String.valueOf(minPrice)));
            return false;
        }
        errorView.setVisibility(View.GONE);
        target.setTag(String.valueOf(price));
        return true;
    }

    private void showError(String message) {
        errorView.setText(message);
        errorView.setVisibility(View.VISIBLE);
    }
}
