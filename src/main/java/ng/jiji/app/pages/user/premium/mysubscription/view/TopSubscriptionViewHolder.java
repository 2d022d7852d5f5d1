/*
 * Binds one top subscription to an inflated row in the same way as the boost holder, with the row
 * and its upgrade button sharing the page's click listener. It keeps no reference to the bound
 * item, so the tags set in bind are the only way a click finds its subscription.
 */
package ng.jiji.app.pages.user.premium.mysubscription.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.pages.user.premium.mysubscription.model.TopPremiumSubscription;
import ng.jiji.app.storage.CategoryIconsCache;

class TopSubscriptionViewHolder {
    static final int LAYOUT = R.layout.block_premium_subscription_top;

    private final View itemView;
    private final TextView title;
    private final TextView category;
    private final TextView remaining;
    private final TextView period;
    private final ImageView categoryIcon;
    private final TextView useTops;

    TopSubscriptionViewHolder(View itemView, View.OnClickListener listener) {
        this.itemView = itemView;
        itemView.setOnClickListener(listener);

        title = itemView.findViewById(R.id.top_title);
        category = itemView.findViewById(R.id.top_category);
        remaining = itemView.findViewById(R.id.remaining);
        period = itemView.findViewById(R.id.top_period);
        categoryIcon = itemView.findViewById(R.id.top_category_icon);

        // The field is named useTops, but the view's id is top_upgrade, so the page handles its
        // clicks as upgrade requests.
        useTops = itemView.findViewById(R.id.top_upgrade);
        useTops.setOnClickListener(listener);
    }

    void bind(TopPremiumSubscription top) {
        title.setText(top.getTitle());
        category.setText(top.getCategoryText());
        categoryIcon.setImageResource(CategoryIconsCache.premiumColoredIconForKey(top.getCategory()));
        // As with boosts, the row tag is set only when remaining text exists; a value of "2" shows
        // as "Remaining: 2".
        if (top.getRemaining() == null || top.getRemaining().isEmpty()) {
            remaining.setText(top.getRemaining());
            itemView.setTag(null);
        } else {
            remaining.setText(String.format("Remaining: %s", top.getRemaining()));
            itemView.setTag(top);
        }
        // The period shows the duration string as it is, not a from-to date range.
        period.setText(top.getDuration());

        useTops.setTag(top);
    }

    public View getItemView() {
        return itemView;
    }
}
