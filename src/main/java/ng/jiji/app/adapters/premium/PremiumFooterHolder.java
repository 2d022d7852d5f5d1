/*
 * Holds the footer row of the premium picker: a buy button, a compare button and an optional block
 * of linked HTML notes. Both buttons share the one click listener given at construction, and
 * setFootage rebuilds the note block on each call.
 */
package ng.jiji.app.adapters.premium;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.utils.texts.Strings;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.app.views.cells.StaticViewHolder;
import ng.jiji.app.views.labels.HtmlTextView;

public class PremiumFooterHolder extends StaticViewHolder {

    public static final int LAYOUT = R.layout.item_premium_picker_footer;

    public TextView buyButton;
    public TextView comparePremiumServices;
    private HtmlTextView footage;

    public PremiumFooterHolder(View itemView, View.OnClickListener onClickListener) {
        super(itemView, LAYOUT);
        bindSubviews(itemView, onClickListener);
    }

    /**
     * Package-private constructor for another layout, which must use the same buy,
     * compare_ad_types and footage ids.
     */
    PremiumFooterHolder(View itemView, int resId, View.OnClickListener onClickListener) {
        super(itemView, resId);
        bindSubviews(itemView, onClickListener);
    }

    private void bindSubviews(View itemView,
                              View.OnClickListener onClickListener) {
        buyButton = itemView.findViewById(R.id.buy);
        buyButton.setOnClickListener(onClickListener);
        comparePremiumServices = itemView.findViewById(R.id.compare_ad_types);
        comparePremiumServices.setOnClickListener(onClickListener);
        footage = itemView.findViewById(R.id.footage);
    }


    public void setBuyButtonText(CharSequence text) {
        buyButton.setText(text);
    }

    public void showCompareButton(boolean val) {
        comparePremiumServices.setVisibility(val ? View.VISIBLE : View.GONE);
    }


    public void setFootage(List<String> texts, TextUtils.ILinkClickListener listener) {
        // Hidden first so that null, empty, or input joining to an empty string leaves no stale
        // text from an earlier bind; notes a and b join to a<br><br>b, a blank line between them.
        footage.setVisibility(View.GONE);
        if (texts != null && !texts.isEmpty()) {
            String text = Strings.join("<br><br>", texts);
            if (!text.isEmpty()) {
                footage.setLinksListener(listener);
                footage.setTextWithLinks(text);
                footage.setVisibility(View.VISIBLE);
            }
        }
    }
}
