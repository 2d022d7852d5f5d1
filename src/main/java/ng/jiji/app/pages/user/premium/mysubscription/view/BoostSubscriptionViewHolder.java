/*
 * Binds one boost subscription to an inflated row. The constructor looks up the child views once
 * and attaches the same click listener to the row and to its upgrade button. bind then fills the
 * views and sets the tags that the listener reads back. The page creates one holder per boost,
 * calls bind, then adds getItemView to its container.
 */
package ng.jiji.app.pages.user.premium.mysubscription.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.pages.user.premium.mysubscription.model.BoostPremiumSubscription;
import ng.jiji.app.storage.CategoryIconsCache;

class BoostSubscriptionViewHolder {
    static final int LAYOUT = R.layout.block_premium_subscription_boost;

    private final View itemView;

    private final TextView title;
    private final TextView category;
    private final ImageView categoryIcon;
    private final TextView period;
    private final TextView remaining;
    private final TextView upgradeBut;

    /**
     * Last subscription passed to bind and returned by getBoost; it stays null until bind is
     * called.
     */
    private BoostPremiumSubscription boost;

    BoostSubscriptionViewHolder(View itemView, View.OnClickListener listener) {
        this.itemView = itemView;
        itemView.setOnClickListener(listener);

        title = itemView.findViewById(R.id.boost_title);
        category = itemView.findViewById(R.id.boost_category);
        categoryIcon = itemView.findViewById(R.id.boost_category_icon);
        period = itemView.findViewById(R.id.boost_period);

        remaining = itemView.findViewById(R.id.remaining);

        upgradeBut = itemView.findViewById(R.id.boost_upgrade);
        upgradeBut.setOnClickListener(listener);
    }

    public View getItemView() {
        return itemView;
    }

    void bind(BoostPremiumSubscription boost) {
        this.boost = boost;

        title.setText(boost.getTitle());
        category.setText(boost.getCategoryText());
        // Joins the from and to values with a dash, so "a" and "b" read "a - b".
        period.setText(String.format("%s - %s", boost.getDateFrom(), boost.getDateTo()));
        categoryIcon.setImageResource(CategoryIconsCache.premiumColoredIconForKey(boost.getCategory()));
        // The row is tagged with the boost only when there is remaining text, so the page's type
        // check on the tag skips rows without it. A remaining value of "5" shows as "Remaining:
        // 5".
        if (boost.getRemaining() == null || boost.getRemaining().isEmpty()) {
            remaining.setText(boost.getRemaining());
            itemView.setTag(null);
        } else {
            remaining.setText(String.format("Remaining: %s", boost.getRemaining()));
            itemView.setTag(boost);
        }

        upgradeBut.setTag(boost);
    }

    BoostPremiumSubscription getBoost() {
        return boost;
    }
}
