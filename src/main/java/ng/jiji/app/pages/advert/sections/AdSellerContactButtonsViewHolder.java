package ng.jiji.app.pages.advert.sections;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.util.Consumer;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.bl_entities.ad.contact_buttons.AdButton;
import ng.jiji.bl_entities.ad.contact_buttons.AdButtonType;
import ng.jiji.views.cells.TypedViewHolder;

/**
 * The seller's contact buttons of the older advert page. Of the button views the layout holds
 * (one per type with a view id), those the advert lists show with their text and report taps to
 * the page; the others are hidden.
 */
public class AdSellerContactButtonsViewHolder extends TypedViewHolder {

    public static final int LAYOUT = R.layout.block_ad_seller_contact_buttons;

    private final View.OnClickListener listener;

    public AdSellerContactButtonsViewHolder(View view, View.OnClickListener listener) {
        super(view, LAYOUT);
        this.listener = listener;
    }

    public void setContactButtons(Context context, List<AdButton> buttons) {
        for (AdButtonType type : AdButtonType.values()) {
            View view = buttonView(type);
            if (view == null) {
                continue;
            }
            AdButton button = null;
            if (buttons != null) {
                for (AdButton b : buttons) {
                    if (b.isType(type)) {
                        button = b;
                    }
                }
            }
            if (button == null) {
                view.setVisibility(View.GONE);
                continue;
            }
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(listener);
            view.setEnabled(!button.getDisabled());
            TextView text = textView(view, type);
            if (text != null) {
                text.setText(button.getText() != null ? button.getText() : type.getText());
            }
        }
    }

    /**
     * Hands the shown button's text view of this type to the update; a type not shown is skipped.
     */
    public void updateContactButton(AdButtonType type, Consumer<TextView> update) {
        View view = buttonView(type);
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        TextView text = textView(view, type);
        if (text != null) {
            update.accept(text);
        }
    }

    public void disableContactButton(AdButtonType type) {
        View view = buttonView(type);
        if (view != null) {
            view.setEnabled(false);
        }
    }

    private View buttonView(AdButtonType type) {
        return type.getViewId() == 0 ? null : itemView.findViewById(type.getViewId());
    }

    private static TextView textView(View buttonView, AdButtonType type) {
        View text = type.getTextViewId() == 0 ? null : buttonView.findViewById(type.getTextViewId());
        if (text instanceof TextView) {
            return (TextView) text;
        }
        return buttonView instanceof TextView ? (TextView) buttonView : null;
    }
}
