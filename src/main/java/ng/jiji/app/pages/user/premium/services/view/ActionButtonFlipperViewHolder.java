package ng.jiji.app.pages.user.premium.services.view;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import ng.jiji.app.R;
import ng.jiji.bl_entities.premium_services.PremiumServiceItem;

/**
 * The package's action area: a flipper that shows either a plain label, an action button (ask a
 * manager to call) or the price button that buys the package. Both buttons carry the package as
 * their tag and report clicks to the page.
 */
public class ActionButtonFlipperViewHolder {

    private static final int CHILD_LABEL = 0;
    private static final int CHILD_ACTION = 1;
    private static final int CHILD_PRICE = 2;

    private final ViewFlipper flipper;
    private final TextView label;
    private final TextView actionButton;
    private final View priceButton;
    private final TextView pricePrefix;
    private final TextView priceText;

    public ActionButtonFlipperViewHolder(View flipBox, View.OnClickListener listener) {
        this.flipper = (ViewFlipper) flipBox;
        this.label = flipBox.findViewById(R.id.flip_label);
        this.actionButton = flipBox.findViewById(R.id.flip_action_btn);
        this.priceButton = flipBox.findViewById(R.id.flip_price_btn);
        this.pricePrefix = flipBox.findViewById(R.id.flip_price_prefix);
        this.priceText = flipBox.findViewById(R.id.flip_price_text);
        actionButton.setOnClickListener(listener);
        priceButton.setOnClickListener(listener);
    }

    public void setVisible(boolean visible) {
        flipper.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showLabel(CharSequence text) {
        label.setText(text);
        flipper.setDisplayedChild(CHILD_LABEL);
    }

    public void showActionButton(CharSequence text, PremiumServiceItem pack) {
        actionButton.setText(text);
        actionButton.setTag(pack);
        flipper.setDisplayedChild(CHILD_ACTION);
    }

    public void showPriceButton(CharSequence prefix, CharSequence price, PremiumServiceItem pack) {
        pricePrefix.setText(prefix);
        priceText.setText(price);
        priceButton.setTag(pack);
        flipper.setDisplayedChild(CHILD_PRICE);
    }
}
