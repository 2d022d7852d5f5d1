package ng.jiji.app.adapters.cells;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import ng.jiji.app.managers.BaseContactButtonsManager;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad.contact_buttons.AdButton;
import ng.jiji.bl_entities.ad.contact_buttons.AdButtonType;

/**
 * Advert row with contact buttons: of the buttons the layout holds, those the ad lists (else the
 * default ones of ad lists) show, carry the ad as their tag and report taps to the listener; the
 * others are hidden.
 */
public class BaseAdWithButtonsViewHolder extends BaseAdViewHolder {

    private final View.OnClickListener listener;

    public BaseAdWithButtonsViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView);
        this.listener = listener;
    }

    @Override
    public void fillAd(AdItem ad) {
        super.fillAd(ad);
        List<AdButton> buttons = ad.getContactButtons();
        if (buttons == null || buttons.isEmpty()) {
            buttons = BaseContactButtonsManager.getDefaultButtonTypesForAdsList(0);
        }
        for (AdButtonType type : AdButtonType.values()) {
            View view = type.getViewId() == 0 ? null : itemView.findViewById(type.getViewId());
            if (view == null) {
                continue;
            }
            AdButton button = null;
            for (AdButton b : buttons) {
                if (b.isType(type)) {
                    button = b;
                }
            }
            if (button == null) {
                view.setVisibility(View.GONE);
                continue;
            }
            view.setVisibility(View.VISIBLE);
            view.setTag(ad);
            view.setOnClickListener(listener);
            view.setEnabled(!button.getDisabled());
            TextView text = type.getTextViewId() == 0 ? null : itemView.findViewById(type.getTextViewId());
            if (text != null && button.getText() != null) {
                text.setText(button.getText());
            }
        }
    }

    /**
     * @return the shown view of the contact button of this type, or null
     */
    public View findContactButton(AdButtonType type) {
        View view = type.getViewId() == 0 ? null : itemView.findViewById(type.getViewId());
        return view != null && view.getVisibility() == View.VISIBLE ? view : null;
    }
}
